/*
 * Shows a dialog that lists the user's subscribed alerts grouped by stock, with one on/off switch
 * for all alerts and a delete icon on each alert. Opening it sends a query through the screen
 * context's network. onEvent parses each reply and posts message 0 or 1 to the handler, which
 * fills or trims subscriptionData and then refreshes the adapter. The adapter reads
 * subscriptionData.itemMatrix directly, with one group per stock and one child per alert. Query
 * and delete replies both arrive through onEvent, so requestType records which kind this dialog
 * sent last; switch changes use their own listener and report to OnChangeListener.
 */
package com.drateto.finance.view.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.ResponseParser;
import com.drateto.finance.core.object.FunctionGroup;
import com.drateto.finance.core.object.FunctionItem;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds.Drawable2;
import com.drateto.finance.view.FinanceViewIds.Id;
import com.drateto.finance.view.FinanceViewIds.Layout;
import com.drateto.finance.widget.SwitchButton;
import com.drateto.pad.util.DisplayUtil;

import java.util.ArrayList;

public class SubscriptionAlertDialog extends Dialog implements EventListener {

    /**
     * Provides getNetwork(), through which every request of this dialog is sent.
     */
    private ScreenContext requestManager;

    private Activity activity;

    private SwitchButton switchButton;

    private TextView titleView;

    private RelativeLayout titleLayout;

    private ExpandableListView listView;

    private SubscriptionAdapter adapter;

    private RequestBuilder stockRequest;

    private Handler handler;

    /**
     * Parsed query reply. itemMatrix holds one list per group and one FunctionItem per alert, and
     * both handler cases and the adapter read or edit it in place.
     */
    private FunctionGroup subscriptionData;

    /**
     * Current switch state. initialAlertOn keeps the state from the last query reply, so
     * refreshIfChanged can tell whether the user changed it.
     */
    private boolean alertOn = false;

    private boolean initialAlertOn = false;

    private StringTable settings;

    /**
     * Maps an item title code to its display label. It is built from a comma-separated setting
     * whose entries are split on "_" into key and label.
     */
    private Bundle nameBundle;

    /**
     * Maps a stock id to its display name, taken from the "stkNames" bundle passed to the
     * constructor.
     */
    private Bundle stockNames;

    private ArrayList<Bundle> bundleList;

    /**
     * Key of the alert waiting for a delete reply, in the form group_child_contentLayout; it is
     * null when none is pending.
     */
    private String pendingKey;

    public OnChangeListener listener;

    /**
     * Kind of the last request sent with this dialog as listener. It must be set before each such
     * subscribeTopic call, because onEvent branches on it and only the most recent value is kept.
     */
    private int requestType;

    private final int requestQuery = 0;
    private final int requestDelete = 2;

    private final int stateOff = 0;

    private final int stateOn = 1;

    public interface OnChangeListener {
        public void onChanged();
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public SubscriptionAlertDialog(Activity activity, View view, ScreenContext requestManager, Bundle names) {
        super(activity);
        // The handler is bound to the thread that creates the dialog, so changes to views and to
        // subscriptionData made from network replies run there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 0 means a query reply was parsed: show the title, expand every group
                    // so its alerts are visible, and set the switch to the server's expanded flag.
                    case 0:
                        if ((subscriptionData != null) && (subscriptionData.groupOrder > 0)) {
                            titleLayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < subscriptionData.itemMatrix.size(); i++) {
                                listView.expandGroup(i);
                                Bundle names = new Bundle();
                                for (int j = 0; j < subscriptionData.itemMatrix.get(i).size(); j++) {
                                    names.putBoolean(subscriptionData.itemMatrix.get(i).get(j).itemTitle, true);
                                    bundleList.add(names);
                                }
                            }
                        }
                        // Both fields take the server's state, so the switch starts unchanged and
                        // refreshIfChanged sends nothing.
                        if (subscriptionData.expanded) {
                            alertOn = true;
                            initialAlertOn = true;
                        } else {
                            alertOn = false;
                            initialAlertOn = false;
                        }
                        if (alertOn) {
                            switchButton.setChecked(true);
                        } else {
                            switchButton.setChecked(false);
                        }
                        adapter.notifyDataSetChanged();
                        return true;
                    // Message 1 means a delete succeeded, so the pending alert is removed locally
                    // rather than by querying again.
                    case 1:
                        if (pendingKey == null)
                            return true;
                        // With pendingKey "1_0_contentLayout", g is 1 and c is 0, so the first
                        // alert of the second group is removed.
                        int g = Integer.parseInt(pendingKey.split("_")[0]);
                        int c = Integer.parseInt(pendingKey.split("_")[1]);
                        subscriptionData.itemMatrix.get(g).remove(c);
                        pendingKey = null;
                        // An emptied group is dropped because getGroupView reads the first child
                        // of every group.
                        if (subscriptionData.itemMatrix.get(g).size() == 0)
                            subscriptionData.itemMatrix.remove(g);
                        if (subscriptionData.itemMatrix.size() == 0) {
                        }
                        adapter.notifyDataSetChanged();
                        return true;
                }
                return false;
            }
        });
        this.requestManager = requestManager;
        this.activity = activity;
        settings = StringTable.getInstance();
        // Assumes names carries a "stkNames" bundle, since group headers look stock names up in
        // it.
        this.stockNames = names.getBundle("stkNames");
        // initViews also starts the query, so replies can arrive only after the handler exists.
        initViews((ViewGroup) view);
    }

    private void initViews(ViewGroup view) {
        if (this.subscriptionData == null)
            loadSubscriptions();

        String[] names = settings.getString("SUBSCRIPTION_PREFECTURE_ALERT_FUNCTION_NAME").split(",");
        int length = names.length;
        nameBundle = new Bundle();
        for (int i = 0; i < length; i++) {
            // Each entry must contain "_", or name[1] throws; an entry "x_Label" maps x to Label.
            String[] name = names[i].split("_");
            nameBundle.putString(name[0], name[1]);
        }
        bundleList = new ArrayList<Bundle>();
        titleLayout = (RelativeLayout) view.findViewById(Id.title_layout);
        titleView = (TextView) view.findViewById(Id.title);

        DisplayUtil.fitColoredText(titleView, settings.getString("SUBSCRIPTION_PREFECTURE_ALERT_CONTENT_TITLE"), (int) DisplayUtil.getScreenWidth(activity), DisplayUtil.getScaledSize(activity, 12), Color.WHITE);
        switchButton = (SwitchButton) view.findViewById(Id.switch_btn);
        // Each toggle sends the new state at once through submitAlertChange.
        switchButton.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(SwitchButton v, boolean on) {
                alertOn = on;
                submitAlertChange();
            }
        });
        listView = (ExpandableListView) view.findViewById(Id.expandable_listview);
        listView.setGroupIndicator(null);
        // Consuming group clicks keeps every group expanded after message 0 opens them.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        adapter = new SubscriptionAdapter();
        listView.setAdapter(adapter);
    }

    private void loadSubscriptions() {
        stockRequest = RequestBuilder.getInstance();
        String xml = stockRequest.buildQueryRequest();

        requestType = requestQuery;
        // The reply comes back to onEvent, which handles it as a query because requestType was set
        // just above.
        requestManager.getNetwork().subscribeTopic(this, xml, "STK", 100000);
    }


    private class SubscriptionAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            if ((subscriptionData == null) || (subscriptionData.itemMatrix == null))
                return 0;
            // A single empty group counts as no groups, so nothing is drawn for an empty reply.
            return (subscriptionData.itemMatrix.size() == 1
                    && subscriptionData.itemMatrix.get(0).size() == 0) ? 0 : subscriptionData.itemMatrix.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if ((subscriptionData == null) || (subscriptionData.itemMatrix == null))
                return 0;
            return subscriptionData.itemMatrix.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, which shift after a deletion, so they are declared unstable.
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = activity.getLayoutInflater().inflate(Layout.item_subscription_prefecture_detail_group_item,
                        parent, false);
                convertView.setBackgroundColor(Color.BLACK);
                holder.subTitle = (TextView) convertView.findViewById(Id.sub_title);
                holder.subTitle.setTextColor(Color.WHITE);
                holder.name = (TextView) convertView.findViewById(Id.name);
                holder.name.setTextColor(0xff0c8bcf);
                convertView.setTag(holder);
            } else
                holder = (GroupViewHolder) convertView.getTag();
            holder.subTitle.setText("");
            holder.name.setText("");
            DisplayUtil.fitText(holder.subTitle, settings.getString("SUBSCRIPTION_PREFECTURE_ALERT_SUBTITLE"), (int) (DisplayUtil.getScreenWidth(activity) / 2.0f), DisplayUtil.getScaledSize(activity, 10));
            // The stock name comes from the first alert's itemId, so every group must hold at
            // least one alert.
            DisplayUtil.fitText(holder.name, stockNames.getString(subscriptionData.itemMatrix.get(groupPosition).get(0).itemId), (int) (DisplayUtil.getScreenWidth(activity) / 2.0f), DisplayUtil.getScaledSize(activity, 10));
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = activity.getLayoutInflater().inflate(Layout.item_subscription_prefecture_detail,
                        parent, false);
                convertView.setBackgroundColor(0xff111416);
                holder.head = (LinearLayout) convertView.findViewById(Id.head);
                holder.head.getLayoutParams().height = (int) DisplayUtil.getScaledSize(activity, 30);
                holder.titleOne = (TextView) convertView.findViewById(Id.title_one);
                holder.deleteButton = (TextView) convertView.findViewById(Id.delete);
                holder.contentLayout = (LinearLayout) convertView.findViewById(Id.content_layout);
                holder.contentLayout.getLayoutParams().height = (int) DisplayUtil.getScaledSize(activity, 20);
                holder.title = (TextView) convertView.findViewById(Id.title);
                holder.content = (TextView) convertView.findViewById(Id.content);
                holder.alertIcon = (ImageView) convertView.findViewById(Id.alert);
                holder.alertIcon.getLayoutParams().width = (int) DisplayUtil.getScaledSize(activity, 20);
                holder.alertIcon.getLayoutParams().height = (int) DisplayUtil.getScaledSize(activity, 16);
                holder.alertIcon.setImageResource(Drawable2.func_del);
                convertView.setTag(holder);
            } else
                holder = (ChildViewHolder) convertView.getTag();
            // Tags are rewritten on every bind because recycled rows move to new positions; the
            // click handler reads the icon's tag to build pendingKey.
            holder.alertIcon.setTag(groupPosition + "_" + childPosition);
            holder.contentLayout.setTag(groupPosition + "_" + childPosition + "_contentLayout");
            holder.head.setVisibility(View.GONE);
            holder.title.setText("");
            holder.content.setText("");
            // The column header row shows only above the first alert of each group.
            if (childPosition == 0)
                holder.head.setVisibility(View.VISIBLE);
            else
                holder.head.setVisibility(View.GONE);

            DisplayUtil.fitColoredText(holder.titleOne, (settings.getString("SUBSCRIPTION_PREFECTURE_ALERT_TITLE_ONE")), (int) (DisplayUtil.getScreenWidth(activity) / 2.0f), DisplayUtil.getScaledSize(activity, 8), 0xff777e81);
            DisplayUtil.fitColoredText(holder.deleteButton, settings.getString("SUBSCRIPTION_PREFECTURE_ALERT_DELETE"), (int) (DisplayUtil.getScreenWidth(activity) / 2.0f), DisplayUtil.getScaledSize(activity, 8), 0xff777e81);
            DisplayUtil.fitColoredText(holder.title, nameBundle.getString(subscriptionData.itemMatrix.get(groupPosition).get(childPosition).itemTitle), (int) (DisplayUtil.getScreenWidth(activity) / 2.0f), DisplayUtil.getScaledSize(activity, 12), 0xff777e81);
            // Dashes in itemIcon are shown as slashes, so "10-20" reads as "10/20".
            DisplayUtil.fitColoredText(holder.content, subscriptionData.itemMatrix.get(groupPosition).get(childPosition).itemIcon.replace("-", "/"), (int) (DisplayUtil.getScreenWidth(activity) / 2.0f), DisplayUtil.getScaledSize(activity, 12), Color.WHITE);
            holder.alertIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the icon itself, whose id is Id.alert, so this yields, for example,
                    // "0_2_contentLayout" for group 0, child 2; message 1 parses it back.
                    pendingKey = v.findViewById(Id.alert).getTag().toString() + "_" + "contentLayout";
                    bundleList.get(groupPosition).putBoolean(subscriptionData.itemMatrix.get(groupPosition).get(childPosition).itemTitle, false);
                    // The item's itemParam becomes "0" and the whole group list goes with the
                    // delete request. The alert is removed from the list only when the reply
                    // reports success.
                    subscriptionData.itemMatrix.get(groupPosition).get(childPosition).itemParam = "0";
                    submitDeletion(subscriptionData.itemMatrix.get(groupPosition).get(childPosition).itemId, subscriptionData.itemMatrix.get(groupPosition));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    private class GroupViewHolder {
        TextView subTitle;
        TextView name;
    }

    private class ChildViewHolder {
        LinearLayout head;
        LinearLayout contentLayout;
        TextView title;
        TextView titleOne;
        TextView deleteButton;
        TextView content;
        ImageView alertIcon;
    }

    /**
     * Builds a one-item update whose itemParam is "0" when the switch is off and a fixed non-zero
     * value when it is on. It uses its own listener, so requestType is untouched and onEvent is
     * bypassed; success notifies OnChangeListener and failure shows the server message.
     */
    private void submitAlertChange() {
        ArrayList<FunctionItem> params = new ArrayList<FunctionItem>();
        FunctionItem param = new FunctionItem();
        param.itemTitle = "34";
        param.itemIcon = "";
        param.itemType = "";
        if (alertOn)
            param.itemParam = "2147483647";
        else
            param.itemParam = "0";
        params.add(param);
        stockRequest = RequestBuilder.getInstance();
        String xml = stockRequest.buildUpdateRequest("", params);

        requestManager.getNetwork().subscribeTopic(new EventListener() {
            @Override
            public void onEvent(RequestPair req) {
                if (req.info.isSuccess()) {
                    if (listener != null)
                        listener.onChanged();
                } else {
                    Toast.makeText(activity, new String(req.info.message), Toast.LENGTH_LONG).show();
                }
            }
        }, xml, "STK", 100000);
    }

    /**
     * Puts stockID and the alert list of its group into one update request; the reply reaches
     * onEvent as a delete.
     */
    private void submitDeletion(String stockID, ArrayList<FunctionItem> params) {
        requestType = requestDelete;
        stockRequest = RequestBuilder.getInstance();
        String xml = stockRequest.buildUpdateRequest(stockID, params);
        requestManager.getNetwork().subscribeTopic(this, xml, "STK", 100000);
    }

    @Override
    public void onEvent(RequestPair req) {
        ResponseParser tempParse = new ResponseParser();
        RequestPacket info = req.info;

        // A failed request of either kind only shows the message, and subscriptionData and
        // pendingKey stay as they are.
        if (info.isSuccess()) {
            if (requestType == requestQuery) {
                if (subscriptionData == null)
                    subscriptionData = new FunctionGroup();
                subscriptionData = tempParse.parseTable(new String(info.cachedBytes));
                // Message 0 is sent only when the parsed group name is "200" and itemMatrix is
                // null or non-empty.
                if ((subscriptionData.groupName.equals("200")) && (subscriptionData.itemMatrix == null || subscriptionData.itemMatrix.size() != 0)) {
                    handler.sendEmptyMessage(0);
                }
            } else if (requestType == requestDelete) {
                String xml = new String(info.cachedBytes);
                // Any reply text containing "200" counts as success here.
                if (xml.contains("200")) {
                    handler.sendEmptyMessage(1);
                }
            }
        } else {
            String message = new String(info.message);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * initialAlertOn changes only on a query reply, so after the switch has been toggled and sent,
     * a differing state is sent again.
     */
    public void refreshIfChanged() {
        if (alertOn != initialAlertOn) {
            submitAlertChange();
        }
    }
}
