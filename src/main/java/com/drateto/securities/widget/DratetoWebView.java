package com.drateto.securities.widget;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.drateto.securities.model.AccountCallback;
import com.drateto.securities.model.ForwardId;

/**
 * The web view of the broker's pages. A page asks the app to go elsewhere with a link
 * "drateto://forward?id=<ForwardId>&data=<value>"; handleUrl hands such a link to the forward
 * listener.
 */
public class DratetoWebView extends WebView {
    private AccountCallback forwardListener;

    public DratetoWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setForwardAssistance(AccountCallback listener) {
        forwardListener = listener;
    }

    /**
     * True when url was a forward link and went to the listener; other links (and every link
     * while no listener is set) are left to the caller.
     */
    public boolean handleUrl(String url) {
        if (url == null || forwardListener == null || !url.startsWith("drateto://forward")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        ForwardId id;
        try {
            id = ForwardId.valueOf(uri.getQueryParameter("id"));
        } catch (RuntimeException e) {
            return false;
        }
        String data = uri.getQueryParameter("data");
        forwardListener.onForward(id, data == null ? new String[0] : data.split(","));
        return true;
    }
}
