/*
 * Shows an account page inside a WebView, built from the shared AccountsObject's HTML body and a
 * CSS file, with a title bar and, when a variable-login text exists, a toggle bar that stores or
 * clears a local flag. Link clicks in the page are intercepted: in login mode 1 they record a path
 * and issue a request, otherwise they run a named JavaScript callback whose alert text fills a
 * "$FORM" template that is subscribed on the network. Replies come back through onEvent to
 * responseHandler, which opens pages or dialogs and hands confirm and notice cases to uiHandler.
 * onActivityReady has to run first because it sets the singletons that showContent and the click
 * handlers read.
 */
package com.drateto.finance.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.drateto.finance.account.order.AccountUtil;
import com.drateto.finance.account.order.ViewStyles;
import com.drateto.finance.account.widget.TitleBar;
import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ProgressBarLayout;
import com.drateto.finance.core.Request;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.cert.CertApplyController;
import com.drateto.securities.cert.CertConfig;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.CaChecker;

import java.util.Hashtable;

public class AccountLoginView extends MyView implements TitleBar.OnTopClickListener, EventListener
{

    /**
     * Default stylesheet name, replaced by the AccountsObject's name only when that name is
     * non-empty.
     */
    private String cssFileName = "ACCOUNTS.css";

    /**
     * -2 is the Android value of LayoutParams.WRAP_CONTENT.
     */
    private final int wrapContent = -2;

    private AccountsObject accounts;

    private ScreenContext host;

    private WebView webView;

    private LinearLayout.LayoutParams webParams;

    /**
     * Filled from the AccountsObject only when the variable-login bar is built.
     */
    private Hashtable<String, String> variables;

    private ACCInfo accInfo;

    private AppConfig session;

    private PriceFormatter fileHelper;

    /**
     * Stays null unless the AccountsObject supplies a title; a later call without one keeps the
     * earlier value.
     */
    private String title;

    public AccountLoginView(ScreenContext context)
    {
        host = context;
        // The accounts object is read once here, so showContent renders whatever the shared
        // UserGroup held when this view was created.
        accounts = UserGroup.getInstance().getAccountsObject();
        // Full width (-1 is MATCH_PARENT) with wrap height, and weight 1 so the WebView takes the
        // body space left after the login bar rows.
        webParams = new LinearLayout.LayoutParams(-1, -2);
        webParams.weight = 1;
    }

    /**
     * Network callbacks are handed to responseHandler so the reply is handled on the thread that
     * owns that handler's looper, where dialogs and views can be touched.
     */
    @Override
    public void onEvent(RequestPair event)
    {
        responseHandler.sendMessage(responseHandler.obtainMessage(0, event.info));
    }

    @Override
    public void onActivityReady()
    {
        // These singletons must be set before showContent, which reads accInfo directly and
        // fileHelper through getCssContent; session is read later by the click and alert handlers.
        session = AppConfig.getInstance();
        accInfo = ACCInfo.getInstance();
        fileHelper = PriceFormatter.getInstance();
        showContent();
    }

    public void showContent()
    {
        // The container is assumed to be a ProgressBarLayout; its top layout takes the title bar
        // and its body takes the WebView and login rows.
        ProgressBarLayout barLayout = (ProgressBarLayout) getContainer();
        LinearLayout layout = barLayout.getTopLayout();
        LinearLayout bodyLayout = barLayout.getBody();
        // Clearing the body first lets showContent run again without stacking duplicate views.
        bodyLayout.removeAllViews();

        if (accounts.getTitle() != null)
            title = accounts.getTitle();

        addTitleBar(layout, title);

        // webView is only created here when the accounts object has an HTML body.
        loadWebContent(accounts);

        bodyLayout.addView(webView, webParams);

        // Any non-empty variable-login text turns on the toggle bar and switches link handling to
        // mode 1, where a click requests a login path instead of running a form script.
        if (!accInfo.getVarLogin().equals(""))
        {
            variables = accounts.getVariables();
            loginMode = 1;

            buildLoginBar();

            bodyLayout.addView(loginBar);

            bodyLayout.addView(loginTextLayout);
        }

        host.refreshView();
    }

    private void addTitleBar(LinearLayout layout, String title)
    {

        layout.removeAllViews();

        // Only style 0 gets a title bar; for other styles the top layout is just left empty.
        if (style == 0)
        {
            TitleBar titleBar = new TitleBar(getActivity());
            titleBar.setOnTopClickListener(this);
            titleBar.setTitleStyle(title, 1, pageId);
            // Button 600001 is labelled with the localized CLOSE text; taps arrive in onTopClick,
            // which reacts only to ids 400009 and 400002.
            titleBar.setButtonText(600001, accInfo.getMessage("CLOSE"));

            layout.addView(titleBar);
        }
    }

    private LinearLayout loginBar;

    /**
     * Checked removes the LOGIN_VAR_CHECK key and unchecked stores "1", so the key is present only
     * while the user has switched variable login off.
     */
    private ToggleButton.OnCheckedChangeListener loginToggleListener = new ToggleButton.OnCheckedChangeListener()
            {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        enableLoginVar();
                    }
                    else
                    {
                        disableLoginVar();
                    }
                }
            };

    private LinearLayout loginTextLayout;

    private void buildLoginBar()
    {
        loginBar = new LinearLayout(getActivity());

        TextView top = new TextView(getActivity());
        top.setText(accInfo.getMessage("VAR_LOGIN_TITLE"));
        top.setTextColor(Color.BLACK);
        top.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(0));

        // Weight 3 against the toggle's weight 1 gives the label three quarters of the spare width
        // left after the toggle's fixed 80 px.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-2, -2, 3);
        loginBar.addView(top, p);

        ToggleButton toggle = new ToggleButton(getActivity());
        // The toggle is checked before its listener is attached, so building the bar writes
        // nothing to local storage.
        toggle.setChecked(true);
        toggle.setTextColor(Color.BLACK);
        toggle.setOnCheckedChangeListener(loginToggleListener);

        p = new LinearLayout.LayoutParams(80, -2, 1);
        loginBar.addView(toggle, p);

        loginBar.setGravity(Gravity.BOTTOM);
        loginBar.setBackgroundColor(Color.WHITE);

        // A second row under the bar holds the gray explanatory text; showContent adds it right
        // after loginBar.
        loginTextLayout = new LinearLayout(getActivity());

        TextView tv = new TextView(getActivity());
        tv.setText(accInfo.getMessage("VAR_LOGIN_TEXT"));
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPx(2));

        p = new LinearLayout.LayoutParams(-2, -2, 3);
        loginTextLayout.setBackgroundColor(Color.WHITE);
        loginTextLayout.addView(tv, p);
    }

    private void loadWebContent(AccountsObject accounts)
    {
        if (accounts.getHtmlBody() != null)
        {
            if (accounts.getCssFileName() != null && !accounts.getCssFileName().equals(""))
                cssFileName = accounts.getCssFileName();

            webView = new WebView(getActivity());
            // JavaScript must be on because form links run a page function and read its result
            // through onJsAlert.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.setWebViewClient(new UrlLoadHandler());
            webView.setWebChromeClient(new JsAlertClient());

            StringBuffer strb = new StringBuffer();
            // The page is the text of the CSS file followed by the HTML body and closing tags.
            strb.append("<html>").append(getCssContent()).append(accounts.getHtmlBody()).append("</body></html>");

            String path = getActivity().getFilesDir().getPath() + "/";

            // The base URL is the app's files directory, so relative links resolve to file URLs
            // containing "/files/", which UrlLoadHandler strips back off.
            webView.loadDataWithBaseURL("file://" + path, strb.toString(), "text/html", "utf-8", null);
        }
    }

    private String getCssContent()
    {
        // Falls back to the default name if the field has been emptied.
        if (TextUtils.isEmpty(cssFileName))
            cssFileName = "ACCOUNTS.css";
        // The file bytes are decoded with the platform default charset.
        return new String(fileHelper.readFile(getActivity(), cssFileName));
    }

    /**
     * Intercepts every link the page tries to open and turns it into either a login request or a
     * form script, depending on loginMode.
     */
    private class UrlLoadHandler extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Keep only the part after the local files directory
            int index = url.indexOf("/files/");
            if (index > -1)
                url = url.substring(index + 7);

            if (loginMode == 1)
            {
                // When the ESUN account key is set and the remaining URL still holds a "/files/"
                // segment, only the text after the first one is kept; for example "a/files/b" is
                // stored as "b".
                String[] parts = url.split("/files/");
                String service = session.getAccountKey(1).equals("ESUN") && parts.length > 1 ? parts[1] : url;
                accInfo.setVarLoginPath(service);

                webView = null;

                Request req = new Request(new Request.QueryParams());
                req.params.prefix = accInfo.getVarLoginPrefix();
                // Request 100122 carries the variable-login prefix and goes out through
                // requestWithCallback.
                requestWithCallback(100122, req);
            }
            else
            {
                // Tokens in the URL are replaced with the current user's values, and the result is
                // kept for JsAlertClient, which only acts when it starts with "$FORM".
                formScript = AccountUtil.replaceTokens(url, UserGroup.getInstance().getCurrentUser());

                // The callback name follows the "*" marker and ends at "]"
                int startIdx = url.indexOf("*");
                if (startIdx > -1)
                {
                    // For a link such as "$FORM(v=[*getVal])" the callback name is "getVal", taken
                    // from after the "*" up to the next "]".
                    formCallback = url.substring(startIdx + 1, url.indexOf("]", startIdx));

                    String script = "javascript:" + formCallback + "()";
                    // The page function is expected to call alert with its result, which arrives
                    // in onJsAlert.
                    webView.loadUrl(script);
                }
                else
                    ViewStyles.showToast(getActivity(), "FORM ERROR : " + url, Toast.LENGTH_LONG);
            }

            // Returning true stops the WebView from navigating itself, for both modes and the
            // error case.
            return true;
        }
    }

    /**
     * Stores the flag as the bytes of "1" under LOGIN_VAR_CHECK.
     */
    private void disableLoginVar()
    {
        LocalStore.putBytes(getActivity(), "LOGIN_VAR_CHECK", fileHelper.stringToBytes("1"));
    }

    private void enableLoginVar()
    {
        LocalStore.removeKey(getActivity(), "LOGIN_VAR_CHECK");
    }

    private void finishFlow()
    {
        cancelPending();
    }

    private void showNotice()
    {
        // Shows the first stored message; on OK, when CertApplyController.skipPrompt is set, a
        // certificate application is started for user 0 with the broker, app and device details
        // from the session and DeviceInfo.
        ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("訊息").setMessage(messages[0]).setPositiveButton("確定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {

                if (CertApplyController.skipPrompt)
                {
                    CertConfig config = new CertConfig();
                    config.brokerId = session.getAccountKey(1);
                    config.appCode = session.getFullAccountKey(1);
                    config.appVersion = session.getAccountKey(1);
                    config.osVersion = session.osVersion;
                    config.modelName = DeviceInfo.modelName;
                    config.deviceId = DeviceInfo.imei;

                    new CertApplyController(host.getSecurities(), UserGroup.getInstance().getUser(0), config);
                }
            }
        }).show();
    }

    private void showConfirm(AccountsObject account)
    {
        if (messages != null)
        {
            // messages[0] must look like "text:button,label;...": for "Proceed?:Yes,No;x" the
            // dialog shows "Proceed?", its button reads "Yes", and confirmLabel becomes "No". A
            // message without ":" or without "," after it fails at the index.
            String[] response = messages[0].split(":");
            String message = response[0];

            String content = response[1].split(";")[0];
            String l = content.split(",")[0];
            confirmLabel = content.split(",")[1];

            ViewStyles.getInstance().createDialogBuilder(getActivity()).setTitle("確認訊息").setMessage(message).setPositiveButton(l, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int arg1)
                {
                    // Pressing the only button cancels the pending work.
                    cancelPending();
                }
            }).show();
        }
    }

    /**
     * Second label parsed from the confirm message.
     */
    private String confirmLabel;

    /**
     * Set from a W9999 confirm reply or a W1234 WLS message before uiHandler shows it; showConfirm
     * and showNotice read element 0.
     */
    private String[] messages;

    private AlertDialog dialog = null;

    @Override
    public boolean onKeyDown(KeyEvent keyEvent)
    {
        // Every key press is handled as the 400002 top click, which cancels pending work, and
        // returning true consumes the key.
        onTopClick(400002);
        return true;
    }

    @Override
    public void onTopClick(int id)
    {
        if (id == 400009 || id == 400002)
            cancelPending();
    }

    /**
     * Reads the RequestPacket from onEvent. Replies with a non-zero errorFlag are ignored. A
     * non-zero status opens page 15. Token W9999 with confirm messages goes to the confirm dialog.
     * Any other reply with a message shows it, as a notice for W1234 on the WLS broker or else as
     * an alert whose OK cancels pending work. With no message, a non-empty packet message opens
     * page 9.
     */
    private Handler responseHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            RequestPacket info = (RequestPacket) msg.obj;
            if (info.errorFlag == 0)
            {
                if (info.status == 0)
                {
                    // rawResponse is assumed to be an AccountsObject for every successful reply.
                    AccountsObject obj = (AccountsObject) info.rawResponse;

                    if (info.token.equals("W9999"))
                    {
                        if (obj.getConfirmMessages() != null)
                        {
                            messages = obj.getConfirmMessages();
                            // Confirm dialogs are posted to uiHandler with what 0 rather than
                            // built here, and messages is set first because showConfirm reads it.
                            uiHandler.sendMessage(uiHandler.obtainMessage(0, obj));
                        }
                    }
                    else
                    {
                        if (obj.getMessage() != null && !obj.getMessage().equals(""))
                        {
                            if (info.token.equals("W1234") && accInfo.getBrokerCode().equals("WLS"))
                            {
                                messages = new String[] { obj.getMessage() };
                                uiHandler.sendEmptyMessage(2);
                            }
                            else
                            {
                                ViewStyles.getInstance().createDialogBuilder(getActivity()).setIcon(AccountResources.Drawable2.alert_icon).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(obj.getMessage()).setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener()
                                {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1)
                                    {
                                        cancelPending();
                                    }
                                }).show();
                            }

                        }
                        else if (!info.message.equals(""))
                        {
                            openPageById(9, info.message);
                        }
                    }
                }
                else
                {
                    openPageById(15, info.message);
                }
            }
        }
    };

    /**
     * Dispatches on what: 0 shows the confirm dialog, 1 finishes the flow, 2 shows the notice and
     * then finishes the flow.
     */
    private Handler uiHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    if (msg.what == 0)
                    {
                        showConfirm((AccountsObject) msg.obj);
                    }
                    else if (msg.what == 1)
                    {
                        finishFlow();
                    }
                    else if (msg.what == 2)
                    {
                        showNotice();
                        // finishFlow runs right after the notice is shown, so pending work is
                        // cancelled while the dialog is still open, and its OK handler runs later.
                        finishFlow();
                    }
                }
            };

    /**
     * 0 means links run form scripts; showContent sets 1 when variable login applies.
     */
    private int loginMode = 0;

    /**
     * Token-replaced link text from the last form click, used as the template in onJsAlert.
     */
    private String formScript = "";

    /**
     * Name of the page function from the last form click, used to find its "[*name]" slot.
     */
    private String formCallback = "";

    /**
     * Turns a page alert into a network subscription. The text between the first "(" and first ")"
     * of formScript is taken, "[*callback]" is replaced by the alert message, and "[CN]" is
     * replaced by the certificate name. For example "$FORM(a=[*f]&c=[CN])" with alert "42" gives
     * "a=42&c=" followed by the name.
     */
    class JsAlertClient extends WebChromeClient
    {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result)
        {
            if (formScript.startsWith("$FORM"))
            {
                String s = formScript.substring(formScript.indexOf("(") + 1, formScript.indexOf(")"));
                s = s.replace("[*" + formCallback + "]", message);

                if (s.contains("[CN]"))
                {
                    String certName;
                    try
                    {
                        CaChecker checker = new CaChecker();
                        certName = checker.getCertName(getActivity(), session.getAccountKey(1), UserGroup.getInstance().getCurrentUser().getId());
                        s = s.replace("[CN]", certName);
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                }

                // Subscribes with this view as listener, so the reply comes back through onEvent.
                host.getNetwork().subscribe(AccountLoginView.this, s, 100000);
            }

            // Confirming the result lets the page's alert call return, and returning true
            // suppresses the WebView's own alert dialog, even when no form is pending.
            result.confirm();
            return true;
        }
    }
}
