/*
 * Shows a list of subscription offerings and opens a detail request for the chosen one.
 * onActivityReady builds the list and its adapter; onPause shows a loading bar and subscribes this
 * view to a network topic, after which responses arrive in onEvent. onEvent never touches views
 * itself: it posts messages to the handler, whose callback installs the list, stops loading,
 * re-applies the selected row's highlight, opens the detail or shows a toast. Row clicks and the
 * first non-empty response both build a "Config" bundle for requestWithCallback, and
 * selectedPosition, which ties these paths together, is kept across state saves.
 */
package com.drateto.finance.view.invest;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.SelectionGroup;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.pad.util.DisplayUtil;

public class SubscriptionView extends MyView implements AdapterView.OnItemClickListener ,EventListener {
	/**
	 * Message codes for the handler below; onEvent and openDetail send them so that list, loading
	 * bar and highlight changes run on the handler's thread.
	 */
	private final int MSG_DATA_UPDATED = 0;
    private final int MSG_SHOW_RESULT = 1;
    private final int MSG_REFRESH_VIEW = 2;
    private final int MSG_CLEAR_HIGHLIGHT = 3;
    private final int MSG_SHOW_TOAST = 4;
	private Handler handler;
	private ListView listView;
    private SelectionGroup subscriptionData;
	private SubscriptionAdapter adapter;
	private StringTable strings;
	private ScreenContext controller;
	/**
	 * Index of the highlighted row, set by clicks or restored state, read by getView to color rows
	 * and by openDetail, which resets it to 0 when it lies past the list's end.
	 */
	private int selectedPosition;
	private int viewWidth;
	private RequestBuilder account;
	private Request request;
	/**
	 * Gate for the highlight step in the handler: the row is recolored only while this is true,
	 * and onEvent and openDetail set it just before sending MSG_CLEAR_HIGHLIGHT.
	 */
	private boolean highlightPending = false;


	/**
	 * The handler is created with no Looper argument, so its callback runs on the thread that
	 * constructs this view.
	 */
	public SubscriptionView(ScreenContext controller) {

		this.controller = controller;
		this.strings = StringTable.getInstance();

        // 電文處理
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                boolean handled = false;

                switch (msg.what) {
                case MSG_DATA_UPDATED:
                    // The parsed list replaces the empty placeholder group onEvent set; notifying
                    // the adapter makes getCount and getView read the new entries.
                    subscriptionData = (SelectionGroup) msg.obj;
                    if (subscriptionData != null&& subscriptionData.position!=0) {
                    }

                    adapter.notifyDataSetChanged();
                    handled = true;
                    break;
                case MSG_SHOW_RESULT:

                    openDetail();
                    handled = true;
                    break;
                // No break: after stopping the loading bar this case falls through to the
                // highlight step below.
                case MSG_REFRESH_VIEW:
                    stopLoading();
                case MSG_CLEAR_HIGHLIGHT:

                    // 重新套用選取項目的底色
                    if (highlightPending&&listView.findViewWithTag("sub_scription_prefecture" + selectedPosition) != null) {
                        listView.findViewWithTag("sub_scription_prefecture" + selectedPosition).setBackgroundColor(0xff277592);

                    }

                    // Cleared even when the row is not on screen, since getView colors it again
                    // when it is built; a MSG_REFRESH_VIEW queued after this therefore only stops
                    // loading.
                    highlightPending = false;
                    handled = true;
                    break;
                case MSG_SHOW_TOAST:
                    Toast.makeText(getActivity(), (String)msg.obj, Toast.LENGTH_SHORT).show();
                    handled = true;
                    break;
                }

                return handled;
            }
        });

	}

	/************************************************************************************************************
	 * view create listener
	 ************************************************************************************************************/
	@Override
	public void onActivityReady() {
		// configure header
		ProgressBarLayout container = (ProgressBarLayout) getContainer();
		container.getTopLayout().removeAllViews();

		// configure body
		LinearLayout body = container.getBody();
		body.removeAllViews();

		// The adapter is created here, so this must run before any MSG_DATA_UPDATED, whose
		// handling calls adapter.notifyDataSetChanged.
		LinearLayout commodityLayout = (LinearLayout) inflateView(FinanceViewIds.Layout.sub_scription_prefecture_commodity_list);
		body.addView(commodityLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		listView = (ListView) commodityLayout.findViewById(FinanceViewIds.Id.commodity_list);
		listView.setFocusableInTouchMode(false);
		adapter = new SubscriptionAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setFocusableInTouchMode(false);
	}

	@Override
    public void onPause() {
	    // Registers this view with the network under the name from buildOfferingRequest so
	    // responses arrive in onEvent; the loading bar stays until MSG_REFRESH_VIEW is handled.
	    showLoading("資料讀取中");
        account = RequestBuilder.getInstance();
        String userName = account.buildOfferingRequest();
        controller.getNetwork().subscribeTopic( this, userName, "STK", 100000 );
    }

	@Override
    public void onEvent(RequestPair pair) {
        RequestPacket packet = pair.info;
        if(packet.isSuccess()) {
                // A null list marks the first successful response; setting an empty group before
                // parsing routes every later response to the else branch, which only re-applies
                // the highlight.
                if(subscriptionData==null) {
                        subscriptionData = new SelectionGroup();
                        handler.sendEmptyMessage(MSG_REFRESH_VIEW);
                        SelectionGroup parsed = ResponseParser.parseRecordList(new String(packet.cachedBytes));
                        // Messages are handled in send order, so loading stops, then the parsed
                        // list is installed, and only then does MSG_SHOW_RESULT run openDetail on
                        // it; that message is sent only when the parsed list has entries.
                        handler.sendMessage(handler.obtainMessage(MSG_DATA_UPDATED, parsed));
                        if (parsed.position != 0)
                            handler.sendEmptyMessage(MSG_SHOW_RESULT);
                } else {
                        // 設定狀態為真，MSG_CLEAR_HIGHLIGHT 會重新套用選取底色後清除此狀態
                        highlightPending = true;
                        handler.sendEmptyMessage(MSG_CLEAR_HIGHLIGHT);
                        handler.sendEmptyMessage(MSG_REFRESH_VIEW);
                }
        } else {
                // request error
                String errorMessage = packet.message;
                // The server's message appears as a short toast; the list and the loading bar are
                // left as they are.
                handler.sendMessage(handler.obtainMessage(MSG_SHOW_TOAST, errorMessage));
        }
    }


	public void openDetail() {
	    Bundle args = new Bundle();
	    Bundle data = new Bundle();
	    Bundle stkNames = new Bundle();
	    // An index at or past the entry count falls back to 0: with 3 entries a restored 5 becomes
	    // 0. With an empty list, data gets no entry fields at all.
	    if (selectedPosition >= subscriptionData.position)
	        selectedPosition = 0;
	    if(subscriptionData.position!=0){
	        data.putString("code", subscriptionData.entries.get(selectedPosition).code);
	        data.putString("name", subscriptionData.entries.get(selectedPosition).name);
	        data.putString("sellPrice", subscriptionData.entries.get(selectedPosition).sellPrice);
	        data.putString("canBuyCount", subscriptionData.entries.get(selectedPosition).canBuyCount);
	        data.putString("priceDifference", subscriptionData.entries.get(selectedPosition).priceDifference);
	        data.putString("deal",subscriptionData.entries.get(selectedPosition).deal);
	        data.putString("totalSellCount", subscriptionData.entries.get(selectedPosition).totalSellCount);
	        data.putString("status",subscriptionData.entries.get(selectedPosition).status);
	        data.putString("date",subscriptionData.entries.get(selectedPosition).date);
	        data.putString("premium",subscriptionData.entries.get(selectedPosition).premium);
	    }

	    // Maps every code to its name; a repeated code keeps the name of its last entry, since
	    // putString replaces an existing key.
	    for(int index = 0;index<subscriptionData.position;index++){
	        stkNames.putString(subscriptionData.entries.get(index).code, subscriptionData.entries.get(index).name);
	    }
	    data.putBundle("stkNames", stkNames);
	    args.putBundle("Config", data);
	    request = new Request();
	    request.bundle = args;
	    // The detail is requested first, then the highlight is re-applied through the handler.
	    requestWithCallback( 100195, request );
	    // 設定狀態為真，MSG_CLEAR_HIGHLIGHT 會重新套用選取底色後清除此狀態
	    highlightPending = true;
	    handler.sendEmptyMessage(MSG_CLEAR_HIGHLIGHT);
	}

	/************************************************************************************************************
	 * commodity listener
	 ************************************************************************************************************/
	@Override
	public void onItemClick(AdapterView<?> sender, View view, int position, long id) {
		selectedPosition = position;
		int itemCount = adapter.getCount();

		// Only rows currently attached to the list can be found by tag, so this clears the visible
		// ones; 0x000000 has alpha 0 and is fully transparent.
		for (int i = 0; i < itemCount; i++) {
			if (listView.findViewWithTag("sub_scription_prefecture" + i) != null){
                listView.findViewWithTag("sub_scription_prefecture"+i).setBackgroundColor(0x000000);
			}
		}

        if (listView.findViewWithTag("sub_scription_prefecture" + position) != null) {
            listView.findViewWithTag("sub_scription_prefecture" + position).setBackgroundColor(0xff277592);
        }

		Bundle args = new Bundle();
		Bundle data = new Bundle();
		Bundle stkNames = new Bundle();
		// The clicked position indexes entries directly; getCount keeps it below
		// subscriptionData.position.
		data.putString("code", subscriptionData.entries.get(position).code);
		data.putString("name", subscriptionData.entries.get(position).name);
		data.putString("sellPrice", subscriptionData.entries.get(position).sellPrice);
		data.putString("canBuyCount", subscriptionData.entries.get(position).canBuyCount);
		data.putString("priceDifference",subscriptionData.entries.get(position).priceDifference);
		data.putString("deal",subscriptionData.entries.get(position).deal);
		data.putString("totalSellCount", subscriptionData.entries.get(position).totalSellCount);
		data.putString("status",subscriptionData.entries.get(position).status);
		data.putString("date",subscriptionData.entries.get(position).date);
		data.putString("premium",subscriptionData.entries.get(position).premium);

		for (int index = 0; index < subscriptionData.position; index++) {
			stkNames.putString(subscriptionData.entries.get(index).code,
					subscriptionData.entries.get(index).name);
		}
		data.putBundle("stkNames", stkNames);
		args.putBundle("Config", data);
		request = new Request();
		request.bundle = args;
		requestWithCallback(100195, request);
	}

	@Override
	public void markFinished() {

	}

	/************************************************************************************************************
	 * methods and classes for list view
	 ************************************************************************************************************/

	private class SubscriptionAdapter extends BaseAdapter {

		private int textSize = 10;

		@Override
		public int getCount() {
			// The row count comes from the group's position field, not from entries.size(); before
			// the first response the list is empty.
			return subscriptionData != null ? subscriptionData.position : 0;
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
		public View getView(int position, View convertView, ViewGroup parent) {

			viewWidth = getContainerWidth();

			ItemHolder holder = new ItemHolder();
			// A new row is inflated on every call and convertView is ignored, so each row gets a
			// fresh tag that the highlight lookups by position can find.
			View itemView = inflateViewInGroup(FinanceViewIds.Layout.sub_scription_prefecture, parent, false);

			itemView.setTag("sub_scription_prefecture" + position);
			    itemView .setBackgroundColor(0x00000000);
			holder.image = (ImageView) itemView.findViewById(FinanceViewIds.Id.head_img);
			holder.code = (TextView) itemView.findViewById(FinanceViewIds.Id.head_code);
			holder.name = (TextView) itemView.findViewById(FinanceViewIds.Id.head_name);

			if(isPortrait())
			    holder.image.setVisibility(View.GONE);
			// Code and name each fit within a quarter of the container width at a 10dp text size.
			DisplayUtil.setFitText(holder.code, subscriptionData.entries.get(position).code,
					(int) (viewWidth / 4),
					DisplayUtil.dpToPx(getActivity(), textSize), Color.WHITE);
			DisplayUtil.setFitText(holder.name, subscriptionData.entries
					.get(position).name, (int) (viewWidth / 4),
					DisplayUtil.dpToPx(getActivity(), textSize), Color.WHITE);

			holder.buyPrice = (TextView) itemView.findViewById(FinanceViewIds.Id.head_buy_price);
			String textBuyPrice;
			int backgroundColor;
			strings.getInstance().getString("SUBSCRIPTION_PREFECTURE_END");
			// Status picks the label and its background: typeOne shows the not-started text,
			// typeTwo the can-buy text, and any other value the ended text.
			if ((subscriptionData.entries.get(position).status).equals(SelectionGroup.typeOne)) {
				textBuyPrice = strings.getInstance().getString("SUBSCRIPTION_PREFECTURE_NOT_STARTED");
				backgroundColor = 0xff34213e;
			}else if((subscriptionData.entries.get(position).status).equals(SelectionGroup.typeTwo)) {
                textBuyPrice = strings.getInstance().getString("SUBSCRIPTION_PREFECTURE_CAN_BUY");
                backgroundColor = 0xffe84d3c;
            }else{
				textBuyPrice = strings.getInstance().getString("SUBSCRIPTION_PREFECTURE_END");
				backgroundColor = 0xff1a2125;
			}
			// The status label fits within a third of the screen width less 5dp.
			DisplayUtil.setFitText(holder.buyPrice, textBuyPrice,
					(int) (DisplayUtil.getScreenWidth(getActivity()) / 3.0f - DisplayUtil.dpToPx(getActivity(), 5)),
					DisplayUtil.dpToPx(getActivity(), textSize), Color.WHITE);
			holder.buyPrice.setBackgroundColor(backgroundColor);
			// Re-applied here because rows are rebuilt on scrolling or data changes and start
			// transparent.
			if (selectedPosition == position)
			    itemView.setBackgroundColor(0xff277592);
			return itemView;
		}

	}

	class ItemHolder {
		ImageView image;
		TextView code;
		TextView name;
		TextView buyPrice;
	}

	/************************************************************************************************************
	 * methods the implements state management
	 ************************************************************************************************************/

	@Override
	public void onSaveState(Bundle savedState) {
		// Only the selected index is kept across saves; openDetail clamps it if the list it later
		// meets is shorter.
		savedState.putInt("position", selectedPosition);
	}

	@Override
	public void onRestoreState(Bundle savedState) {
		super.onRestoreState(savedState);
		// With a null bundle the current index stays; a bundle without the key yields 0 from
		// getInt.
		if(savedState!=null)
		selectedPosition = savedState.getInt("position");
	}
}
