package com.drateto.finance.view.helper;

import android.view.View;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;

public class NewsViewHolder {
    private TextView contentView;
    private TextView dateView;
    private View rootView;

    /**
     * Both TextViews are looked up lazily on first use and then kept.
     */
    public NewsViewHolder(View itemView) {
        this.rootView = itemView;
    }

    /** Get the date TextView. Zero findViewById on subsequent calls. */
    public TextView getDateView() {
        if (this.dateView == null) {
            this.dateView = (TextView) this.rootView.findViewById(FinanceViewIds.Id.news_date);
        }
        return this.dateView;
    }

    /** Get the content TextView. Zero findViewById on subsequent calls. */
    public TextView getContentView() {
        if (this.contentView == null) {
            this.contentView = (TextView) this.rootView.findViewById(FinanceViewIds.Id.news_content);
        }
        return this.contentView;
    }

    /** Set the root view — called by the adapter after inflation. */
    public void setRootView(View rootView) {
        // The cached TextViews are not cleared, so they stay bound to the previous root if a
        // different view is passed.
        this.rootView = rootView;
    }
}
// END OF FILE: NewsViewHolder.java
