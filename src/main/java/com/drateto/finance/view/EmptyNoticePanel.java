/*
 * Shows the news list when newsItems holds at least one entry, and a not-supported notice view
 * when it is null or empty.
 */
package com.drateto.finance.view;

import android.view.View;

import com.drateto.finance.core.ScreenContext;

public class EmptyNoticePanel extends NewsPage {

    public EmptyNoticePanel(ScreenContext screen) {
        super(screen);
    }

    @Override
    protected View createListView() {
        if(newsItems != null && newsItems.length > 0){
            return super.createListView();
        }else {
            return createNotSupportedView("\u76ee\u524d\u7121\u516c\u544a\u8a0a\u606f");
        }
    }
}
