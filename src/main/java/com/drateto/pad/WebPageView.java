/*
 * Shows a web page in the host screen's body, optionally under a title bar, configured by an extra
 * string of up to three '@'-separated fields. The constructor parses the fields, onActivityReady
 * builds the views, and the back key and title-bar handlers step back through the web history
 * before leaving the page. When the company type is "MEGA" the page also gets a clickable title,
 * zoom support, and back keys routed through onTopClick.
 */
package com.drateto.pad;

import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.drateto.finance.account.BillingWebView;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

public class WebPageView extends MyView implements
        TitleBar.OnTopClickListener {

    private String channel;
    private String title;
    private boolean showHeader;
    private boolean includeUserGroup;
    private ScreenContext parent;
    private BillingWebView webView;

    public WebPageView(ScreenContext parent, String extra, String title) {

        this.parent = parent;

        showHeader = true;
        includeUserGroup = true;
        channel = "&channel=undefine";

        if (!TextUtils.isEmpty(extra)) {

            // Field one is the channel, field two "Y" shows the header, field three "Y" adds the
            // user group; for example "&channel=ab@N" gives that channel, no header, and group
            // included.
            String[] parts = extra.split("@");
            channel = parts[0];

            if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
                showHeader = parts[1].equalsIgnoreCase("Y");
            }

            if (parts.length > 2 && !TextUtils.isEmpty(parts[2])) {
                includeUserGroup = parts[2].equalsIgnoreCase("Y");
            }
        }

        this.title = title;
    }

    @Override
    public void onActivityReady() {

        buildView();
    }

    @Override
    public void setViewId(int pageIndex) {
    }

    public void buildView() {

        // The body is cleared first, so calling buildView again replaces the title bar and web
        // view rather than adding more.
        LinearLayout content = ((ProgressBarLayout) getContainer()).getBody();
        content.removeAllViews();

        if (showHeader) {

            TitleBar topBar = new TitleBar(getActivity());

            if (ACCInfo.getInstance().getCompanyType().equals("MEGA")) {
                topBar.setOnTopClickListener(this);
                topBar.setTitle(title, 1);
            } else {
                topBar.setTitleStyle(title, 0, pageId);
            }

            content.addView(topBar);
        }

        // The page reads its channel and extra from this view's fields each time it asks, so they
        // reflect the parsed constructor values.
        webView = new BillingWebView(parent) {
            @Override
            protected void onMessage(Message msg) {
            }

            @Override
            public String getChannel() {
                return WebPageView.this.channel;
            }

            @Override
            public Object getPrevious() {
                return null;
            }

            @Override
            public String getExtra() {

                String group = "";

                if (WebPageView.this.includeUserGroup) {
                    // With the group excluded the extra is an empty string.
                    group = UserGroup.getInstance().getAccountGroup().toString();
                }

                return group;
            }
        };

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        if (ACCInfo.getInstance().getCompanyType().equals("MEGA")) {
            webView.setOrg("GPAD");
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        }

        webView.setAutoLoad(true);

        // Weight 1 lets the web view take the height left under the title bar.
        LinearLayout.LayoutParams webLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webLayout.weight = 1.0f;
        content.addView(webView, webLayout);
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {

        // The key always counts as handled; "MEGA" goes back through web history first, while
        // other types cancel the pending request right away.
        if (ACCInfo.getInstance().getCompanyType().equals("MEGA")) {
            onTopClick(400002);
        } else {
            cancelPending();
        }

        return true;
    }

    @Override
    public void onTopClick(int actionType) {

        // Both action codes act as back; any other code is ignored. The web view must already be
        // built, or this throws.
        if (actionType == 400009 || actionType == 400002) {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {

                if (ACCInfo.getInstance().getCompanyType().equals("MEGA")) {
                    requestSilently(150);
                } else {
                    cancelPending();
                }
            }
        }
    }
}
