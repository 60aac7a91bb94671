/*
 * Shows a titled BillingWebView for a URL given through the listener's tag, and sends a command
 * with the stock code picked in the page. onActivityReady takes the title and URL from a
 * two-string array, clears the container body, adds a TopBar with a back button when style is 0,
 * and adds the web view to fill the remaining height. A stock selection stores the code in result
 * and posts message 0, which the handler answers by sending command 100024 with that code and
 * stopping loading. After markFinished the handler ignores every message and the web view's
 * listener is removed.
 */
package com.drateto.pad.pages;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.account.BillingWebView;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.TopBar;
import com.drateto.securities.widget.DratetoWebViewExt;

public class WebClubPage extends MyView implements TopBar.OnTopClickListener {
    private String title;
    private BillingWebView account;
    private String webClubUrl;

    private StringTable pInfo;
    private ScreenContext context;
    /**
     * The handler runs on the thread whose Looper was current when the page was constructed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (WebClubPage.this.finished) {
                return;
            }
            // A negative what is an error: loading stops, and the packet's text is shown if there
            // is any.
            if (msg.what < 0) {
                DratetoLog.logDebug("Coop_Stock_Dog_Detail callback error");
                WebClubPage.this.stopLoading();
                RequestPacket message = (RequestPacket) msg.obj;
                if ((message != null) && (message.message != null)) {
                    WebClubPage.this.showProgressMessage(message.message);
                }
            } else {
                // Every non-negative message replaces listener.group with msg.obj, which is null
                // for the empty message sent on stock selection; only what 0 sends the command.
                WebClubPage.this.listener.group = ((RequestPacket) msg.obj);
                if (msg.what == 0) {
                	WebClubPage.this.sendCommand(100024, WebClubPage.this.result.stockCode);
                    WebClubPage.this.stopLoading();
                }
            }
        }
    };
    private StockData result;


    public WebClubPage(ScreenContext context) {
        this.context = context;
        this.pInfo = StringTable.getInstance();
    }

    @Override
    public void onActivityReady() {
        // The tag must be a String array with the title at index 0 and the URL at index 1;
        // anything else throws on the cast or the index.
        String[] mData = (String[]) this.listener.tag;
        this.title = mData[0];
        this.webClubUrl = mData[1];

        ProgressBarLayout parent = (ProgressBarLayout) getContainer();
        LinearLayout ll = parent.getBody();
        // Cleared so a repeated call does not stack a second web view.
        ll.removeAllViews();

        addTopBar(parent, this.title);

        // The overrides supply the URL from webClubUrl, an empty channel and no previous object.
        this.account = new BillingWebView(this.context) {
            @Override
            protected void onMessage(Message msg) {
            }

            @Override
            public String getWebClubUrl() {
                return WebClubPage.this.webClubUrl;
            }

            @Override
            public String getChannel() {
                return "";
            }

            @Override
            public Object getPrevious() {
                return null;
            }
        };
        this.account.setAutoLoad(true);
        this.account.setListener(new DratetoWebViewExt.OnStockSelectedListener() {

            @Override
            public void onStockSelected(String code) {
                // A new StockData is made for each selection; the handler reads result when
                // message 0 arrives, so a later selection before then replaces the code that is
                // sent.
                WebClubPage.this.result = new StockData();
                WebClubPage.this.result.stockCode = code;
                WebClubPage.this.handler.sendEmptyMessage(0);
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; weight 1 lets the web view take the space
        // left under the top bar.
        LinearLayout.LayoutParams layoutMachingParams = new LinearLayout.LayoutParams(-1, -2);
        layoutMachingParams.weight = 1.0F;
        ll.addView(this.account, layoutMachingParams);
    }

    private void addTopBar(ProgressBarLayout parent, String message) {
        ViewGroup parentTitle = parent.getTopLayout();
        parentTitle.removeAllViews();

        // Only style 0 gets a top bar; other styles leave the cleared title area empty.
        if (this.style == 0) {
            TopBar title = new TopBar(getActivity());
            title.setOnTopClickListener(this);
            title.setupTitleBarWithFlags(message, 1, this.pageId);
            // Button 600001 is labelled with the "BACK" entry from StringTable.
            title.setButtonText(600001, this.pInfo.getString("BACK"));

            parentTitle.addView(title);
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Every key event is treated as the back button and reported as handled.
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int id) {
        switch (id) {
        case 400009:
        // Both ids cancel pending work; any other id is ignored.
        case 400002:
            cancelPending();
        }
    }

    @Override
    public void markFinished() {
        // finished is set first so the handler drops any later messages. This needs
        // onActivityReady to have run, since account is used right after.
        this.finished = true;

        if (this.account.getProgressDialog().isShowing())
            this.account.getProgressDialog().dismiss();
        this.account.setListener(null);
    }
	
}
