/*
 * Shows the branch offices nearest the device, up to ten of them, and lets the user phone a branch
 * or get directions to it. The rows come from AppConfig tables and from a bank branch text file.
 * onActivityReady picks an enabled location provider and reads a cached fix. It then merges both
 * row sets in sortBranchesByDistance and draws them with refreshList, whose BranchAdapter reads
 * the shared items vector alongside sortedDistances. The tab buttons in the title bar change which
 * row sets are merged and rebuild only the list. Row taps go through onItemClick to a call prompt
 * or to openBranch, whose action depends on viewId.
 */
package com.drateto.finance.account.secarea;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.account.widget.TitleBar.OnTopClickListener;
import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.ACCInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public class BranchLocatorView extends MyView implements LocationListener,
		OnClickListener, OnItemClickListener, OnTopClickListener {
	/**
	 * Used only to read the bank branch file and turn its bytes into a string.
	 */
	private PriceFormatter fileStore;
	/**
	 * Supplies the branch tables (getDataTable, getTableByKey) and the account and session keys
	 * that pick files, URL parameters and per-account column layouts.
	 */
	private AppConfig branchRepository;

	private String[] telephoneOptions;
	private ACCInfo accInfo;
	private LocationManager locationManager;
	private Location lastLocation;
	/**
	 * Full data table; the key in column 0 of a row selects that row's branch table through
	 * getTableByKey, and column 1 is used as a title.
	 */
	private String[][] rawBranches;
	/**
	 * Head branch rows, read from the table keyed by the first raw row; each needs at least six
	 * columns, with columns 4 and 5 used as coordinates.
	 */
	private String[][] headBranches;
	/**
	 * Starts empty so sortBranchesByDistance can run before, or without, any bank file being read.
	 */
	private String[][] bankBranches = new String[0][0];
	private String[][] branches;
	/**
	 * At most ten rows with known coordinates, nearest first; items is refilled from this array,
	 * so row positions match sortedDistances.
	 */
	private String[][] nearbyBranches;
	/**
	 * Backs BranchAdapter; loadBankBranches also uses it as a scratch list, which is why every
	 * list rebuild clears it first.
	 */
	private Vector<String[]> items = new Vector<String[]>();
	private Button[] branchButtons;
	private LinearLayout.LayoutParams listParams;
	private ListView listView;
	private View emptyView;
	private LinearLayout bodyLayout;
	private String title;
	private ScreenContext serviceRouter;
	/**
	 * One distance in km per row of branches, kept in the same order while sorting; -1 marks a row
	 * without coordinates.
	 */
	private double[] distances;
	/**
	 * Distances for nearbyBranches, same index for the same row, read by BranchAdapter by list
	 * position.
	 */
	private double[] sortedDistances;
	/**
	 * TabClickListener picks its action by comparing a button's text with these entries, so the
	 * order here sets what each tab does.
	 */
	private String[] tabTitles = { "全部", "證劵", "銀行" };
	private int tabIndex = 1;

	public BranchLocatorView(ScreenContext serviceRouter) {
		this.serviceRouter = serviceRouter;
	}

	@Override
	public void onActivityReady() {
		fileStore = PriceFormatter.getInstance();
		branchRepository = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		locationManager = (LocationManager) getActivity().getSystemService(
				getActivity().LOCATION_SERVICE);
		listParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listParams.weight = 1;
		// With enabledOnly true, getBestProvider returns only an enabled provider, and null when
		// none is enabled, which leads to the dialog below.
		String provider = locationManager.getBestProvider(new Criteria(),
				true);
		if (provider == null) {
			ViewStyles
					.getInstance()
					.createDialogBuilder(getActivity())
					.setIcon(getIconResource(200001))
					.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage("無法取得定位")
					.setNegativeButton(accInfo.getMessage("OK"),
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Same exit logic as onTopClick: without session key 1, or
									// when viewId is 100085, the view is closed; otherwise the
									// full table is shown in list mode.
									if (branchRepository.getSessionKey(1) == null )
										BranchLocatorView.this
											.cancelPending();
									else if(100085 == viewId)
										BranchLocatorView.this
											.cancelPending();
									else{
										title = accInfo
												.getMessage("BRANCH_TITLE");
										viewId = 100062;
										branches = branchRepository.getDataTable();
										refreshList();
									}
								}
							}).setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					}).show();
		} else {
			// The view registers as a listener and then unregisters right away, so only the
			// provider's cached fix is read here; it can be null if the provider has no fix yet.
			locationManager.requestLocationUpdates(provider, 0, 0, this);
			lastLocation = locationManager.getLastKnownLocation(provider);
			locationManager.removeUpdates(this);
			if(lastLocation == null){
				ViewStyles
				.getInstance()
				.createDialogBuilder(getActivity())
						.setIcon(getIconResource(200001))
						.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
						.setMessage("無法取得定位")
						.setNegativeButton(accInfo.getMessage("OK"),
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										if (branchRepository.getSessionKey(1) == null )
											BranchLocatorView.this
												.cancelPending();
										else if(100085 == viewId)
											BranchLocatorView.this
												.cancelPending();
										else{
											title = accInfo
													.getMessage("BRANCH_TITLE");
											viewId = 100062;
											branches = branchRepository.getDataTable();
											refreshList();
										}
									}
								}).setOnCancelListener(new OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
							}
						}).show();
			}else{
				// Set here, but nothing in this file reads it.
				telephoneOptions = new String[] {
						accInfo.getMessage("CALL_CUSTOMER_TEL"),
						accInfo.getMessage("SALE_TEL_ORDER"),
						accInfo.getMessage("OUTSIDE_TEL1"),
						accInfo.getMessage("OUTSIDE_TEL2") };

				rawBranches = branchRepository
						.getDataTable();
				// Needs a non-empty data table, since row 0 supplies the key of the head branch
				// table.
				headBranches = branchRepository
						.getTableByKey(rawBranches[0][0]);

				// Bank rows must be loaded before the merge, because sortBranchesByDistance reads
				// bankBranches and lastLocation, which is non-null on this path.
				loadBankBranches();
				sortBranchesByDistance();
				
				title = "鄰近據點";
				// A view reopened in list mode goes to branch detail mode so openBranch treats row
				// taps as list entries.
				if(100062 == viewId)
					viewId = 100063;	
				refreshList();
			}
		}

	}
	
	/**
	 * Tries a file named after account key 1 first and falls back to the shared BRANCH_BANK.txt.
	 * When neither file can be read, bankBranches keeps its previous value.
	 */
	public void loadBankBranches(){
		byte[] data = fileStore.readFile(getActivity(), 
				branchRepository.getAccountKey(1)+"_"+"BRANCH_BANK.txt");
		if(data == null)
			data = fileStore.readFile(getActivity(), "BRANCH_BANK.txt");
		if(data != null){
		// start from an empty list so rows already shown are not taken as bank branches
		items.clear();
		String sdata = fileStore.bytesToString(data);
		String[] recs = sdata.split("\n");
		for(int i=1; i<recs.length; ++i){
			String[] flds = recs[i].split("[$]");
			for(int j=1; j<flds.length; ++j){
				String[] fld = flds[j].split(";");
				items.add(fld);
			}
		}
		// Copies the rows out of items into a fresh array; rows must have at least six fields,
		// since the merge copies columns 0 to 5.
		bankBranches = new String[items.size()][];
		for (int i=0; i<items.size(); ++i){
			bankBranches[i] = items.get(i);
		}
		}
		else
			System.out.println("NULL");		
	}
	
	/**
	 * Rebuilds the whole body: an optional title bar with the tabs, then a new ListView over
	 * nearbyBranches. TabClickListener rebuilds only the list so the title bar stays in place.
	 */
	public void refreshList(){
		bodyLayout = ((ProgressBarLayout) getContainer()).getBody();
		bodyLayout.removeAllViews();
		// title
		if (style == 0) {
			LinearLayout tabGroup = new LinearLayout(getActivity());
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tabGroup.setLayoutParams(p);
			tabGroup.setGravity(Gravity.RIGHT);
			
			TabClickListener tabListener = new TabClickListener();
			Button[] tabs	= new Button[3];
			
			// Buttons are added from index 2 down to 0, so with right gravity the last title is
			// leftmost and the first title sits at the right edge.
			for (int i=2; i>-1; i--) {
				tabs[i] = new Button(getActivity());
				tabs[i].setTextColor(Color.WHITE);
				tabs[i].setText(tabTitles[i]);
				tabs[i].setTextSize(12);
				tabs[i].setOnClickListener(tabListener);
				tabGroup.addView(tabs[i]);
			}
			
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);
			int titleGravity = 0;
			// A marginLeft of 1 passes gravity 1 to the title bar; any other value passes 0.
			if (marginLeft == 1)
				titleGravity = 1;
			titleBar.setTitleWithStyle(title, titleGravity, null, tabGroup, pageId);
			
			bodyLayout.addView(titleBar);
		}
		
		ImageView line = new ImageView(getActivity());
		line.setImageResource(AccountResources.Drawable2.main);

		if (items != null) {
			items.clear();
		}
		// nearbyBranches is null until a fix has been sorted, and then the list stays empty.
		if (nearbyBranches != null)
		for (int i = 0; i < nearbyBranches.length; i++) {
			items.add(nearbyBranches[i]);
		}
		listView = new ListView(getActivity());
		listView.setAdapter(new BranchAdapter());
		listView.setDivider(line.getDrawable());
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		bodyLayout.addView(listView, listParams);
	}

	/**
	 * Reads rows straight from items by position; getItem returns null, so callers index items
	 * themselves. Column 1 is the name, possibly with comma-separated parts; column 2 is the
	 * phone; column 3 is the address; column 6 is the source flag.
	 */
	private class BranchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			String[] item = items.get(position);
			StringBuffer address = new StringBuffer();
			address.append(item[3]).append("\n");
			// append returns the same buffer, so tel holds the address, a line break and the
			// phone, shown together in one text view.
			StringBuffer tel = address.append(item[2]);
			String[] mm = (item[1]).split(",");

			// A row is built only when no recycled view is offered; later calls find the child
			// views again by their tags and only reset their text and visibility.
			if (convertView == null) {
	 
				LinearLayout horizontalLayout =  new LinearLayout(getActivity());
				convertView = (View)horizontalLayout;
				((LinearLayout)convertView).setOrientation(LinearLayout.HORIZONTAL);
				
				TextView distance = new TextView(getActivity());
				distance.setTag("distance");
				distance.setBackgroundColor(0xFFFA8000);
				distance.setTextColor(Color.WHITE);
				distance.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getDimensionPx(0));
				
				LinearLayout nameLayout = new LinearLayout(getActivity());
				horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				LinearLayout tellLayout = new LinearLayout(getActivity());
				horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				LinearLayout firstLayout = new LinearLayout(getActivity());
				((LinearLayout)firstLayout).setOrientation(LinearLayout.VERTICAL);
				((LinearLayout)firstLayout).setGravity(Gravity.CENTER_VERTICAL);
				
				// ESUN rows get a securities/bank label in front of the name
				if(branchRepository.getAccountKey(1).toUpperCase().equals("ESUN")){
					TextView ESUN_label = new TextView(getActivity());
					ESUN_label.setTag("ESUN_label");
					ESUN_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getDimensionPx(0));
					nameLayout.addView(ESUN_label);
				}

				TextView name = new TextView(getActivity());
				name.setTag("name");
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getDimensionPx(0));
				name.setTextColor(Color.CYAN);
				name.setPadding(10, 0, 0, 0);
				nameLayout.addView(name);
				
				TextView rightTxt = new TextView(getActivity());
				rightTxt.setTag("isStock");
				rightTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getDimensionPx(2));
				rightTxt.setTextColor(Color.RED);
				rightTxt.setText(accInfo.getMessage("BRANCH_TITLE_OPTION"));
				rightTxt.setPadding(10, 0, 0, 0);
				nameLayout.addView(rightTxt);
				
				TextView addressView = new TextView(getActivity());
				addressView.setTag("telAndAddress");
				addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getDimensionPx(0));
				addressView.setTextColor(Color.WHITE);
				addressView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				addressView.setPadding(10, 0, 0, 10);
				tellLayout.addView(addressView); 

				firstLayout.addView(nameLayout);
				firstLayout.addView(tellLayout);
				
				LinearLayout.LayoutParams firstLayoutP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				firstLayoutP.gravity = Gravity.CENTER;
				firstLayoutP.weight=1;
				
				LinearLayout.LayoutParams distanceLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				distanceLp.gravity = Gravity.CENTER;
				distanceLp.setMargins(0,0,8,0);

				horizontalLayout.addView(firstLayout,firstLayoutP);
				horizontalLayout.addView(distance,distanceLp);
			}

			((TextView)convertView.findViewWithTag("distance"))
			.setText(sortedDistances[position] + " km");
			
			if(branchRepository.getAccountKey(1).toUpperCase().equals("ESUN")){
				((TextView)convertView.findViewWithTag("name"))
				.setText(mm[0].replace("玉山銀行",""));
				TextView esunLabel = (TextView)convertView.findViewWithTag("ESUN_label");
				// A flag of "1" marks a head branch row and "2" a bank row, as set in
				// sortBranchesByDistance; any other value leaves the label text as it was.
				if(item[6].equals("1")){
					esunLabel.setTextColor(Color.RED);
					esunLabel.setText("證券");
				}
				else if(item[6].equals("2")){
					esunLabel.setTextColor(Color.GREEN);
					esunLabel.setText("銀行");
				}
			}
			
			// A name with a comma shows the red option label; a single-part name hides it, and the
			// reset matters because row views are reused.
			if (mm.length > 1)
				((TextView)convertView.findViewWithTag("isStock"))
				.setVisibility(View.VISIBLE);
			else
				((TextView)convertView.findViewWithTag("isStock"))
				.setVisibility(View.GONE);
			
			((TextView)convertView.findViewWithTag("telAndAddress"))
			.setText(tel.toString());
			return convertView;

		}
	}

	/**
	 * Merges head rows (flag "1") and bank rows (flag "2") into seven-column rows, measures each
	 * against lastLocation, sorts nearest first and keeps up to ten measured rows. lastLocation
	 * must be non-null.
	 */
	private void sortBranchesByDistance(){
		branches = null;
		branches = new String[headBranches.length +
		                    bankBranches.length][7];
		for(int i = 0; i<headBranches.length; ++i){
			for(int j =0; j<6; ++j){
				branches[i][j] = headBranches[i][j];
			}
			branches[i][6] = "1";
		}
		for(int i=0; i<bankBranches.length; ++i){
			for(int j=0; j<6; ++j){
				branches[headBranches.length+i][j] = bankBranches[i][j];
			}
			branches[headBranches.length+i][6] = "2";
		}
		
		distances = null;
		distances = new double[branches.length];
		
		int lostPos = 0;
		double distance = 0;
		for(int i=0; i< branches.length; ++i){
			// A row whose columns 4 and 5 both parse to 0 counts as having no position;
			// parseDouble throws on text that is not a number.
			if(Double.parseDouble(branches[i][4])==0 && Double.parseDouble(branches[i][5])==0){
				distances[i] = -1;
				lostPos += 1;
			}
			else{
				float[] result = new float[1];
				// Column 4 is passed as latitude and column 5 as longitude; the result is in
				// metres.
				Location.distanceBetween(lastLocation.getLatitude(),lastLocation.getLongitude(),
						Double.parseDouble(branches[i][4]),Double.parseDouble(branches[i][5]),result);

				// The US symbols make the decimal mark a dot so parseDouble can read it back; for
				// example 1234.5 m gives 1.2345, formatted as "1.23" and stored as 1.23.
				NumberFormat formatter = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));  
				distances[i] = Double.parseDouble(formatter.format(result[0]/1000F));
			}
		}
		// Every row has 7 columns, so the swap buffer holds 7 values.
		String[] interValue = new String[7];
		// Bubble sort over all rows, swapping each row's seven columns together with its distance.
		// Rows marked -1 sort ahead of every measured row, which is why lostPos rows are skipped
		// below.
		for(int i=0; i<distances.length-1; ++i)
			for(int j=0; j<distances.length-1; ++j){
				if(distances[j]>distances[j+1]){
					for(int k=0; k<branches[0].length; ++k){
						interValue[k] = branches[j][k];
						branches[j][k] = branches[j+1][k];
						branches[j+1][k] = interValue[k];
					}
					distance = distances[j];
					distances[j] = distances[j+1];
					distances[j+1] = distance;
				}
			}
		
		nearbyBranches = null;
		// For example, 15 rows with 3 unmeasured keep rows 3 to 12, while 8 rows with 2 unmeasured
		// keep all 6 measured ones; with no rows both arrays end up empty.
		if(branches.length-lostPos < 10){
			nearbyBranches = new String[branches.length-lostPos][7];
			sortedDistances = new double[branches.length-lostPos];
			for (int i=0; i<branches.length-lostPos; ++i){
				nearbyBranches[i] = branches[i+lostPos];
				sortedDistances[i] = distances[i+lostPos];
			}
		}else{
			nearbyBranches = new String[10][branches[0].length];
			sortedDistances = new double[10];
			for (int i=0; i<10; ++i){
				nearbyBranches[i] = branches[i+lostPos];
				sortedDistances[i] = distances[i+lostPos];
			}
		}
	}

	/**
	 * The key is always consumed and handled as the 400002 title bar action.
	 */
	@Override
	public boolean onKeyDown(KeyEvent event) {
		onTopClick(400002);
		return true;
	}

	@Override
	public void onTopClick(int action) {
		// Only actions 400009 and 400002 are handled; all others are ignored.
		if (action == 400009
				|| action == 400002) {
			if (branchRepository.getSessionKey(1) == null )
				BranchLocatorView.this.cancelPending();
			else if(100085 == viewId)
				BranchLocatorView.this.cancelPending();
			else{
				title = accInfo.getMessage("BRANCH_TITLE");
				viewId = 100062;
				// viewId 100062 is the mode in which openBranch drills into a branch table instead
				// of opening a map.
				branches = branchRepository.getDataTable();
				refreshList();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Maps a pressed button to its index: indexes below branches.length open that branch, and
		// the next four pick one of the phone routes bound by name through the presenter.
		for (int i = 0; i < branchButtons.length; i++) {
			if (v.equals(branchButtons[i])) {
				if (i < branches.length) {
					openBranch(i);
				} else {
					int index = i - branches.length;
					if (0 == index) {
						serviceRouter.getPresenter().bindView(this, "CSTel");
					} else if (1 == index) {
						serviceRouter.getPresenter().bindView(this, "SaleTel");
					} else if (2 == index) {
						serviceRouter.getPresenter().bindView(this, "Tel1");
					} else if (3 == index) {
						serviceRouter.getPresenter().bindView(this, "Tel2");
					}
				}
			}
		}
	}
 
	@Override
	public void onItemClick(AdapterView parent, View view, final int position,
			long id) {

		 // Choice 0 asks to confirm a call and choice 1 hands the position to openBranch. The row
		 // is read from items when a choice is made, not when the row is tapped.
		 final String aString[] = {"撥打電話", "帶我去"}; 
		 ViewStyles.getInstance()
		 .createDialogBuilder(getActivity())
			.setIcon(getIconResource(200001))
			.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
			.setItems(aString, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					final String[] item = items.get(position);
					if(which==0){
						ViewStyles.getInstance().createDialogBuilder(getActivity())
							.setIcon(getIconResource(200001))
							.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
							.setMessage(accInfo.getMessage("IS_CALL_BRANCH_TEL")+ "\n"+ item[2])
							.setPositiveButton(accInfo.getMessage("OK"),
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											// ACTION_CALL dials right away, without the dialer's
											// own confirmation; that is why the dialog above asks
											// first.
											intent.setAction("android.intent.action.CALL");
											intent.setData(Uri.parse("tel:"+item[2]));
											getActivity().startActivity(intent);
										}
									})
							.setNegativeButton(accInfo.getMessage("CANCEL"),
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
										}
									})
							.setOnCancelListener(new OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							}).show();
					}
					else if(which==1){
						openBranch(position);
					}
				}
			 }
			).setNegativeButton(accInfo.getMessage("CANCEL"),
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
				    dialog.dismiss();	
				}
			}).show();
		 
		
	}

	/**
	 * In mode 100062 the index picks a raw table row to drill into. In other modes it picks an
	 * entry of items and opens directions when DeviceUtils reports maps as available, or otherwise
	 * offers a map or call menu.
	 */
	private void openBranch(final int index) {
		if (viewId == 100062) {
			viewId = 100063;
			// The index is applied to rawBranches, so it has to be a valid row number of the full
			// data table.
			title = rawBranches[index][1];
			branches = branchRepository
					.getTableByKey(rawBranches[index][0]);
			refreshList();
		}
		else if (DeviceUtils.isMapsAvailable()) {
			Intent intent = new Intent();
			String[] branch = items.get(index);
			ShowBranchMap.Branch object = new ShowBranchMap.Branch();
			object.mNumber = branch[0];
			object.mName = branch[1];
			object.mAddress = branch[3];
			object.mTelephone = branch[2];
			// The column holding longitude depends on account key 1: for one key column 4 is taken
			// as longitude, for all others column 5 is.
			if(branchRepository.getAccountKey(1).toUpperCase().equals("GCSC")){
				object.mLongitude = branch[4];
				object.mLatitude = branch[5];
			}else{
				object.mLongitude = branch[5];
				object.mLatitude = branch[4];
			}
			
			// The start point is the cached fix from onActivityReady, as "lat,lng"; the branch
			// point uses the same order for the maps directions query.
			String start = String.valueOf(lastLocation.getLatitude()) + "," + String.valueOf(lastLocation.getLongitude());
			String goTo = object.mLatitude + "," + object.mLongitude;
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + start + "&daddr=" + goTo +"&hl=tw");
			intent.setData(uri);
			getActivity().startActivity(intent);

		} else {
			final String[] branch = { accInfo.getMessage("GOTO_GOOGLE_MAP"),
					accInfo.getMessage("CALL_BRANCH_TEL") };
			ViewStyles
					.getInstance()
					.createDialogBuilder(getActivity())
					.setTitle(accInfo.getMessage("MSG_FUNC"))
					.setItems(branch,
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The choice is found by comparing the chosen text with the
									// message, so the two menu messages must differ.
									if (branch[which].equals(accInfo.getMessage("GOTO_GOOGLE_MAP"))){
										ViewStyles
										.getInstance()
										.createDialogBuilder(getActivity())
										.setIcon(getIconResource(200001))
										.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
										.setMessage(accInfo.getMessage("CALL_GMAP_MESSAGE"))
										.setPositiveButton(accInfo.getMessage("OK"),
												new android.content.DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
														// branch name and its map page link; nothing is opened with them here
														String[] temp={   
														        branches[index][1], 
														        "http://java.broker.example/V/googlemap.asp" 
														        +"?lat="+branches[index][5] 
														        +"&lon="+branches[index][4]
														        +"&p="+branchRepository.getAccountKey(2) 
														        +"&a="+branchRepository.getSessionKey(2)
														        +"&j="+branchRepository.getClientVersion() 
														        +"&s="+branchRepository.getFullAccountKey(2)
														        +"&c="+branchRepository.channelCode
														        +"&i="+DeviceInfo.imei
													    };
													}
												})
										.setNegativeButton(accInfo.getMessage("CANCEL"),
												new android.content.DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
													}
												})
										.setOnCancelListener(new OnCancelListener() {
											
											@Override
											public void onCancel(DialogInterface dialog) {
											}
										}).show();
									}
									else{
										ViewStyles.getInstance().createDialogBuilder(getActivity())
										.setIcon(getIconResource(200001))
										.setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
										.setMessage(accInfo.getMessage("IS_CALL_BRANCH_TEL")+ "\n"+ items.get(index)[2])
										.setPositiveButton(accInfo.getMessage("OK"),
												new android.content.DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
														Intent intent = new Intent();
														intent.setAction("android.intent.action.CALL");
														intent.setData(Uri.parse("tel:"+items.get(index)[2]));
														getActivity().startActivity(intent);
													}
												})
										.setNegativeButton(accInfo.getMessage("CANCEL"),
												new android.content.DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
													}
												})
										.setOnCancelListener(new OnCancelListener() {
											
											@Override
											public void onCancel(DialogInterface dialog) {
											}
										}).show();
									}
								}
							}).show();
		}
	}

	/**
	 * The view is registered as a location listener only for a moment in onActivityReady, so these
	 * callbacks have no work to do.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	
	/**
	 * Picks the row sets for the chosen tab: the first tab merges head and bank rows, the second
	 * keeps head rows only, and the third keeps bank rows only. It then re-sorts and swaps in a
	 * new list under the existing title bar.
	 */
	private class TabClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (((Button) v).getText().equals(tabTitles[0])) {
				headBranches = branchRepository
						.getTableByKey(rawBranches[0][0]);
				loadBankBranches();
			}else if (((Button) v).getText().equals(tabTitles[1])) {
				headBranches = branchRepository
						.getTableByKey(rawBranches[0][0]);
				// Replacing the array with an empty one, instead of leaving it null, keeps the
				// merge loop in sortBranchesByDistance valid.
				bankBranches = null;
				bankBranches = new String[0][0];
			}else if (((Button) v).getText().equals(tabTitles[2])) {
				headBranches = null;
				headBranches = new String[0][0];
				loadBankBranches();
			}
			sortBranchesByDistance();
			// Only the list is removed, so the title bar and its tab buttons stay in place across
			// tab changes.
			bodyLayout.removeView(listView);
			bodyLayout.removeView(emptyView);
			
			ImageView line = new ImageView(getActivity());
			line.setImageResource(AccountResources.Drawable2.main);

			if (items != null) {
				items.clear();
			}
			// Unlike refreshList there is no null check here; sortBranchesByDistance has just set
			// nearbyBranches, which makes the check unnecessary.
			for (int i = 0; i < nearbyBranches.length; i++) {
				items.add(nearbyBranches[i]);
			}
			listView = new ListView(getActivity());
			listView.setAdapter(new BranchAdapter());
			listView.setDivider(line.getDrawable());
			listView.setDividerHeight(1);
			listView.setOnItemClickListener(BranchLocatorView.this);		
			bodyLayout.addView(listView, listParams);
		}
	}
}
