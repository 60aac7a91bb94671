/*
 * Configures a single-column secure-area menu page from app settings and redraws it on every
 * layout change. onActivityReady must run first: it fills the inherited text size, row layout,
 * title and name, code and type lists. rebuildContent then clears the body, adds a title bar and
 * calls the inherited buildButtons.
 */
package com.drateto.finance.account.secarea;

import android.widget.LinearLayout;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppSettings;

public class AccMessagePage extends SecAreaMenuPage {

    public AccMessagePage(ScreenContext context) {
        super(context);
    }

    @Override
    public void onActivityReady() {
        itemTextSize = getActivity().getResources()
                .getDimensionPixelSize(AccountResources.Dimen.acc_message_textsize);
        itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;

        AppSettings settings = host
                .getObject();

        // The listener's sortKey is used as a prefix: a key of "X" reads the settings entries
        // "X_Name", "X_Code" and "X_Type".
        String headerString = listener.sortKey;
        title = listener.sortName;
        itemNames = settings.getInfo(headerString + "_Name");
        itemCodes = settings.getInfo(headerString + "_Code");
        itemTypes = settings.getInfo(headerString + "_Type");

        columnCount = 1;
    }

    @Override
    public void onLayoutChanged(int width, int height) {
        rebuildContent();
    }

    public void rebuildContent() {
        final ProgressBarLayout container = (ProgressBarLayout) this
                .getContainer();

        LinearLayout content = container.getBody();
        // Clearing first keeps repeated layout changes from stacking duplicate title bars and
        // buttons.
        content.removeAllViews();

        TitleBar title = new TitleBar(getActivity());
        title.setTitleStyle(this.title, 0, pageId);
        content.addView(title);

        // Buttons
        buildButtons(content);
    }
}
