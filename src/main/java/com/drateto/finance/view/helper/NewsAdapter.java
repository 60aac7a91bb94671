/*
 * Feeds a list view with news rows, each a string array whose first entry is shown as the date and
 * fifth as the content. getView inflates the configured layout once per recycled view and attaches
 * a NewsViewHolder as its tag, which caches the two TextViews. The size settings are applied on
 * every bind, so changes take effect on the next redraw.
 */
package com.drateto.finance.view.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;

/**
 * BaseAdapter that fills news rows with the date and content columns.
 */
public class NewsAdapter extends BaseAdapter {
    private Context context;
    private String[][] rows;
    /**
     * Stays 0 until setTextSize is called.
     */
    private int textSize;
    private boolean compact;
    private int layoutId;

    public NewsAdapter(Context context) {
        this.layoutId = FinanceViewIds.Layout.news_row;
        this.compact = false;
        this.context = context;
    }

    /** Set the text size in dip. */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    /** Change the row layout. */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * When true, the date text size is reduced by 2.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /** Set the row data. */
    public void setRows(String[][] rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        // No rows set counts as an empty list.
        return rows != null ? rows.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row array.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NewsViewHolder holder;
        if (convertView == null) {
            view = View.inflate(this.context, layoutId, null);
            holder = new NewsViewHolder(view);
            view.setTag(holder);
            holder.setRootView(view);
        } else {
            view = convertView;
            holder = (NewsViewHolder) view.getTag();
        }
        TextView date_txt = holder.getDateView();
        TextView title_txt = holder.getContentView();
        // Compact mode shrinks only the date: size 16 gives a 14 dip date and 16 dip content.
        date_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compact ? textSize - 2 : textSize);
        title_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Each row must have at least five entries; indexes 1 to 3 are not shown.
        date_txt.setText(rows[position][0]);
        title_txt.setText(rows[position][4]);
        return view;
    }
}
// END OF FILE: NewsAdapter.java
