/*
 * Shows a grid of adviser groups loaded from a remote JSON file, with one square icon and label
 * per group. onPause shows a loading indicator, subscribes a file request built from the broker
 * code and draws the page. The response arrives through onEvent, passes through fileHandler into
 * parseGroups, and triggers another refreshView through refreshHandler. The groups list is the
 * shared state: the grid is drawn only once it is non-null, and the adapter reads it for count,
 * labels and click data.
 */
package com.drateto.finance.account.secarea;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestmentAdviserPage extends MyView
        implements TitleBar.OnTopClickListener, EventListener {

    private GridView gridView;
    /**
     * Icon width and height in pixels, set by computeItemSize.
     */
    private int itemSize;
    private int gridSpacing;
    private int gridPadding;
    /**
     * Chosen in onActivityReady as 4 in landscape and 3 otherwise; computeItemSize also divides
     * the screen width by it.
     */
    private int columns;
    private ScreenContext context;

    private ACCInfo accInfo;
    private PriceFormatter assetLoader;

    /**
     * One map per group with name, market and url strings; null until a file packet has been
     * parsed.
     */
    private ArrayList<HashMap<String, String>> groups;
    private HashMap<String, String> currentGroup;

    /**
     * Drops packets that arrive after finished is set or that carry any token other than GETFILE.
     */
    private Handler fileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!finished) {
                RequestPacket response = (RequestPacket) msg.obj;

                if (response.token.equals("GETFILE")) {
                    parseGroups(assetLoader.bytesToString(response.extraPayload));
                }
            }
        }
    };

    private final String KEY_NAME = "name";
    private final String KEY_MARKET = "market";
    private final String KEY_URL = "url";

    public InvestmentAdviserPage(ScreenContext context) {
        super();
        this.context = context;
    }

    @Override
    public void onActivityReady() {
        accInfo = ACCInfo.getInstance();
        assetLoader = PriceFormatter.getInstance();

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            columns = 4;
        else
            columns = 3;
    }

    @Override
    public void onPause() {
        // Show progress bar
        refreshHandler.sendEmptyMessage(1);

        // Builds the AGGRPS file request under a path ending in the account's broker code;
        // subscribing with this page as listener sends the response to onEvent.
        String command = RequestBuilder.getInstance().buildFileRequest("AGGRPS",
                "00000000000000",
                "PCOMS\\" + accInfo.getBrokerCode(), "");
        // Callback: GETFILE
        context.getNetwork().subscribeTopic(this, command, "STK", 100000);
        // Draws right away so the title bar shows; the grid appears only once groups has been
        // filled.
        refreshView();
    }

    public void refreshView() {
        final ProgressBarLayout container = (ProgressBarLayout) this
                .getContainer();

        LinearLayout content = container.getBody();
        // Body and top are both cleared because refreshView runs again after each parse, and old
        // views would otherwise pile up.
        content.removeAllViews();

        ViewGroup top = container.getTopLayout();
        top.removeAllViews();

        if (style == 0) {
            TitleBar title = new TitleBar(getActivity());
            title.setOnTopClickListener(this);
            title.setTitle("投顧專區", marginLeft == 1 ? 1 : 0);

            top.addView(title);
        }

        refreshHandler.sendEmptyMessage(2);

        if (groups != null) {
            computeItemSize();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            params.weight = 1;

            gridView = new GridView(context.getContext());
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Example: a 1080-pixel-wide screen with 3 columns gives itemSize 324 and gridPadding
            // 36, so the grid has 36 pixels top and bottom and 18 between rows.
            gridView.setPadding(0, gridPadding, 0, gridPadding);
            gridView.setVerticalSpacing(gridPadding / 2);
            gridView.setNumColumns(columns);
            gridView.setGravity(Gravity.CENTER);
            gridView.setColumnWidth(itemSize);
            gridView.setAdapter(new GroupAdapter());

            content.addView(gridView, params);
        }
    }

    /**
     * Message codes: 1 shows the loading text, 2 hides it, and 3 redraws the page after
     * parseGroups has filled groups.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2)
                stopLoading();
            else if (msg.what == 3)
                refreshView();
            else if (msg.what == 1)
                showLoading("取得資料中");
        }
    };

    private void computeItemSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        // Items must be square
        int sWidth = screenSize.x;
        int sHeight = screenSize.y;

        // sWidth / columns is integer division before the 0.9 factor: 1000 pixels over 3 columns
        // gives 333, then 299 after truncation.
        itemSize = (int) ((sWidth / columns) * 0.9);
        gridSpacing = (int) ((sWidth / columns) * 0.9);
        gridPadding = (int) ((sWidth / columns) * 0.1);
    }

    /*
	 * View holder pattern for speed
	 */
    private class ViewHolder {
        ImageView icon;
        TextView label;
    }

    /**
     * Returns one picture name per CRLF-separated line, or null when readFile returns null.
     */
    private String[] readPicOrderLines(Context context, String fileName) {
        byte[] data = assetLoader.readFile(context, fileName);
        if (data == null)
            return null;
        else
            return assetLoader.bytesToString(data).split("\r\n");
    }

    private class GroupAdapter extends BaseAdapter {

        String picName;
        String[] picOrder;

        public GroupAdapter() {
            picOrder = readPicOrderLines(context.getContext(), "InvestmentAdviserPicOrder.txt");
        }

        @Override
        public View getView(final int position, View cv, ViewGroup parent) {
            ViewHolder holder;

            if (cv == null) {
                holder = new ViewHolder();
                cv = getActivity().getLayoutInflater().inflate(
                        AccountResources.Layout.investment_adviser_layout,
                        parent, false);
                holder.icon = (ImageView) cv.findViewById(AccountResources.Id.img);
                holder.label = (TextView) cv.findViewById(AccountResources.Id.text);

                // Link view holder with current layout
                cv.setTag(holder);
            } else {
                // Load previous view holder
                holder = (ViewHolder) cv.getTag();
            }

            // Line N of the order file names the icon for group N. Groups beyond the last line, or
            // every group when the file is missing, use WeeklySelection; with three lines,
            // position 3 falls back.
            if (picOrder != null && picOrder.length > position)
                picName = picOrder[position];
            else
                picName = "WeeklySelection";

            holder.label.setText(groups.get(position).get(KEY_NAME));
            holder.label.setTextSize(20);
            holder.icon.setImageDrawable(assetLoader.loadDrawable(context.getContext(), picName + ".png"));
            holder.icon.getLayoutParams().width = itemSize;
            holder.icon.getLayoutParams().height = itemSize;

            // A new listener is attached on each bind, so a recycled row passes on its current
            // position rather than the one it was first built for.
            View.OnClickListener clickLabel = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Request request = new Request();
                    request.dataItem = GroupManager.getInstance().selectLastGroup();
                    request.payload = null;
                    request.sortOrder = 1;
                    // The whole group map, including its url, goes with the request, together with
                    // the group most recently selected in GroupManager.
                    request.extras2 = groups.get(position);

                    requestWithCallback(100216, request);
                }
            };

            holder.icon.setOnClickListener(clickLabel);
            holder.label.setOnClickListener(clickLabel);
            return cv;
        }

        @Override
        public final int getCount() {
            return groups.size();
        }

        @Override
        public final Object getItem(int index) {
            return groups.get(index);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }
    }

    @Override
    public void onTopClick(final int clickId) {
    }


    @Override
    public void onEvent(RequestPair request) {
        // Hands request.info to fileHandler, so parsing and the redraw it triggers run on that
        // handler's thread rather than on the caller's.
        fileHandler.sendMessage(fileHandler.obtainMessage(0, request.info));
    }

    private void parseGroups(String packet) {
        try {
            // groups is replaced before parsing. Malformed JSON or a missing name, market or url
            // key stops the loop, leaves the list empty or partial, and sends no redraw message.
            groups = new ArrayList<HashMap<String, String>>();
            JSONObject object = new JSONObject(packet);
            JSONArray array = object.getJSONArray("groups");

            for (int i = 0; i < array.length(); i++) {
                currentGroup = new HashMap<String, String>();
                object = array.getJSONObject(i);

                currentGroup.put(KEY_NAME, object.getString(KEY_NAME));
                currentGroup.put(KEY_MARKET, object.getString(KEY_MARKET));
                currentGroup.put(KEY_URL, object.getString(KEY_URL));

                groups.add(currentGroup);
            }

            refreshHandler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
