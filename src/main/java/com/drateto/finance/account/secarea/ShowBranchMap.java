/*
 * Shows one branch on a map together with the user's location, a pin, and a popup holding the
 * branch's name, address and telephone. onCreate builds the map, both overlays and the hidden
 * popup, then posts message 1 to run two seconds later. The handler reads a Branch from the
 * launching Intent, places the pin and moves the popup onto it. Tapping the pin shows the popup,
 * tapping elsewhere hides it, and tapping the popup asks for confirmation before starting a phone
 * call to the branch.
 */
package com.drateto.finance.account.secarea;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;
import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.securities.object.ACCInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowBranchMap extends MapActivity {

	/**
	 * Read from the Intent extras with getSerializableExtra, which is why it is Serializable;
	 * coordinates are decimal-degree strings that are parsed when the pin is placed.
	 */
	public static class Branch implements Serializable {
		public String mName;
		public String mNumber;
		public String mAddress;
		public String mTelephone;
		public String mLatitude;
		public String mLongitude;
	}

	private MapView mapView;
	private MapController mapController;
	private MyLocationOverlay locationOverlay;
	private BranchOverlay branchOverlay;
	private LinearLayout infoPopup;
	private TextView nameView;
	private TextView addressView;
	private TextView telephoneView;
	private ACCInfo accInfo;

	@Override
	protected boolean isRouteDisplayed() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(AccountResources.Layout.bk_zero_mapview);

		accInfo=ACCInfo.getInstance();

		mapView = (MapView) findViewById(AccountResources.Id.bk_view_mapview);
		mapView.setSatellite(false);
		mapView.setStreetView(false);
		mapView.setBuiltInZoomControls(true);
		mapView.setClickable(true);
		mapView.setEnabled(true);

		mapController = mapView.getController();
		// Zoom level 17 is fixed here; the same controller is used later to pan to the branch.
		mapController.setZoom(17);

		locationOverlay = new MyLocationOverlay(this,mapView);
		// Location updates start here and stop in onPause.
		locationOverlay.enableMyLocation();
		mapView.getOverlays().add(locationOverlay);

		Drawable drawable = getResources().getDrawable(
				AccountResources.Drawable2.bk_zero_mapview_ic_pin);
		// The popup is lifted by the pin's full height so that it sits above the pin rather than
		// over it.
		int positionVertical = -drawable.getIntrinsicHeight();
		branchOverlay = new BranchOverlay(drawable);
		mapView.getOverlays().add(branchOverlay);

		infoPopup = new LinearLayout(this);
		infoPopup.setOrientation(LinearLayout.VERTICAL);
		infoPopup.setVisibility(View.INVISIBLE);
		infoPopup.setBackgroundResource(AccountResources.Drawable2.bk_zero_mapview_popup);
		// An alpha of 200 out of 255 leaves the popup background partly transparent.
		infoPopup.getBackground().setAlpha(200);
		
		this.nameView=new TextView(this);
		this.nameView.setText("");
		this.nameView.setTextColor(Color.BLACK);
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
				
		this.addressView=new TextView(this);
		this.addressView.setText("");
		this.addressView.setTextColor(Color.BLACK);
		this.addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);	
		
		this.telephoneView=new TextView(this);
		this.telephoneView.setText("");
		this.telephoneView.setTextColor(Color.BLACK);
		this.telephoneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		
		infoPopup.addView(this.nameView);
		infoPopup.addView(this.addressView);
		infoPopup.addView(this.telephoneView);

		// The popup starts invisible and anchored at latitude 0, longitude 0; the handler later
		// moves it onto the branch point.
		GeoPoint point = new GeoPoint(0, 0);
		MapView.LayoutParams mapParams = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				point, 0, positionVertical,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

		mapView.addView(infoPopup, mapParams);

		// Message 1 does the branch setup two seconds after creation.
		handler.sendEmptyMessageDelayed(1,2000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		locationOverlay.disableMyLocation();
	}

	@Override
	public boolean onSearchRequested() {
		return true;
	}

	private class BranchOverlay extends ItemizedOverlay<OverlayItem> {

		ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

		BranchOverlay(Drawable drawable) {
			// boundCenterBottom anchors the pin's bottom centre on its point. populate is called
			// after every change to items so the overlay rereads size and createItem.
			super(boundCenterBottom(drawable));
			populate();
		}

		void addItem(OverlayItem item) {
			items.add(item);
			populate();
		}

		void clearItems() {
			items.clear();
			populate();
		}

		@Override
		public int size() {
			return items.size();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}

		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			// Runs for any tap on the map. The popup is hidden first, and the superclass then
			// calls onTap(int) if a pin was hit, which shows it again.
			infoPopup.setVisibility(View.INVISIBLE);
			return super.onTap(p, mapView);
		}

		@Override
		protected boolean onTap(int index) {
			super.onTap(index);
			infoPopup.setVisibility(View.VISIBLE);
			mapController.animateTo(items.get(index).getPoint());
			return true;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mapView.setVisibility(View.VISIBLE);
				break;
			case 1:
				// Reads the Branch extra keyed by Branch's class name; if it is absent, no pin or
				// popup is set up.
				Branch branch=(Branch)getIntent().getSerializableExtra(Branch.class.getName());
				
				if (branch!=null) {
					// Any exception in this block, such as a NumberFormatException from a
					// malformed coordinate, ends the setup quietly and leaves no pin.
					try {
						double latitude=Double.parseDouble(branch.mLatitude);

						double longitude=Double.parseDouble(branch.mLongitude);
						
						// GeoPoint takes microdegrees, so each coordinate is multiplied by 1E6 and
						// truncated to an int: 25.5 becomes 25500000.
						GeoPoint 
                         point=  
                    		
                    		new GeoPoint(
		                      (int)(latitude*1E6),
		                      
		                      (int)(longitude*1E6));
						
	                    OverlayItem item=
	                    		
	                    	new OverlayItem(point,"","");

						// Clearing first leaves the new branch as the only pin.
						branchOverlay.clearItems();

						branchOverlay.addItem(item);
						
						mapController.animateTo(point);

						infoPopup.setVisibility(View.INVISIBLE);

						MapView.LayoutParams  mapParams= 
								
							(MapView.LayoutParams)infoPopup.getLayoutParams();
						
						// Changing the popup's existing layout params moves its anchor to the
						// branch point, and the offset above the pin set in onCreate is kept.
						mapParams.point = point;
						
						nameView.setText(branch.mName);
						
						addressView.setText(branch.mAddress);
						
						telephoneView.setText(branch.mTelephone);
						
						infoPopup.setOnClickListener(
								
								new View.OnClickListener() {
							@Override
							public void onClick(View v) {

			AlertDialog.Builder builder = ViewStyles.getInstance().createDialogBuilder(ShowBranchMap.this);
			
				builder.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))

				    .setMessage(
								accInfo.getMessage("IS_CALL_BRANCH_TEL")+"\n"+branch.mTelephone)

					.setPositiveButton(
								accInfo.getMessage("OK"),
								new
								    DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										Intent it = new Intent();
										it.setAction(Intent.ACTION_CALL);
										// ACTION_CALL places the call straight away rather than
										// opening the dialer, and it requires the CALL_PHONE
										// permission.
										it.setData(Uri.parse("tel:"+branch.mTelephone));
										startActivity(it);		  
									}
							 })
						 
					.setNegativeButton(
								accInfo.getMessage("CANCEL"),
								new
								DialogInterface.OnClickListener() {
								  public void onClick(DialogInterface dialog,int which) {
							      	dialog.dismiss();
							      }
							})

				   .setOnCancelListener( new DialogInterface.OnCancelListener() {
						  public void onCancel(DialogInterface dialog) {
							  dialog.dismiss();	
						  }
					   })			
			        .show();	
					    }
					});	
		} 
					catch (Exception ex) {
						
					}
				}
				break;
			}
		};
	};
}
