/*
 * Builds a screen around a SecureAuctionWebView for a certificate-backed login flow.
 * onActivityReady clears the host body, adds a top bar and the web view, and loads the user's
 * certificate record and broker id. onExit checks for a certificate and either loads the login URL
 * or shows an alert. The other listener callbacks answer the page by calling a named JavaScript
 * function with certificate JSON, password-signed JSON or no data, each queued onto the web view
 * with post.
 */
package com.drateto.pad.pages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.helper.UiStyleManager;
import com.drateto.finance.widget.TopBar;
import com.drateto.securities.cert.CertRecord;
import com.drateto.securities.model.AccountActions;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.CaChecker;
import com.drateto.securities.vote.util.DocDownloadTask;
import com.drateto.securities.widget.SecureAuctionWebView;

public class ScasWebView extends MyView implements TopBar.OnTopClickListener, AccountActions {
    public SecureAuctionWebView webView;
    private CertRecord accountHelper;
    private String brokerId = "";
    private ScreenContext host;

    /**
     * Static, so one dialog is shared by all instances; each onActivityReady replaces it with one
     * bound to the current host context.
     */
    private static ProgressDialog progressDialog = null;

    //默認使用正式區
    boolean useTestServer = false;
    //測試區URL
    final String testLoginUrl = "https://scastest.twse.com.tw/SCAS/Account/Login?";
    //正式區URL
    final String loginUrl = "https://scas.twse.com.tw/SCAS/Account/Login?";

    public ScasWebView(ScreenContext host) {
        this.host = host;
    }

    @Override
    public void onActivityReady() {
        ProgressBarLayout parent = (ProgressBarLayout) getContainer();

        LinearLayout linearLayout = parent.getBody();
        linearLayout.removeAllViews();
        ViewGroup.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);

        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setBackgroundColor(0xFFFFFF00);

        progressDialog = new ProgressDialog(host.getContext());
        // The certificate record is loaded once per instance and kept across later onActivityReady
        // calls, while brokerId is recomputed each time.
        if (accountHelper == null) {
            accountHelper = CertRecord.load(host.getContext(),
                    ACCInfo.getInstance().getSecuritiesId(), UserGroup.getInstance().getCurrentUser().getId());
        }
        brokerId = ACCInfo.getInstance().getBrokerId(ACCInfo.getInstance().getSecuritiesId());
        String title = ACCInfo.getInstance().getMessage("WEB_AUCTION_TITLE_TEXT");
        setupTopBar(parent, title);

        webView = new SecureAuctionWebView(host.getContext());
        webView.listener = this;
        // The user agent carries the Android release plus an inAPP marker, for example Android
        // Android13 inAPP.
        String ua = "Android Android" + Build.VERSION.RELEASE + " inAPP";
        webView.getSettings().setUserAgentString(ua);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        webViewParams.weight = 1;
        linearLayout.addView(webView, webViewParams);
    }

    /**
     * Adds a top bar only when style is 0. With a style name set, the bar gets a button labelled
     * with that name that cancels the pending screen, plus a left button flag of 1; otherwise the
     * left button is shown only when marginLeft is 1.
     */
    private void setupTopBar(ProgressBarLayout parent, String title) {
        ViewGroup viewGroup = parent.getTopLayout();
        viewGroup.removeAllViews();
        if (style == 0) {
            if (UiStyleManager.getInstance().hasStyleName()) {
                Button btn = new Button(getActivity());
                TopBar.applyButtonStyle(btn, pageId);
                btn.setText(UiStyleManager.getInstance().getStyleName());
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelPending();
                    }
                });
                TopBar t = new TopBar(getActivity());
                t.setOnTopClickListener(this);
                int leftBtnFlag = 1;
                t.setupTitleBarWithViewsAndFlags(title, leftBtnFlag, btn, null, pageId);
                viewGroup.addView(t);
            } else {
                TopBar t = new TopBar(getActivity());
                t.setOnTopClickListener(this);
                int leftBtnFlag = marginLeft == 1 ? 1 : 0;
                t.setupTitleBarWithFlags(title, leftBtnFlag, pageId);
                viewGroup.addView(t);
            }
        }
    }

    /**
     * With a certificate for the current securities id and user, loads the login page; otherwise
     * shows an alert whose OK button cancels the pending screen, so no page is loaded.
     */
    public void verifyAndLogin() {
        if (CaChecker.hasCertificate(host.getContext(), ACCInfo.getInstance().getSecuritiesId(),
                UserGroup.getInstance().getCurrentUser().getId())) {
            loadLoginUrl();
        } else {
            new AlertDialog.Builder(host.getContext())
                    .setTitle(StringTable.getInstance().getString("MSG_NOTIFICATION"))
                    .setMessage(ACCInfo.getInstance().getMessage("CA_NOT_EXIT2"))
                    .setPositiveButton(ACCInfo.getInstance().getMessage("OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPending();
                        }
                    })
                    .show();
        }
    }

    /**
     * Appends broker and user ids as query parameters to the chosen base URL, which already ends
     * in a question mark, for example base + Brkid=B1&ID=U1.
     */
    private void loadLoginUrl() {
        if (useTestServer) {
            String url = testLoginUrl + "Brkid=" + brokerId + "&ID=" + UserGroup.getInstance().getCurrentUser().getId();
            webView.loadUrl(url);
        } else {
            String url = loginUrl + "Brkid=" + brokerId + "&ID=" + UserGroup.getInstance().getCurrentUser().getId();
            webView.loadUrl(url);
        }
    }

    /**
     * The argument is loaded as a URL; post queues the load on the web view's UI thread, so
     * callers on other threads can use it.
     */
    @Override
    public void showMessage(final String methodName) {
        webView.post(new Runnable() {
            public void run() {
                webView.loadUrl(methodName);
            }
        });
    }

    /**
     * Builds JSON from the stored certificate record and passes it to the named JavaScript
     * function.
     */
    @Override
    public void onError(String methodName) {
        String certJson = webView.buildCertJson(host.getContext(), accountHelper);
        showMessage(buildJsCall(certJson, methodName));
    }

    /**
     * Signs with the given password through the web view and passes the signed JSON to the named
     * function.
     */
    @Override
    public void showDialog(String passwd, String methodName) {
        String signedJson = webView.buildSignedJson(host.getContext(), accountHelper, passwd);
        showMessage(buildJsCall(signedJson, methodName));
    }

    /**
     * Calls the named function with an empty data argument.
     */
    @Override
    public void onSuccess(String methodName) {
        showMessage(buildJsCall("", methodName));
    }

    /**
     * Installs a download listener before loading the given URL, so a download started by that
     * page is handed to DocDownloadTask with its URL, user agent and content disposition.
     */
    @Override
    public void onCancel(final String methodName) {
        webView.post(new Runnable() {
            public void run() {
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype, long contentLength) {

                        progressDialog.setMessage("資料傳送中，請稍候...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        DocDownloadTask dDownloadTask =
                                new DocDownloadTask(host.getContext(), (Activity) host.getContext(), 1);
                        dDownloadTask.execute(url, userAgent, contentDisposition);

                        progressDialog.dismiss();
                    }
                });
                webView.loadUrl(methodName);
            }
        });
    }

    /**
     * Wraps data as the fourth string argument of a call; for example, methodName cb with data X
     * gives javascript:cb('0','','','X').
     */
    private String buildJsCall(String data, String methodName) {
        String script = "javascript:" + methodName;
        script += "('0','','','";
        script += data + "')";
        return script;
    }

    /**
     * Every key event is treated like the top-bar back button and reported as handled.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        onTopClick(400002);
        return true;
    }

    /**
     * Both back ids step back in web history when possible and cancel the pending screen only once
     * the history is empty; other ids are ignored.
     */
    @Override
    public void onTopClick(int btnId) {
        switch (btnId) {
            case 400009:
            case 400002:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    cancelPending();
                }
                break;
        }

    }

    @Override
    public void onExit() {
        verifyAndLogin();
    }

    @Override
    public void markFinished() {
    }
}
