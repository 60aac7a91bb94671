/*
 * Shows a grid menu under a title bar; each cell has an icon and a title, and tapping one sends
 * that position's link and title in request 100221. urls, icons and titles are read at the same
 * position and must stay in the same order; the adapter's count comes from icons, so the other two
 * need at least as many entries. The grid has two columns in portrait and four in landscape, and
 * the adapter sizes each cell to fill the screen height. Two top bar ids and any key call
 * cancelPending.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.ListViewUtils;
import com.drateto.finance.widget.TopBar;
import com.drateto.pad.util.DisplayUtil;

public class EtfMenuView extends MyView
{
    protected ScreenContext connection;
    protected StringTable stringTable;
    protected PriceFormatter symbolCodec;
    private GridView gridView;
    /**
     * Link sent for each cell, in the same order as icons and titles.
     */
    private final String[] urls = new String[] {
            "https://www.cmoney.tw/finance/etf/quotation.aspx?fs=drateto",
            "https://www.cmoney.tw/finance/etf/filter.aspx?fs=drateto",
            "https://www.cmoney.tw/finance/etf/technical.aspx?fs=drateto",
            "https://www.cmoney.tw/finance/etf/chips.aspx?fs=drateto",
            "https://www.cmoney.tw/finance/etf/fundamental.aspx?fs=drateto",
            "https://www.cmoney.tw/finance/etf/chart.aspx?fs=drateto",
            "https://www.cmoney.tw/finance/etf/stockdetail.aspx?fs=drateto",
            "https://www.cmoney.tw/finance/etf/baseinfo.aspx?fs=drateto"
    };
    private final int[] icons = new int[] {
            FinanceViewIds.Drawable2.quotation,
            FinanceViewIds.Drawable2.filter,
            FinanceViewIds.Drawable2.technical,
            FinanceViewIds.Drawable2.chips,
            FinanceViewIds.Drawable2.fundamental,
            FinanceViewIds.Drawable2.chart,
            FinanceViewIds.Drawable2.stockdetail,
            FinanceViewIds.Drawable2.baseinfo
    };
    private final String[] titles = new String[] {
            "\u884c\u60c5",
            "\u7be9\u9078",
            "\u6280\u8853\u9762\u6392\u884c",
            "\u7c4c\u78bc\u9762\u6392\u884c",
            "\u57fa\u672c\u9762\u6392\u884c",
            "\u6298\u6ea2\u50f9\u5716",
            "\u6301\u80a1\u660e\u7d30",
            "\u57fa\u672c\u8cc7\u6599"
    };

    public EtfMenuView(ScreenContext connection)
    {
        this.connection = connection;
        stringTable = StringTable.getInstance();
        symbolCodec = PriceFormatter.getInstance();
    }

    @Override
    public void onActivityReady()
    {
        buildLayout();
    }

    private void buildLayout()
    {
        ProgressBarLayout frameLayout = (ProgressBarLayout) getContainer();
        LinearLayout body = frameLayout.getBody();
        TopBar topBar = new TopBar(getActivity());
        topBar.setOnTopClickListener(new TopBar.OnTopClickListener() {
            @Override
            public void onTopClick(int id) {
                // Only these two top bar ids call cancelPending; other ids are ignored.
                if (id == 400009 || id == 400002) {
                    EtfMenuView.this.cancelPending();
                }
            }
        });
        String title = "ETF\u5c08\u5340";
        topBar.setupTitleBar(title, 1);
        ViewGroup topLayout = frameLayout.getTopLayout();
        topLayout.removeAllViews();
        topLayout.addView(topBar);
        gridView = new GridView(getActivity());
        // Orientation 1 is portrait.
        if (getActivity().getResources().getConfiguration().orientation == 1) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(4);
        }
        // 17 is Gravity.CENTER and stretch mode 2 stretches column width; 1-pixel spacing over a
        // gray background draws gray lines between cells, and the transparent selector shows no
        // highlight on tap.
        gridView.setGravity(17);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridView.setBackgroundColor(Color.GRAY);
        gridView.setStretchMode(2);
        gridView.setSelector(new ColorDrawable(0));
        gridView.setAdapter(new EtfMenuView.EtfGridAdapter(getActivity()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is used, which is why getItem and getItemId can return null
                // and 0.
                Request req = new Request();
                req.codes = new String[]{
                    EtfMenuView.this.urls[position],
                    EtfMenuView.this.titles[position]
                };
                EtfMenuView.this.requestWithCallback(100221, req);
            }
        });
        // Full width, height wrapping the grid.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        body.addView(gridView, params);
    }

    @Override
    public boolean onKeyDown(KeyEvent keyEvent)
    {
        // Every key calls cancelPending and is reported as handled.
        cancelPending();
        return true;
    }

    /**
     * Holds a cell's views and is stored in the cell's tag.
     */
    class GridItemHolder {
        ImageView icon;
        TextView label;
    }

    private class EtfGridAdapter extends BaseAdapter
    {
        Context context;

        public EtfGridAdapter(Context context)
        {
            this.context = context;
        }

        public int getCount()
        {
            // Cell count follows icons, while position also indexes titles and urls.
            return EtfMenuView.this.icons.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }

        public View getView(int position, View view, ViewGroup viewGroup)
        {
            GridItemHolder entry;
            // A recycled view keeps its holder in the tag; a new one is inflated with no parent
            // and given a fresh holder.
            if (view == null) {
                entry = new GridItemHolder();
                view = LayoutInflater.from(context).inflate(FinanceViewIds.Layout.grid_item, null);
                view.setTag(entry);
            } else {
                entry = (GridItemHolder)view.getTag();
            }
            entry.icon = (ImageView)view.findViewById(FinanceViewIds.Id.grid_image);
            entry.icon.setBackgroundResource(EtfMenuView.this.icons[position]);
            entry.label = (TextView)view.findViewById(FinanceViewIds.Id.grid_text);
            entry.label.setText(EtfMenuView.this.titles[position]);
            // 48 dp and 36 dp converted to pixels; iconHeight is then reused to hold the computed
            // cell height.
            int margin = ListViewUtils.dpToPx(EtfMenuView.this.getActivity(), 48F);
            int iconHeight = ListViewUtils.dpToPx(EtfMenuView.this.getActivity(), 36F);
            AbsListView.LayoutParams params;
            // cells share the space left on screen: 4 rows in portrait, 2 in landscape
            if (EtfMenuView.this.getActivity().getResources().getConfiguration().orientation == 1) {
                // Worked example: screen height 1080, status bar 72, margin 144 and icon height 108
                // give (1080-72-144-108)/4 = 189 pixels per cell.
                iconHeight = (int) (
                    DisplayUtil.getScreenHeight(EtfMenuView.this.getActivity())
                        - DisplayUtil.getStatusBarHeight((Context) EtfMenuView.this.getActivity())
                        - margin
                        - iconHeight
                    ) / 4;
            } else {
                // Landscape example: screen height 720, status bar 48, margin 96 and icon height
                // 72 give (720-48-96-72)/2 = 252 pixels.
                iconHeight = (int) (
                    DisplayUtil.getScreenHeight(EtfMenuView.this.getActivity())
                        - DisplayUtil.getStatusBarHeight((Context) EtfMenuView.this.getActivity())
                        - margin
                        - iconHeight
                    ) / 2;
            }
            // Each cell gets full column width and the computed height.
            params = new AbsListView.LayoutParams(-1, iconHeight);
            view.setLayoutParams(params);
            return view;
        }
    }
}
