/*
 * Shows the detail page of one subscription offering. onActivityReady reads the offering's code,
 * prices, status and dates from the listener bundle and fills the header, premium pie and
 * calendar, while a list adapter shows one row per column of a field set fetched from the network.
 * onEnter, through onPause, sends the offering request; its reply is parsed into columnLayout and
 * then chains into the detail request, whose reply fills functionGroup with the alert toggles
 * already set for this code. The shared requestType field tells onEvent which reply it is reading,
 * and replies reach the UI only through numbered uiHandler messages. markFinished compares the
 * user's toggles with the checkedState baseline and sends them with sendAlertRequest(false);
 * onExit sends sendAlertRequest(true), whose reply also calls the refresh listener.
 */
package com.drateto.finance.view.invest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.ColumnLayout;
import com.drateto.finance.core.object.FunctionGroup;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.SelectionGroup;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds.Drawable2;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.widget.SubscriptionCalendarView;
import com.drateto.finance.widget.SubscriptionCirclePieView;
import com.drateto.pad.util.DisplayUtil;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;

public class SubscriptionPrefectureDetailView extends MyView implements EventListener {

	private final String TAG = "SubscriptionPrefectureDetail";
	private ScreenContext host;
	private StringTable textProvider;
	private int textSize = 10;
	private TextView rangeText;
	private TextView nowPriceText;
	private TextView canBuyText;
	private TextView totalSellText;
	private ImageView notStarIcon;

	private String code;
	private String name;
	private String canBuyCount;
	private String priceDifference;
	private String deal;
	private String totalSellCount;
	private String status;
	private String date;
	private String premium;

	private SubscriptionCalendarView calendar;

	private SubscriptionCirclePieView circlePie;

	private ImageView headImage;

	private TextView headCode, headName;

	private ListView listView;

	private UserGroup userGroup;

	private ACCInfo accInfo;

	private final boolean enabled = false;

	private AccountsObject accounts = null;
	private ColumnLayout columnLayout;

	private final int requestNone = 0;
	private final int requestFirst = 1;
	private final int requestSecond = 2;
	private final int requestThird = 3;
	private final int requestFourth = 4;
	private final int requestFifth = 5;
	private final int requestSixth = 6;
	private final int requestSeventh = 7;

	/**
	 * Selects how onEvent reads the next successful reply: requestNone for the offering field set,
	 * requestFirst for the detail table, requestSecond for a saved alert and requestSeventh for
	 * the alert sent on exit. It is set just before each subscribeTopic call, so any reply that
	 * arrives after a newer request has been sent is read as the newer type.
	 */
	private int requestType;
	private RequestBuilder requestBuilder;
	private FunctionGroup functionGroup;

	/**
	 * Alert toggles as loaded from the server, keyed by item title. They are kept apart from
	 * columnLayout.params so that markFinished can tell whether the user changed any of them.
	 */
	private Bundle checkedState;
	/**
	 * Row labels taken from a comma-separated string resource. Handler case 0 copies entry i into
	 * column i, so the string needs at least columnCount entries.
	 */
	private String[] columnNames;

	public RefreshListener refreshListener;

	/**
	 * Called on the UI thread, through message 6, after the reply to the exit alert request
	 * (requestSeventh) succeeds.
	 */
	public interface RefreshListener {
		public void onRefresh();

	}
	/**
	 * Keeps the host for network access; views and data are set up later, in onActivityReady.
	 */
	public SubscriptionPrefectureDetailView(ScreenContext host) {
		this.host = host;
		textProvider = StringTable.getInstance();

	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	@Override
	public void onActivityReady() {

		userGroup = UserGroup.getInstance();
		accInfo = ACCInfo.getInstance();
		accounts = UserGroup.getInstance().getAccountsObject();
		columnNames = textProvider.getString("SUBSCRIPTION_PREFECTURE_DETAIL_COLUMN").split(",");
		// Values come from a nested "Config" bundle when one is present, otherwise straight from
		// the listener bundle under the same keys. Without any bundle every field stays null and
		// the header setup below is skipped.
		if (listener != null && listener.bundle != null) {
			Bundle bundle = listener.bundle.getBundle("Config");
			if (bundle != null) {
				code = bundle.getString("code");
				name = bundle.getString("name");
				canBuyCount = bundle.getString("canBuyCount");
				priceDifference = bundle.getString("priceDifference");
				deal = bundle.getString("deal");
				totalSellCount = bundle.getString("totalSellCount");
				status = bundle.getString("status");
				date = bundle.getString("date");
				premium = bundle.getString("premium");

			} else {

				code = listener.bundle.getString("code");
				name = listener.bundle.getString("name");
				canBuyCount = listener.bundle.getString("canBuyCount");
				priceDifference = listener.bundle.getString("priceDifference");
				deal = listener.bundle.getString("deal");
				totalSellCount = listener.bundle.getString("totalSellCount");
				status = listener.bundle.getString("status");
				date = listener.bundle.getString("date");
				premium = listener.bundle.getString("premium");
			}

		}

		// Clears the container's top layout and body first, so calling this again rebuilds the
		// page instead of stacking a second copy of the views.
		ProgressBarLayout container = (ProgressBarLayout) getContainer();

		container.getTopLayout().removeAllViews();
		LinearLayout body = container.getBody();
		body.removeAllViews();
		LinearLayout view = (LinearLayout) inflateView(Layout.sub_scription_prefecture_detail);
		body.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		headImage = (ImageView) findViewInContainer(Id.head_img);
		headCode = (TextView) findViewInContainer(Id.head_code);
		headName = (TextView) findViewInContainer(Id.head_name);
		rangeText = (TextView) findViewInContainer(Id.range);
		nowPriceText = (TextView) findViewInContainer(Id.nowPrice);
		calendar = (SubscriptionCalendarView) findViewInContainer(Id.calanda);
		canBuyText = (TextView) findViewInContainer(Id.canBuy);
		totalSellText = (TextView) findViewInContainer(Id.total);
		notStarIcon = (ImageView) findViewInContainer(Id.notStar);
		listView = (ListView) findViewInContainer(Id.detail_list);

		circlePie = (SubscriptionCirclePieView) findViewInContainer(Id.circle_pie);
		// The pie is 47dp square, converted to pixels for this display.
		circlePie.setSize((int) DisplayUtil.toPixel(getActivity(), 47), (int) DisplayUtil.toPixel(getActivity(), 47));

		if (listener != null && listener.bundle != null) {

			headImage.setOnClickListener(detailClickListener);
			headCode.setOnClickListener(detailClickListener);
			headName.setOnClickListener(detailClickListener);

			// Code and name each get a quarter of the screen width minus 5dp, drawn as 10dp white
			// text.
			DisplayUtil.setTextStyle(headCode, code,
					(int) (DisplayUtil.getScreenWidth(getActivity()) / 4f - DisplayUtil.toPixel(getActivity(), 5)),
					DisplayUtil.toPixel(getActivity(), 10), Color.WHITE);
			DisplayUtil.setTextStyle(headName, name,
					(int) (DisplayUtil.getScreenWidth(getActivity()) / 4f - DisplayUtil.toPixel(getActivity(), 5)),
					DisplayUtil.toPixel(getActivity(), 10), Color.WHITE);

			// Price-difference colour: "--" gives white, a positive number gives red, and zero or
			// a negative number keeps the default green. Any other non-numeric text makes
			// parseFloat throw NumberFormatException.
			int strRange = 0xff00ff00;
			if (priceDifference.equals("--")) {
				strRange = 0xffffffff;
			} else if (Float.parseFloat(priceDifference) > 0) {
				strRange = 0xffff0000;
			}
			DisplayUtil.setTextStyle(rangeText, textProvider.getString("SUBSCRIPTION_PREFECTURE_PRICE_DIFFERENCE")
					+ priceDifference, (int) DisplayUtil.getScreenWidth(getActivity()),
					DisplayUtil.toPixel(getActivity(), textSize), strRange);
			DisplayUtil.setTextStyle(nowPriceText, textProvider.getString("SUBSCRIPTION_PREFECTURE_DEAL") + deal,
					(int) DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.toPixel(getActivity(), textSize),
					Color.WHITE);
			
			DisplayUtil.setTextStyle(canBuyText, textProvider
					.getString("SUBSCRIPTION_PREFECTURE_CAN_BUY_COUNT") + canBuyCount, (int) DisplayUtil
					.getScreenWidth(getActivity()), DisplayUtil.toPixel(getActivity(), textSize), Color.WHITE);
			DisplayUtil.setTextStyle(totalSellText, textProvider.getString("SUBSCRIPTION_PREFECTURE_TOTAL_SELL_COUNT")
					+ totalSellCount, (int) DisplayUtil.getScreenWidth(getActivity()),
					DisplayUtil.toPixel(getActivity(), textSize), Color.WHITE);

			// status must be non-null here. typeTwo is the only state whose icon gets a click
			// listener that starts the subscription flow.
			if (status.equals(SelectionGroup.typeOne)) {
				notStarIcon.setImageResource(Drawable2.not_started);
				notStarIcon.setVisibility(View.VISIBLE);
			} else if (status.equals(SelectionGroup.typeTwo)) {
				notStarIcon.setImageResource(Drawable2.can_buy);
				notStarIcon.setVisibility(View.VISIBLE);
				notStarIcon.setOnClickListener(applyClickListener);
			} else {
				notStarIcon.setImageResource(Drawable2.had_end);
				notStarIcon.setVisibility(View.VISIBLE);
			}

			// Premium label: "12.5" becomes "12.5%", while "--" is shown unchanged. The raw value
			// is still passed as the last argument to update.
			String temp = premium;
			if (!premium.equals("--")) {
				temp += "%";
			} else {
				temp = premium;
			}

			// The ring uses the red constant only for a numeric, positive price difference; "--"
			// and non-positive values keep green.
			int circleColor = SubscriptionCirclePieView.COLOR_GREEN;
			if (!priceDifference.equals("--")) {
				if (Float.parseFloat(priceDifference) > 0)
					circleColor = SubscriptionCirclePieView.COLOR_RED;
			}
			circlePie.update(temp, 10, Color.WHITE, textProvider.getString("SUBSCRIPTION_PREFECTURE_PREMIUM"), 8,
					Color.WHITE, SubscriptionCirclePieView.COLOR_BLUE, circleColor, 0xff090a0b, premium);

			circlePie.setVisibility(View.VISIBLE);
			// The calendar colour and mode follow the same three status cases as the icon above:
			// typeOne is MODE_START, typeTwo is MODE_PURCHASE, and anything else is MODE_END.
			int buyCanderColor = SubscriptionCalendarView.MODE_START;
			int buyCanderMode = SubscriptionCalendarView.MODE_START;
			if (status.equals(SelectionGroup.typeOne)) {
				buyCanderColor = 0xff34213e;
				buyCanderMode = SubscriptionCalendarView.MODE_START;
			} else if (status.equals(SelectionGroup.typeTwo)) {
				buyCanderColor = 0xffe84d3c;
				buyCanderMode = SubscriptionCalendarView.MODE_PURCHASE;
			} else {
				buyCanderColor = 0xff1a2125;
				buyCanderMode = SubscriptionCalendarView.MODE_END;
			}
			calendar.setLayoutMetrics(50, 52, date, 20, buyCanderColor, 12, buyCanderMode);
			calendar.setVisibility(View.VISIBLE);

		}
		
		// The baseline of alert toggles starts empty each time the page is built; markFinished
		// compares against it.
		checkedState = new Bundle();
		ListView list = (ListView) view.findViewById(Id.detail_list);
		list.setCacheColorHint(0x00000000);
		adapter = new DetailAdapter();
		list.setAdapter(adapter);
	}

	/**
	 * Does nothing unless the user is logged in and canSubscribe allows it.
	 */
	private View.OnClickListener applyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppConfig.getInstance().isLoggedIn()) {
				if (canSubscribe()) {
					Request.QueryParams queryParams = new Request.QueryParams();
					Request request = new Request(queryParams);
					request.params.matrix = accounts.getFunctionMatrix();
					int pos = 0;
					// Uses the first column in row 0 of the account function matrix whose label
					// contains the given text. If no label matches, index 0 is used.
					for (int i = 0, size = request.params.matrix[0].length; i < size; ++i) {
						if (request.params.matrix[0][i].contains("申購")) {
							pos = i;
							break;
						}
					}
					request.params.index = pos;
					requestWithCallback(100119, request);
				}
			}
		}
	};

	/**
	 * When it refuses, it has already opened page 9 with the ERR_SULIST_NULL message, so callers
	 * only need to check the result.
	 */
	private boolean canSubscribe() { // 證券身分且帳戶清單為空時不可申購
		boolean b = true;
		if (getAccountType(getActivity()).equals("證券")) {
			if (userGroup.getAccounts(0).size() == 0) {
				b = false;
				openPageById(9, accInfo.getMessage("ERR_SULIST_NULL"));
			}
		}
		return b;
	}

	/**
	 * Reads key "thi" from the private preferences file of the same name, returning the default
	 * label when the key is unset.
	 */
	public static String getAccountType(Context context) {
		return context.getSharedPreferences("thi", Context.MODE_PRIVATE).getString("thi", "證券");
	}

	/**
	 * Also run by onEnter. With a code it shows loading and sends the offering request. Without a
	 * code it only posts message 0, which redraws the list from whatever columnLayout and
	 * functionGroup already hold.
	 */
	@Override
	public void onPause() {

		if (!TextUtils.isEmpty(code)) {
			showLoading("資料讀取中");
			requestBuilder = RequestBuilder.getInstance();
			String value = requestBuilder.buildOfferingRequest(code);

			requestType = requestNone;
			// Starts the chain: the schedule reply (requestNone) triggers requestDetail
			// (requestFirst).
			host.getNetwork().subscribeTopic(this, value, "STK", 100000);
		} else {
			uiHandler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onEvent(RequestPair p) {
		RequestPacket packet = p.info;
		if (packet.isSuccess()) {
			// First reply: posts message 3 to hide loading, replaces columnLayout with the parsed
			// field set, then sends the detail request, which moves requestType to requestFirst.
			if (requestType == requestNone) {
				uiHandler.sendEmptyMessage(3);
				if (columnLayout == null) {
					columnLayout = new ColumnLayout();
				}

				columnLayout = ResponseParser.parseFieldSet(new String(packet.cachedBytes));
				requestDetail();

			} else if (requestType == requestFirst) {

				if (functionGroup == null) {
					functionGroup = new FunctionGroup();
				}
				functionGroup = ResponseParser.parseTable(new String(packet.cachedBytes));

				// A group name of "200" or "255" counts as success and redraws the list; for any
				// other value the groupCode is toasted.
				if (functionGroup.groupName.equals("200") || functionGroup.groupName.equals("255")) {
					uiHandler.sendEmptyMessage(0);
				} else {
					String message = functionGroup.groupCode;
					uiHandler.sendMessage(uiHandler.obtainMessage(5, message));
				}
			} else if (requestType == requestSecond) {
				String result = new String(packet.cachedBytes);
				if (packet.cachedBytes != null && packet.cachedBytes.length > 0) {
					DratetoLog.logDebug("Set alert success ==> " + PriceFormatter.getInstance().bytesToString(packet.cachedBytes));
					// The reply must be comma-separated key=value pairs with at least two of them. The
					// value of the second pair is toasted, so "a=1,msg=OK" shows "OK". An empty reply
					// toasts nothing; other shorter replies throw.
					uiHandler.sendMessage(uiHandler.obtainMessage(5, result.split(",")[1].split("=")[1]));
				}
			} else if (requestType == requestSeventh) {
				// Same reply format as requestSecond. Message 6 is posted first, so the refresh
				// listener runs before the toast appears.
				String result = new String(packet.cachedBytes);
				if (packet.cachedBytes != null && packet.cachedBytes.length > 0) {
					DratetoLog.logDebug("Set alert success ==> " + PriceFormatter.getInstance().bytesToString(packet.cachedBytes));
					uiHandler.sendEmptyMessage(6);
					uiHandler.sendMessage(uiHandler.obtainMessage(5, result.split(",")[1].split("=")[1]));
				}
			}
			// Every successful reply ends with a redraw. After requestNone, the list therefore
			// redraws from the new columnLayout before the detail reply arrives.
			uiHandler.sendEmptyMessage(0);
		} else {
			// On failure the packet message opens page 15, and requestType is left as it was.
			uiHandler.sendMessage(uiHandler.obtainMessage(4, packet.message));
		}
		

	}

	public void requestDetail() {
		requestType = requestFirst;
		requestBuilder = RequestBuilder.getInstance();
		String value = requestBuilder.buildDetailRequest(code);

		host.getNetwork().subscribeTopic(this, value, "STK", 100000);
	}

	/**
	 * Both modes send the same request, built from the code and columnLayout, including its params
	 * toggles. isClose changes only how the reply is handled.
	 */
	public void sendAlertRequest(boolean isClose) {
		if (isClose) {
			requestType = requestSeventh;
		} else {
			requestType = requestSecond;
		}
		requestBuilder = RequestBuilder.getInstance();
		String value = requestBuilder.buildAlertRequest(code, columnLayout);

		host.getNetwork().subscribeTopic(this, value, "STK", 100000);
	}

	/**
	 * Sends the alert state once more when leaving, but only after a field set has loaded, because
	 * the request is built from columnLayout.
	 */
	@Override
	public void onExit() {
		if (columnLayout != null) {
			sendAlertRequest(true);
		}
	}

	@Override
	public void onEnter() {
		onPause();
	}

	@Override
	public boolean onKeyDown(KeyEvent event) {
		return super.onKeyDown(event);
	}

	/**
	 * A Handler made with the no-argument constructor uses the looper of the creating thread, so
	 * network callbacks post here. Codes: 0 redraw, 1 and 2 alert icon on and off with the
	 * ImageView in obj, 3 stop loading, 4 error page with text, 5 toast, 6 refresh listener.
	 */
	private Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (columnLayout != null) {
					int size = columnLayout.columnCount;

					for (int i = 0; i < size; ++i) {
						columnLayout.columns.get(i).columnKey = columnNames[i];
					}
				}

				// Marks each item whose itemId equals this code and whose itemParam is not "0" as
				// on, in both params and the checkedState baseline, keyed by itemTitle. This runs
				// on every redraw, so such keys are set back to true each time; code must be
				// non-null here.
				if (functionGroup != null && functionGroup.itemMatrix != null) {
					int top = functionGroup.itemMatrix.size();
					for (int n = 0; n < top; n++) {
						int len = functionGroup.itemMatrix.get(n).size();

						for (int m = 0; m < len; m++) {
							if (code.equals(functionGroup.itemMatrix.get(n).get(m).itemId)) {
								if (!functionGroup.itemMatrix.get(n).get(m).itemParam.equals("0")) {
									columnLayout.params.putBoolean(functionGroup.itemMatrix.get(n).get(m).itemTitle,
											true);
									checkedState.putBoolean(functionGroup.itemMatrix.get(n).get(m).itemTitle, true);
								}
							}

						}
					}
				}
				adapter.notifyDataSetChanged();
				break;
			case 1:
				ImageView alertOnIcon = (ImageView) msg.obj;
				alertOnIcon.setImageResource(Drawable2.btn_menu_alert_setting_pressed_v2);
				break;
			case 2:
				ImageView alertOffIcon = (ImageView) msg.obj;
				alertOffIcon.setImageResource(Drawable2.action_bar_alert_v2);
				break;
			case 3:
				stopLoading();
				break;
			case 4:
				openPageById(15, (String) msg.obj);
				break;
			case 5:
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 6:
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
				break;
			default:
				break;
			}

		}

	};
	
	private DetailAdapter adapter;

	// View.VISIBLE while the target date has not passed 08:30 of that day, else View.INVISIBLE
	private int compareDateStatus(String targetDate) {
		
		int status = View.INVISIBLE;
		// The last request time is formatted, and its first twelve characters are read as a
		// four-digit year, then two digits each for month, day, hour and minute. targetDate is
		// split on "/" into year, month and day. Example: on the target day, 08:30 gives VISIBLE
		// and 08:31 gives INVISIBLE, and any earlier day gives VISIBLE.
		String now = PriceFormatter.getInstance().formatDateTime(AppConfig.getInstance().getLastRequestTime());
		int year = Integer.parseInt(now.substring(0, 4));
		int month = Integer.parseInt(now.substring(4, 6));
		int day = Integer.parseInt(now.substring(6, 8));
		int hour = Integer.parseInt(now.substring(8, 10));
		int minute = Integer.parseInt(now.substring(10, 12));
		
		int targetYear = Integer.parseInt(targetDate.split("/")[0]);
		int targetMonth = Integer.parseInt(targetDate.split("/")[1]);
		int targetDay = Integer.parseInt(targetDate.split("/")[2]);
		
		if (year > targetYear) {
			// end
		} else if (year < targetYear) {
			status = View.VISIBLE;
		} else {
			if (month > targetMonth) {
				// end
			} else if (month < targetMonth) {
				status = View.VISIBLE;
			} else {
				if (day > targetDay) {
					// end
				} else if (day < targetDay) {
					status = View.VISIBLE;
				} else {
					if (hour > 8) {
						// end
					} else if (hour < 8) {
						status = View.VISIBLE;
					} else {
						if (minute > 30) {
							// end
						} else {
							status = View.VISIBLE;
						}
					}
				}
			}
		}		
		return status;
	}
	
	/**
	 * One row per column of columnLayout. The outer fields are read on every call, so
	 * notifyDataSetChanged after columnLayout changes is enough to refresh the list.
	 */
	private class DetailAdapter extends BaseAdapter {

		private int textSize = 10;
		
		public DetailAdapter() {

		}

		@Override
		public int getCount() {
			return columnLayout != null ? columnLayout.columnCount : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled. The holder stored in the view's tag saves repeated findViewById
			// calls, and the row height is fixed at 30dp.
			ItemHolder holder = null;
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = inflateView(Layout.item_subscription_prefecture_detail);
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int) DisplayUtil
						.toPixel(getActivity(), 30)));
				holder.titleView = (TextView) convertView.findViewById(Id.title);
				holder.titleView.setTextColor(0xff777e81);
				holder.contentView = (TextView) convertView.findViewById(Id.content);
				holder.contentView.setTextColor(0xff00ff00);
				holder.alertIcon = ((ImageView) convertView.findViewById(Id.alert));
				holder.alertIcon.getLayoutParams().width = (int) DisplayUtil.toPixel(getActivity(), 15);
				holder.alertIcon.getLayoutParams().height = (int) DisplayUtil.toPixel(getActivity(), 15);
				holder.alertIcon.setImageResource(Drawable2.action_bar_alert_v2);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			// Everything is reset before binding, because a recycled row may still carry another
			// position's text, colour and icon state.
			holder.alertIcon.setTag(Integer.valueOf(position));
			holder.titleView.setText("");
			holder.contentView.setText("");
			holder.contentView.setTextColor(0xffffffff);
			holder.alertIcon.setVisibility(View.INVISIBLE);
			DisplayUtil.setTextStyle(holder.titleView, columnLayout.columns.get(position).columnKey,
					(int) ((DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.toPixel(getActivity(), 20)) / 2f),
					DisplayUtil.toPixel(getActivity(), textSize));
			// Row 8 gets a percent sign unless its value is "--". Rows 2 and 3 are read as
			// yyyy/MM/dd dates and shown in amber until 08:30 of that day has passed. Row 8
			// content is (screen - 20dp)/2 wide; the other rows use (screen - 40dp)/2.
			if (position == 8) {
				if (columnLayout.columns.get(position).columnTitle.equals("--")) {
					DisplayUtil.setTextStyle(holder.contentView, columnLayout.columns.get(position).columnTitle,
							(int) ((DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.toPixel(getActivity(), 20)) / 2f),
							DisplayUtil.toPixel(getActivity(), textSize));
				} else {
					DisplayUtil.setTextStyle(holder.contentView, columnLayout.columns.get(position).columnTitle + "%",
							(int) ((DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.toPixel(getActivity(), 20)) / 2f),
							DisplayUtil.toPixel(getActivity(), textSize));
				}
			} else if (position == 2 || position == 3) {				
				DisplayUtil.setTextStyle(holder.contentView, columnLayout.columns.get(position).columnTitle,
						(int) ((DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.toPixel(getActivity(), 20) * 2f) / 2f),
						DisplayUtil.toPixel(getActivity(), textSize));
				int status = compareDateStatus(columnLayout.columns.get(position).columnTitle);
				if (status == View.VISIBLE) {
					holder.contentView.setTextColor(Color.parseColor("#ffffb600"));
				} else {
					holder.contentView.setTextColor(0xffffffff);
				}				
			} else {
				DisplayUtil.setTextStyle(holder.contentView, columnLayout.columns.get(position).columnTitle,
						(int) ((DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.toPixel(getActivity(), 20) * 2f) / 2f),
						DisplayUtil.toPixel(getActivity(), textSize));
			}			
			
			// Alert-capable rows show their icon only until their date passes, so their columnTitle
			// must also be a yyyy/MM/dd date. The icon reflects the params entry keyed by the
			// column's function id (format).
			if (columnLayout.columns.get(position).visible) {
				holder.alertIcon.setVisibility(compareDateStatus(columnLayout.columns.get(position).columnTitle));
				if (columnLayout.params.getBoolean(columnLayout.columns.get(position).format)) {
					holder.alertIcon.setImageResource(Drawable2.btn_menu_alert_setting_pressed_v2);
				} else {
					holder.alertIcon.setImageResource(Drawable2.action_bar_alert_v2);
				}
			} else {
				holder.alertIcon.setVisibility(View.INVISIBLE);
			}
			// A new listener is made on every bind so that it captures this position. A tap is
			// ignored while the icon is INVISIBLE. Otherwise it flips params under the column's
			// format key and posts message 1 or 2 to swap the icon; only params changes here, and
			// markFinished sends it later.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.findViewById(Id.alert).getVisibility() != View.INVISIBLE) {
						Message msg = Message.obtain();
						if (columnLayout.params.getBoolean(columnLayout.columns.get(position).format)) {
							columnLayout.params.putBoolean(columnLayout.columns.get(position).format, false);
							msg.what = 2;
							msg.obj = v.findViewById(Id.alert);
							uiHandler.sendMessage(msg);
						} else {
							columnLayout.params.putBoolean(columnLayout.columns.get(position).format.toString(), true);
							msg.what = 1;
							msg.obj = v.findViewById(Id.alert);
							uiHandler.sendMessage(msg);
						}
					}

				}
			});
			return convertView;
		}

	}

	/**
	 * Compares params with checkedState for the first columnCount default function ids. A key
	 * missing from either bundle reads as false, so turning an alert on and back off counts as no
	 * change. Any difference sends a single alert request.
	 */
	@Override
	public void markFinished() {
		if (columnLayout != null) {
			boolean isChanged = false;
			for (int i = 0; i < columnLayout.columnCount; ++i) {
				if (columnLayout.params.getBoolean(ColumnLayout.defaultFunctionIds[i]) != checkedState
						.getBoolean(ColumnLayout.defaultFunctionIds[i])) {
					isChanged = true;
				}
			}
			if (isChanged) {
				sendAlertRequest(false);
			}
		}
	}

	/**
	 * Shared by the header image, code and name views. They get it only when a bundle was supplied
	 * in onActivityReady.
	 */
	private View.OnClickListener detailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			sendCommand(100024, code);
		}
	};

	/**
	 * Views of one list row, stored as the row's tag in getView.
	 */
	public class ItemHolder {
		TextView titleView;
		TextView contentView;
		ImageView alertIcon;
	}

}
