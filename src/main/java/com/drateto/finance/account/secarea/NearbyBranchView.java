/*
 * Lists up to ten branches nearest the device's last known location, and lets the user call one or
 * get directions to it. onActivityReady reads a single location fix and loads the first group's
 * branch table from the AppConfig singleton. computeDistances sorts that table into pageRows and
 * pageDistances, and refreshList copies pageRows into visibleRows, which BranchAdapter renders and
 * every click handler indexes by position. The viewId state (100062 for the group list, 100063 for
 * branches) decides whether a pick opens a group or acts on a branch, and the back key, title bar
 * and failure dialogs share one back rule. Rows hold the name in column 1, the telephone in 2, the
 * address in 3 and coordinates in 4 and 5.
 */
package com.drateto.finance.account.secarea;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.DeviceUtils;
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

/**
 * All four LocationListener callbacks are empty, because the screen works from the one fix read in
 * onActivityReady.
 */
public class NearbyBranchView extends MyView implements LocationListener, View.OnClickListener, AdapterView.OnItemClickListener, TitleBar.OnTopClickListener
{
	private LocationManager locationManager;
	/**
	 * Single fix that every distance and the directions origin are measured from; it is non-null
	 * whenever computeDistances runs.
	 */
	private Location lastLocation;
	private String[] telLabels;
	private int tabIndex = 1;
	private String[] tabNames = { "全部", "證券", "銀行" };
	private LinearLayout bodyLayout;
	private LinearLayout.LayoutParams listLayoutParams;
	private ListView listView;
	/**
	 * branchList has one row per group (column 0 key, column 1 title), rawBranches is the table
	 * for one key, branchRows is the sorted seven-column copy and pageRows is the slice that is
	 * shown.
	 */
	private String[][] rawBranches, branchRows, pageRows, branchList;
	/**
	 * Distances in km, kept index-aligned with branchRows and pageRows, with -1 for rows that have
	 * no coordinates.
	 */
	private double[] branchDistances, pageDistances;
	/**
	 * Rows backing BranchAdapter; list positions and the dialogs opened from them index this
	 * vector.
	 */
	private Vector<String[]> visibleRows = new Vector<String[]>();
	private Button[] buttons;
	private String title;

	private PriceFormatter session;
	private AppConfig branchData;
	private ACCInfo accInfo;
	private ScreenContext controller;

	public NearbyBranchView(ScreenContext controller)
	{
		this.controller = controller;
	}

	@Override
	public void onActivityReady()
	{
		session = PriceFormatter.getInstance();
		branchData = AppConfig.getInstance();
		accInfo = ACCInfo.getInstance();
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		Criteria c = new Criteria();
		// Passing true limits the choice to enabled providers, so null here means none is enabled
		// and the failure dialog is shown.
		String provider = locationManager.getBestProvider(c, true);

		if (provider == null)
		{
			ViewStyles.getInstance().createDialogBuilder(getActivity()).setIcon(getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage("無法取得定位").setNegativeButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();

							// Same back logic as onTopClick: without session key 1, with no list
							// built yet, or from state 100086, the screen is left; otherwise it
							// returns to the BRANCH_TITLE list in state 100062.
							if (branchData.getSessionKey(1) == null || pageRows == null)
							{
								cancelPending();
							}
							else
							{
								if (viewId == 100086)
								{
									cancelPending();
								}
								else
								{
									title = accInfo.getMessage("BRANCH_TITLE");
									viewId = 100062;
									branchRows = branchData.getDataTable();
									refreshList();
								}
							}
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener()
					{
						@Override
						public void onCancel(DialogInterface dialog)
						{
						}
					}).show();
		}
		else
		{
			// Updates are requested with zero minimum time and distance, but onLocationChanged
			// ignores them, so they are removed once the fix is read; distances use only that fix.
			locationManager.requestLocationUpdates(provider, 0, 0, this);
			// getLastKnownLocation may return null, for example when the provider has no fix yet;
			// that case gets the same dialog below.
			lastLocation = locationManager.getLastKnownLocation(provider);
			locationManager.removeUpdates(this);

			if (lastLocation == null)
			{
				ViewStyles.getInstance().createDialogBuilder(getActivity()).setIcon(getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
						.setMessage("無法取得定位").setNegativeButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();

								// Same back rule as onTopClick.
								if (branchData.getSessionKey(1) == null)
								{
									cancelPending();
								}
								else
								{
									if (viewId == 100086)
									{
										cancelPending();
									}
									else
									{
										title = accInfo.getMessage("BRANCH_TITLE");
										viewId = 100062;
										branchRows = branchData.getDataTable();
										refreshList();
									}
								}
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
							}
						}).show();
			}
			else
			{
				// The order matches the telephone slots that onClick maps from telIndex 0 to 3.
				telLabels = new String[] { accInfo.getMessage("CALL_CUSTOMER_TEL"), accInfo.getMessage("SALE_TEL_ORDER"), accInfo.getMessage("OUTSIDE_TEL1"), accInfo.getMessage("OUTSIDE_TEL2") };
				listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Weight 1 lets the list take the space left in the body after the title bar.
				listLayoutParams.weight = 1;
				branchList = branchData.getDataTable();
				// Only the first group's table (key branchList[0][0]) is measured, so branchList
				// needs at least one row.
				rawBranches = branchData.getTableByKey(branchList[0][0]);
				computeDistances();
				title = "鄰近據點";

				// State 100063 shows a list of branches; leaving 100062 makes showBranch treat
				// the next pick as a branch rather than a group choice.
				if (viewId == 100062)
				{
					viewId = 100063;
				}

				refreshList();
			}
		}
	}

	public void refreshList()
	{
		// getContainer must be a ProgressBarLayout; clearing the body makes every call rebuild the
		// title bar and list from scratch.
		bodyLayout = ((ProgressBarLayout) getContainer()).getBody();
		bodyLayout.removeAllViews();

		if (style == 0)
		{
			TitleBar titleBar = new TitleBar(getActivity());
			titleBar.setOnTopClickListener(this);

			int titleType = 0;

			// Title type 1 is used only when marginLeft is 1; otherwise it is 0.
			if (marginLeft == 1)
			{
				titleType = 1;
			}

			titleBar.setTitleStyle(title, titleType, pageId);
			bodyLayout.addView(titleBar);
		}

		ImageView div = new ImageView(getActivity());
		div.setImageResource(AccountResources.Drawable2.main);

		if (visibleRows != null)
		{
			visibleRows.clear();
		}

		// The list is always built from pageRows, so computeDistances must have run first; a null
		// pageRows would throw here.
		for (int i = 0; i < pageRows.length; i++)
		{
			visibleRows.add(pageRows[i]);
		}

		listView = new ListView(getActivity());
		listView.setAdapter(new BranchAdapter());
		listView.setDivider(div.getDrawable());
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		bodyLayout.addView(listView, listLayoutParams);
	}

	@Override
	public void onLocationChanged(Location theLocation)
	{
	}

	/**
	 * Builds branchRows from rawBranches, gives each row a distance, sorts both together, and then
	 * slices out the nearest rows that have coordinates.
	 */
	private void computeDistances()
	{
		branchRows = null;
		// The rows are new arrays, so the sort below never reorders rawBranches; column 6 is
		// always "1".
		branchRows = new String[rawBranches.length][7];

		for (int i = 0; i < rawBranches.length; i++)
		{
			for (int j = 0; j < 6; j++)
			{
				branchRows[i][j] = rawBranches[i][j];
			}

			branchRows[i][6] = "1";
		}

		branchDistances = null;
		branchDistances = new double[branchRows.length];

		// number of branches without coordinates; they get distance -1 and sort to the front
		int cnt = 0;

		for (int i = 0; i < branchRows.length; i++)
		{
			// A row counts as having no location only when both coordinates parse to exactly 0; a
			// non-numeric value throws NumberFormatException.
			if (Double.parseDouble(branchRows[i][4]) == 0 && Double.parseDouble(branchRows[i][5]) == 0)
			{
				branchDistances[i] = -1;
				cnt++;
			}
			else
			{
				float[] result = new float[1];
				// Columns 4 and 5 are read as latitude and longitude by the same account key rule
				// as showBranch; result[0] comes back in metres.
				boolean lonFirst = branchData.getAccountKey(1).toUpperCase().equals("GCSC");
				Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), Double.parseDouble(branchRows[i][lonFirst ? 5 : 4]), Double.parseDouble(branchRows[i][lonFirst ? 4 : 5]), result);
				NumberFormat formatter = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
				// Metres become km with two decimals. For example, 1234.5 m gives 1.2345,
				// formatted as "1.23" and parsed to 1.23, and 456 m gives ".46", or 0.46. US
				// symbols keep the decimal separator a dot, which parseDouble needs on any device
				// locale.
				branchDistances[i] = Double.parseDouble(formatter.format((result[0] / 1000)));
			}
		}

		// Reading branchRows[0] needs at least one row.
		String[] temp = new String[branchRows[0].length];

		double tempDouble;

		// sort rows by distance, ascending
		for (int j = 0; j < branchDistances.length - 1; j++)
		{
			for (int i = 0; i < branchDistances.length - 1; i++)
			{
				if (branchDistances[i] > branchDistances[i + 1])
				{
					for (int k = 0; k < branchRows[0].length; k++)
					{
						temp[k] = branchRows[i][k];
						branchRows[i][k] = branchRows[i + 1][k];
						branchRows[i + 1][k] = temp[k];
					}

					tempDouble = branchDistances[i];
					branchDistances[i] = branchDistances[i + 1];
					branchDistances[i + 1] = tempDouble;
				}
			}
		}

		pageRows = null;

		// keep at most the ten nearest branches that have coordinates
		if ((branchRows.length - cnt) < 10)
		{
			// Example: 8 rows, 2 without coordinates, gives a page of 6. If every row lacks
			// coordinates, the page is empty.
			pageRows = new String[branchRows.length - cnt][branchRows[0].length];
			pageDistances = new double[branchRows.length - cnt];

			for (int i = 0; i < (branchRows.length - cnt); i++)
			{
				// Offsetting by cnt skips the -1 rows that the sort put first; each pageRows entry
				// is the same array object as its branchRows row.
				pageRows[i] = branchRows[i + cnt];
				pageDistances[i] = branchDistances[i + cnt];
			}
		}
		else
		{
			// Example: 15 rows, 3 without coordinates, leaves 12, so rows 3 to 12 are taken.
			pageRows = new String[10][branchRows[0].length];
			pageDistances = new double[10];

			for (int i = 0; i < 10; i++)
			{
				pageRows[i] = branchRows[i + cnt];
				pageDistances[i] = branchDistances[i + cnt];
			}
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public boolean onKeyDown(KeyEvent event)
	{
		// The hardware back key takes the same path as the title-bar back id 400002, and returning
		// true consumes the event.
		onTopClick(400002);

		return true;
	}

	@Override
	public void onTopClick(int id)
	{
		// Only ids 400009 and 400002 act; any other id is ignored.
		if ((id == 400009) || (id == 400002))
		{
			if (branchData.getSessionKey(1) == null)
			{
				cancelPending();
			}
			else
			{
				if (viewId == 100086)
				{
					cancelPending();
				}
				else
				{
					title = accInfo.getMessage("BRANCH_TITLE");
					// With viewId 100062, the next showBranch pick opens a group from branchList
					// by index instead of acting on a branch.
					viewId = 100062;
					branchRows = branchData.getDataTable();
					refreshList();
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Buttons up to branchRows.length stand for branches, and those after them stand for the
		// four telephone slots. For example, with 5 branch rows, button 6 gives telIndex 1 and
		// binds "SaleTel"; a telIndex above 3 does nothing.
		for (int i = 0; i < buttons.length; i++)
		{
			if (v.equals(buttons[i]))
			{
				if (i < branchRows.length)
				{
					showBranch(i);
				}
				else
				{
					int telIndex = i - branchRows.length;

					if (telIndex == 0)
					{
						controller.getPresenter().bindView(this, "CSTel");
					}
					else if (1 == telIndex)
					{
						controller.getPresenter().bindView(this, "SaleTel");
					}
					else if (2 == telIndex)
					{
						controller.getPresenter().bindView(this, "Tel1");
					}
					else if (3 == telIndex)
					{
						controller.getPresenter().bindView(this, "Tel2");
					}
				}
			}
		}
	}

	/**
	 * Renders each visibleRows entry as a name and address-plus-telephone block, with the distance
	 * on the right.
	 */
	private class BranchAdapter extends BaseAdapter
	{
		public BranchAdapter()
		{
		}

		@Override
		public int getCount()
		{
			// The count follows visibleRows, which refreshList refills before it sets a new
			// adapter.
			return visibleRows.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// pageDistances[position] lines up with this row because visibleRows and pageDistances
			// both come from pageRows in the same order. The text shows the address (column 3)
			// above the telephone (column 2).
			String[] dataItem = visibleRows.get(position);
			StringBuffer telAndAddress = new StringBuffer();
			telAndAddress.append(dataItem[3]).append("\n");
			telAndAddress.append(dataItem[2]);

			// Child views are built only for a new row; their tags let recycled rows find the same
			// TextViews for rebinding.
			if (convertView == null)
			{
				LinearLayout data = new LinearLayout(getActivity());
				convertView = data;
				data.setOrientation(LinearLayout.HORIZONTAL);
				TextView distance = new TextView(getActivity());
				distance.setTag("distance");
				distance.setBackgroundColor(-360448);
				distance.setTextColor(-1);
				distance.setTextSize(0, getDimensionPx(0));

				LinearLayout labelLayout = new LinearLayout(getActivity());
				data.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout telAndAddressLayout = new LinearLayout(getActivity());
				data.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout labelAndTelAndAddressLayout = new LinearLayout(getActivity());
				labelAndTelAndAddressLayout.setOrientation(LinearLayout.VERTICAL);
				labelAndTelAndAddressLayout.setGravity(Gravity.CENTER_VERTICAL);
				TextView label = new TextView(getActivity());
				label.setTag("label");
				label.setTextSize(0, getDimensionPx(0));
				label.setBackgroundColor(-65536);
				label.setTextColor(-1);
				// Of the two setTextSize calls on the label, this later one is the size that
				// applies.
				label.setTextSize(0, getDimensionPx(1) + 4);

				LinearLayout.LayoutParams labelP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				labelP.setMargins(10, 0, 0, 10);
				labelLayout.addView(label, labelP);

				TextView telAndAddressText = new TextView(getActivity());
				telAndAddressText.setTag("telAndAddress");
				telAndAddressText.setTextSize(0, getDimensionPx(0));

				telAndAddressText.setTextColor(-1);
				telAndAddressText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

				LinearLayout.LayoutParams telAndAddressTextP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				telAndAddressTextP.setMargins(10, 0, 0, 10);
				telAndAddressLayout.addView(telAndAddressText, telAndAddressTextP);
				labelAndTelAndAddressLayout.addView(labelLayout);
				labelAndTelAndAddressLayout.addView(telAndAddressLayout);

				LinearLayout.LayoutParams labelAndTelAndAddressLayoutP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				labelAndTelAndAddressLayoutP.gravity = Gravity.CENTER;
				labelAndTelAndAddressLayoutP.weight = 1;

				LinearLayout.LayoutParams distanceP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				distanceP.gravity = Gravity.CENTER;
				distanceP.setMargins(0, 0, 8, 0);
				data.addView(labelAndTelAndAddressLayout, labelAndTelAndAddressLayoutP);
				data.addView(distance, distanceP);
			}

			((TextView) convertView.findViewWithTag("distance")).setText(pageDistances[position] + " km");
			((TextView) convertView.findViewWithTag("label")).setText(dataItem[1]);
			((TextView) convertView.findViewWithTag("telAndAddress")).setText(telAndAddress.toString());

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, final int position, long id)
	{
		// Choice 0 offers to call the branch and choice 1 goes to showBranch.
		String[] item = new String[] { "撥打電話", "帶我去" };

		ViewStyles.getInstance().createDialogBuilder(getActivity()).setIcon(getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
				.setItems(item, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The row is read from visibleRows when the choice is made, using the
						// tapped position.
						final String[] dataItem = visibleRows.get(position);

						if (which == 0)
						{
							ViewStyles.getInstance().createDialogBuilder(getActivity()).setIcon(getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
									.setMessage(accInfo.getMessage("IS_CALL_BRANCH_TEL") + "\n" + dataItem[2]).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											Intent call = new Intent();
											// ACTION_CALL dials at once instead of opening the
											// dialer, which on Android needs the CALL_PHONE
											// permission.
											call.setAction(Intent.ACTION_CALL);
											call.setData(Uri.parse("tel:" + dataItem[2]));
											getActivity().startActivity(call);
										}
									}).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
										}
									}).setOnCancelListener(new DialogInterface.OnCancelListener()
									{
										@Override
										public void onCancel(DialogInterface dialog)
										{
										}
									}).show();
						}
						else if (which == 1)
						{
							// In state 100063 this opens directions for the row; in state 100062
							// it opens the group with the same index.
							showBranch(position);
						}
					}
				}).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						dialog.dismiss();
					}
				}).show();
	}

	private void showBranch(final int index)
	{
		// In the group list state, the index picks a group from branchList, loads its table and
		// moves to the branch state.
		if (viewId == 100062)
		{
			viewId = 100063;
			title = branchList[index][1];
			branchRows = branchData.getTableByKey(branchList[index][0]);
			refreshList();
		}
		else
		{
			// When a maps app is available, directions open straight away; otherwise the user
			// chooses between a map request and a call.
			if (DeviceUtils.isMapsAvailable())
			{
				Intent nav = new Intent();
				final String[] dataItem = visibleRows.get(index);

				ShowBranchMap.Branch branch = new ShowBranchMap.Branch();
				branch.mNumber = dataItem[0];
				branch.mName = dataItem[1];
				branch.mAddress = dataItem[3];
				branch.mTelephone = dataItem[2];

				// The account key decides which of columns 4 and 5 is longitude, the same rule
				// computeDistances uses.
				if (branchData.getAccountKey(1).toUpperCase().equals("GCSC"))
				{
					branch.mLongitude = dataItem[4];
					branch.mLatitude = dataItem[5];
				}
				else
				{
					branch.mLongitude = dataItem[5];
					branch.mLatitude = dataItem[4];
				}

				// Origin and destination are "latitude,longitude" pairs, the fix from
				// onActivityReady and the branch coordinates, passed as saddr and daddr.
				String sourceCoordinate = String.valueOf(lastLocation.getLatitude()) + "," + String.valueOf(lastLocation.getLongitude());
				String destCoordinate = branch.mLatitude + "," + branch.mLongitude;

				nav.setAction(Intent.ACTION_VIEW);
				nav.setData(Uri.parse("http://maps.google.com/maps?f=d&saddr=" + sourceCoordinate + "&daddr=" + destCoordinate + "&hl=tw"));

				getActivity().startActivity(nav);
			}
			else
			{
				final String[] row = visibleRows.get(index);
				final String[] actions = new String[2];
				actions[0] = accInfo.getMessage("GOTO_GOOGLE_MAP");
				actions[1] = accInfo.getMessage("CALL_BRANCH_TEL");

				ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle(accInfo.getMessage("MSG_FUNC")).setItems(actions, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The choice is found by comparing message text rather than the index.
						if (actions[which].equals(accInfo.getMessage("GOTO_GOOGLE_MAP")))
						{
							ViewStyles.getInstance().createDialogBuilder(getActivity()).setIcon(getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
									.setMessage(accInfo.getMessage("CALL_GMAP_MESSAGE")).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											String[] path = new String[2];
											path[0] = row[1];
											// In this URL, column 5 is sent as lat and column 4 as
											// lon whatever the account key is.
											path[1] = "https://branchmap.example/V/googlemap.asp?lat=" + row[5] + "&lon=" + row[4] + "&p=" + branchData.getAccountKey(2) + "&a="
													+ branchData.getSessionKey(2) + "&j=" + branchData.getClientVersion() + "&s=" + branchData.getFullAccountKey(2) + "&c=" + branchData.channelCode + "&i=" + DeviceInfo.imei;
											// The request carries the branch name in path[0] and
											// the map URL in path[1], under request id 100071.
											requestWithCallback(100071, new Request(path));
										}
									}).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
										}
									}).setOnCancelListener(new DialogInterface.OnCancelListener()
									{
										@Override
										public void onCancel(DialogInterface dialog)
										{
										}
									}).show();
						}
						else
						{
							ViewStyles.getInstance().createDialogBuilder(getActivity()).setIcon(getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
							.setMessage(accInfo.getMessage("IS_CALL_BRANCH_TEL") + "\n" + row[2]).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											Intent call = new Intent();
											call.setAction(Intent.ACTION_CALL);
											call.setData(Uri.parse("tel:" + row[2]));
											getActivity().startActivity(call);
										}
									}).setNegativeButton(accInfo.getMessage("CANCEL"), new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
										}
									}).setOnCancelListener(new DialogInterface.OnCancelListener()
									{
										@Override
										public void onCancel(DialogInterface dialog)
										{
										}
									}).show();
						}
					}
				}).show();
			}
		}
	}
}
