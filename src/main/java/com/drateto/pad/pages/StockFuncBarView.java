package com.drateto.pad.pages;

import android.view.View;
import android.widget.Button;

import com.drateto.pad.util.InfoButton.ButtonInfo;

/**
 * The function bar over the quote pager. It folds away while the pager is expanded, after the
 * pager has been left alone, and every press of one of its buttons is reported to the click
 * listener, which starts that wait again.
 */
public class StockFuncBarView extends DraggableStkFuncView {
    View.OnClickListener clickListener = null;

    /** The quote pager (QuotePagerFrag) takes the bar's actions as sent by view 240. */
    public StockFuncBarView() {
        pageType = 240;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onButtonPressed(Button button, ButtonInfo info) {
        if (clickListener != null) {
            clickListener.onClick(button);
        }
        super.onButtonPressed(button, info);
    }

    /**
     * Expanded, the pager takes the bar's place and the bar is hidden; otherwise it shows.
     */
    public void setExpanded(boolean expanded) {
        if (container != null) {
            container.setVisibility(expanded ? View.GONE : View.VISIBLE);
        }
    }
}
