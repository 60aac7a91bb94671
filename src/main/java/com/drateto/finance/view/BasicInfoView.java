/*
 * Shows the current stock's basic-info items as a single list and sends request 100029 for the
 * item tapped once. onActivityReady fills three parallel arrays (item keys, codes, display names)
 * from AppSettings, choosing the keys by product type. showList, called on each layout change,
 * rebuilds the title bar and a ListView whose touch listener records the row under the finger and
 * passes each event to a GestureDetector. The GestureListener then turns a confirmed single tap
 * into the request, and a double tap into popTo(viewId), using the shared selectedPosition.
 */
package com.drateto.finance.view;

import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.TopBar;
import com.drateto.finance.widget.TopBar.OnTopClickListener;

/**
 * Flat list of basic-info items for listener.stock. A single tap requests detail 100029,
 * and a double tap pops to this view's id.
 */
public class BasicInfoView extends MyView implements AdapterView.OnItemClickListener, OnTopClickListener {
    private ScreenContext context;

    /**
     * Parallel arrays indexed by list row; the adapter's count comes from codes, so items and
     * basicNames must be at least as long.
     */
    private String[] codes, items, basicNames;
    /**
     * Set from the row under each touch-down and by onItemClick, and read on a confirmed single
     * tap; it is AdapterView.INVALID_POSITION when no row lies under the touch.
     */
    private int selectedPosition;

    public BasicInfoView(ScreenContext context) {
        this.context = context;
    }


    @Override
    public void onActivityReady() {
        // Warrant-type products listed in WARRANT_ITEM, or in the five built-in codes when that
        // key is absent, use the fixed BASIC keys; other products get key names from getBasicKey.
        AppSettings settings = context.getObject();
        String[] warrantItems;
        if (settings.containsInfoKey("WARRANT_ITEM"))
            warrantItems = settings.getInfo("WARRANT_ITEM");
        else
            warrantItems = new String[]{"0C", "0I", "0J", "0M", "0N"};

        //for warrant security
        if (listener.stock.matchesProductType(warrantItems)) {
            codes = settings.getResolvedInfo(listener.stock, "BASIC_Code");
            items = settings.getResolvedInfo(listener.stock, "BASIC_Item");
            basicNames = settings.getResolvedInfo(listener.stock, "BASIC_Name");
        } else {
            codes = settings.getResolvedInfo(listener.stock, settings.getBasicKey("Code"));
            items = settings.getResolvedInfo(listener.stock, settings.getBasicKey("Item"));
            basicNames = settings.getResolvedInfo(listener.stock, settings.getBasicKey("Name"));
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onLayoutChanged(int oldSize, int newSize) {
        showList();
    }

    /**
     * Rebuilds the whole body and top layout, with a new GestureDetector, each time the layout
     * changes.
     */
    private void showList() {
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureListener());
        ProgressBarLayout outerLayout = (ProgressBarLayout) getContainer();
        LinearLayout layout = outerLayout.getBody();
        layout.removeAllViews();
        LinearLayout header = outerLayout.getTopLayout();
        header.removeAllViews();

        if (style == 0) {
            TopBar topBar = new TopBar(getActivity());
            topBar.setOnTopClickListener(this);
            topBar.setupTitleBarWithFlags(StringTable.getInstance().getString("STOCK_DETAIL_TITLE"),
                    1, pageId);
            header.addView(topBar);
        }

        ListView listView = new ListView(getActivity());

        listView.setBackgroundResource(FinanceViewIds.Drawable2.img_listview_round_bg);
        listView.setDivider(getActivity().getResources().getDrawable(FinanceViewIds.Drawable2.img_listview_sepa_line));
        listView.setAdapter(new ItemListAdapter());
        listView.setOnItemClickListener(this);
        // When onTouch returns true, the ListView's own handling of that event is skipped, so the
        // gesture detector decides what the touch does.
        listView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    selectedPosition = ((ListView) v).pointToPosition((int) event.getX(), (int) event.getY());
                return gestureDetector.onTouchEvent(event);
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * Every key is consumed and handled like top action 400002, which cancels pending requests.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int action) {
        switch (action) {
            case 400009:
            case 400002:
                cancelPending();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedPosition = position;
    }

    @Override
    public void markFinished() {
    }

    private class ItemListAdapter extends BaseAdapter {
        public ItemListAdapter() {
        }

        @Override
        public int getCount() {
            return codes != null ? codes.length : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout itemView = (LinearLayout) convertView;
            if (itemView == null) {
                itemView = new LinearLayout(getActivity());
                itemView.setOrientation(LinearLayout.HORIZONTAL);
                itemView.setGravity(Gravity.CENTER_VERTICAL);

                TextView textView1 = new TextView(getActivity());
                textView1.setTextColor(0xFFFFFFFF);
                // Text size is a fixed 26 px here rather than a resource dimension.
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
                textView1.setHeight(getDimensionPx(3));

                // Only the display name is shown; the code and item key for the row are read again
                // when it is tapped.
                textView1.setText(basicNames[position]);
                textView1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView1.setPadding(30, 0, 0, 0);

                itemView.addView(textView1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                TextView textView1 = (TextView) itemView.getChildAt(0);
                textView1.setText(basicNames[position]);
            }
            return itemView;
        }
    }

    /**
     * Reads selectedPosition as the touch listener left it, because MotionEvent positions are not
     * checked again here.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap that started outside any row is not consumed and sends no request.
            if (selectedPosition == AdapterView.INVALID_POSITION)
                return false;
            // Same order as the detail screen: item, code, name, then the stock code.
            String[] codes = new String[4];
            codes[0] = BasicInfoView.this.items[selectedPosition];
            codes[1] = BasicInfoView.this.codes[selectedPosition];
            codes[2] = BasicInfoView.this.basicNames[selectedPosition];
            codes[3] = listener.stock.stockCode;

            Request request = new Request(listener.stock);
            request.codes = codes;
            requestWithCallback(100029, request);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true from onDoubleTap and onDoubleTapEvent consumes the whole double tap,
            // so it never also counts as a single tap.
            popTo(viewId);
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }
    }
}
