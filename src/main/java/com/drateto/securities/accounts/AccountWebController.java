package com.drateto.securities.accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserManager;
import com.drateto.securities.object.WebButton;
import com.drateto.securities.widget.DratetoWebView;

import java.util.List;

/**
 * Shows the account pages of the trading server in a web view: a reply's HTML content, with the
 * buttons under it, and the history of pages shown. A link "acc://<command>" or
 * "acc://[<accounts>]<command>" in a page is a command of the page, handed to the callback.
 */
public class AccountWebController {
    private final Activity activity;
    private final AccountVariable variable;
    private final UserManager userManager;
    private final PageHistory history = new PageHistory();
    private final LinearLayout root;
    private final LinearLayout header;
    private final DratetoWebView webView;
    private final LinearLayout buttonBar;
    private AccountCallback callback;
    private FinishListener finishListener;
    private ResultListener resultListener;
    private DialogBuilderProvider dialogFactory;
    private boolean replaceCurrent;
    private String currentCommand = "";
    /** State of the page: 0 idle, 1 a command was sent, 2 a form was submitted. */
    public final AccountState accountState = new AccountState();

    /** Told when a page has loaded. */
    public interface FinishListener {
        void onPageFinished();
    }

    /** Gets what a page's script hands back. */
    public interface ResultListener {
        void onResult(String result);
    }

    public interface DialogBuilderProvider {
        AlertDialog.Builder createBuilder(Context context);
    }

    /** The page's requests; its forward links ("drateto://forward?...") go to onForward. */
    public interface AccountCallback extends com.drateto.securities.model.AccountCallback {
        /** A command for some accounts; true when it was handled. */
        boolean checkCredentials(String account, String command);

        void sendCommand(String command, String matrix);

        void onConnected();

        /**
         * The fields a page hands over for an order ("args://f0,f1,..." links): 1 the item code,
         * 2 the quantity, 3 B or S, 4 the trade unit, 8 the order's price, 9 its number, 10 its sequence.
         */
        void handleArgs(String[] args);

        void onSubmit(String command, String accounts, String function, String parameters);

        boolean handleRequest(LinkRequest request);

        /** A command a page link asks for. */
        class LinkRequest {
            public final String account;
            public final String command;
            public boolean isRefresh;

            public LinkRequest(String account, String command) {
                this.account = account;
                this.command = command;
            }
        }
    }

    public static class AccountState {
        private int state;

        public int getState() {
            return state;
        }

        void setState(int state) {
            this.state = state;
        }
    }

    public AccountWebController(Activity activity, AccountVariable variable, Object webConfig, UserManager userManager) {
        this.activity = activity;
        this.variable = variable;
        this.userManager = userManager;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // the page's header (AccountPage puts the account line in it), above the page
        header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setId(com.drateto.securities.ResourceIds.IdRes.accounts_detail_header);
        root.addView(header);
        webView = new DratetoWebView(activity);
        buttonBar = new LinearLayout(activity);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttonBar);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("acc://")) {
                    String command = url.substring("acc://".length());
                    String accounts = null;
                    if (command.startsWith("[") && command.indexOf(']') > 0) {
                        accounts = command.substring(1, command.indexOf(']'));
                    }
                    checkCredentials(accounts, command);
                    return true;
                }
                if (url.startsWith("args://") && callback != null) {
                    // the fields of an order the page hands over, comma-separated (see handleArgs)
                    callback.handleArgs(Uri.decode(url.substring("args://".length())).split(",", -1));
                    return true;
                }
                return webView.handleUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (finishListener != null) {
                    finishListener.onPageFinished();
                }
            }
        });
    }

    public void setCallback(AccountCallback callback) {
        this.callback = callback;
        webView.setForwardAssistance(callback);
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public void setDialogFactory(DialogBuilderProvider factory) {
        dialogFactory = factory;
    }

    public void addJavascriptBridge(Object bridge) {
        webView.addJavascriptInterface(bridge, "DratetoApp");
    }

    /** The view that shows the pages. */
    public View onDismiss() {
        return root;
    }

    /** The next page replaces the one shown instead of going on top of it. */
    public void setReplaceCurrent(boolean replace) {
        replaceCurrent = replace;
    }

    public String getCurrentCommand() {
        return currentCommand;
    }

    /** Shows a reply and keeps it in the history; the header is the new page's. */
    public void showPage(AccountsObject accounts, String command) {
        header.removeAllViews();
        currentCommand = command == null ? "" : command;
        history.push(new PageHistory.PageEntry(accounts, currentCommand), replaceCurrent);
        replaceCurrent = false;
        accountState.setState(0);
    }

    /** Goes back a page: the one before the page shown, or null at the first page. */
    public PageHistory.PageEntry nextPage() {
        PageHistory.PageEntry entry = history.back();
        if (entry != null) {
            currentCommand = entry.command;
        }
        return entry;
    }

    /** Loads a page's HTML and puts its buttons under it. */
    public void showPageWithButtons(String content, List<WebButton> buttons) {
        webView.loadDataWithBaseURL("file:///android_asset/", content == null ? "" : content, "text/html", "UTF-8", null);
        buttonBar.removeAllViews();
        if (buttons != null) {
            for (final WebButton button : buttons) {
                Button view = new Button(activity);
                view.setText(button.label);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkCredentials(null, button.command);
                    }
                });
                buttonBar.addView(view);
            }
        }
    }

    /** Hands a page command to the callback. */
    public void checkCredentials(String accounts, String command) {
        accountState.setState(1);
        if (callback != null) {
            callback.checkCredentials(accounts, command);
        }
    }

    /** Runs a script in the page shown. */
    public void postLoadUrl(final String javascript) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(javascript.startsWith("javascript:") ? javascript : "javascript:" + javascript);
            }
        });
    }

    /** Hands a script's result (or a script to run) on: the result listener gets it. */
    public void onResult(String result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        } else {
            postLoadUrl(result);
        }
    }

    /** Asks the page to redraw what the last reply changed. */
    public void requestRefresh() {
        postLoadUrl("if(window.onRefresh)onRefresh()");
    }

    /** Marks the form submitted by the page as answered; the page it queried again takes the place of the one shown. */
    public void finishSubmit() {
        accountState.setState(0);
        replaceCurrent = true;
    }

    /** Reloads an area of the page (refreshTarget) with its parameter. */
    public void refreshPage(String target, String parameter) {
        postLoadUrl("if(window.refreshArea)refreshArea(" + quote(target) + "," + quote(parameter) + ")");
    }

    private static String quote(String value) {
        return org.json.JSONObject.quote(value == null ? "" : value);
    }
}
