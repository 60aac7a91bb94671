/*
 * Loads a web page whose URL carries the account key, session key and device details, and lets the
 * page's script ask to leave the view. onActivityReady assembles the URL, and initWebView swaps
 * the container's contents for a configured SettingsWebView. Load progress drives the loading
 * indicator. Each finished load records its URL, which is saved with the state and reloaded on
 * restore. Script calls reach JsBridge and are moved onto the handler's thread before they are
 * parsed.
 */
package com.drateto.finance.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.widget.SettingsWebView;

public class WebPageView extends MyView {
    private AppConfig config = null;
    private String currentUrl;
    private ScreenContext context = null;
    /**
     * Created with the view, so posted work runs on the looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();

    private StringTable strings = null;
    private String url;
    private SettingsWebView webView;

    public WebPageView(ScreenContext context) {
        super();
        this.context = context;
        this.config = AppConfig.getInstance();
        this.strings = StringTable.getInstance();
    }

    @Override
    public void onActivityReady() {
        AppSettings settings = context.getObject();
        String fundation_url_header = "";
        // When the settings value is present its first element is used; otherwise the header comes
        // from a string resource.
        if (settings.containsInfoKey("FUNDATION_URL_HEADER")) {
            fundation_url_header = settings.getInfo("FUNDATION_URL_HEADER")[0];
        } else {
            fundation_url_header = getActivity().getResources().getString(FinanceViewIds.StringRes.fundation_url);
        }

        String ac = config.getAccountKey(2);
        String pw = config.getSessionKey(2);
        String imei = DeviceInfo.imei;
        // Build.VERSION.SDK is the API level as a string.
        String osVersion = Build.VERSION.SDK;
        String model = Build.MODEL;
        // No separator is inserted between the header and the account key, so the header must end
        // exactly where the account value starts.
        url = fundation_url_header
                + ac
                + "&ver=" + config.getKeySuffix()
                + "&uid=" + pw
                + "&hid=" + imei
                + "&org=GPHONE"
                + "&os=" + osVersion
                + "&dtype=" + model;

        initWebView();
    }

    private void initWebView() {
        ProgressBarLayout layout = (ProgressBarLayout) getContainer();
        LinearLayout topLayout = layout.getTopLayout();
        // The top area is cleared and left empty; the web view fills the body.
        topLayout.removeAllViews();

        LinearLayout bottomLayout = layout.getBody();
        bottomLayout.removeAllViews();

        webView = new SettingsWebView(getActivity());
        WebSettings wSet = webView.getSettings();
        wSet.setBuiltInZoomControls(false);
        // The wide viewport is enabled only above API level 8.
        if (Build.VERSION.SDK_INT > 8) {
            wSet.setUseWideViewPort(true);
        }
        webView.setScrollContainer(false);
        webView.setWebChromeClient(new ProgressClient());
        webView.setWebViewClient(new PageFinishClient());
        // Exposed to page script as window.external; on newer platforms only methods marked
        // @JavascriptInterface can be reached.
        webView.addJavascriptInterface(new JsBridge(), "external");
        webView.loadUrl(this.url);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomLayout.addView(webView, params);
    }

    @Override
    public void onSaveState(Bundle state) {
        // Stores the last finished URL, which is null until a page finishes loading.
        state.putString("Url", currentUrl);
    }

    @Override
    public void onRestoreState(Bundle state) {
        // Assumes initWebView has already created the web view.
        if (state != null && state.containsKey("Url")) {
            webView.loadUrl(state.getString("Url"));
        }
    }

    @Override
    public void markFinished() {

    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        cancelPending();
        return true;
    }

    final class JsBridge {
        @JavascriptInterface
        public void notify(final String line) {
            // Script calls arrive on a WebView thread, so parsing and cancelPending run through
            // the handler instead.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String command = null;
                    String header = "FUN";
                    if (line.toUpperCase().startsWith(header)) {
                        // Takes the text after the first '=' and drops the last character:
                        // "FUN=BACK;" gives "BACK", and a line without '=' keeps everything but
                        // its last character.
                        command = line.substring(line.indexOf("=") + 1, line.length() - 1);
                    }

                    if (command != null) {
                        // Only BACK is understood, in any case; it leaves the view the same way
                        // the back key does.
                        if (command.equalsIgnoreCase("BACK")) {
                            cancelPending();
                        } else {
                            Log.e("", "CAN NOT PARSE COMMAND FROM WEB JAVASCRIPT [" + line + "]");
                        }
                    } else {
                        Log.e("", "CAN NOT PARSE COMMAND FROM WEB JAVASCRIPT [" + line + "]");
                    }
                }
            });
        }
    }

    private class PageFinishClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading indicator even if progress never reported 100.
            stopLoading();
            currentUrl = url;
            super.onPageFinished(view, url);
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any progress below 100 shows the loading text again, so this can run many times
            // during one load.
            if (newProgress < 100) {
                showLoading(strings.getString("DATA_LOAD"));
            } else if (newProgress >= 100) {
                stopLoading();
            }

            super.onProgressChanged(view, newProgress);
        }
    }
}
