package com.drateto.finance.view.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads links with the "free;" prefix stripped, behind a charge dialog.
 */
public class NewsLinkClient extends WebViewClient {
    private Context context;

    public NewsLinkClient(Context context) {
        this.context = context;
    }

    /**
     * Drops everything up to and including the first "free;", wherever it occurs. For example,
     * "free;abc" becomes "abc". URLs of five characters or fewer are returned unchanged.
     */
    private String stripFreePrefix(String url) {
        return (url.length() > 5 && url.indexOf("free;") > -1)
                ? url.substring(url.indexOf("free;") + 5)
                : url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // A true result means a dialog was shown, and the link is then loaded only from its
        // confirm button.
        boolean charged = TradeUiHelper.showChargeDialogUnlessFree(context, url,
            // on confirm: load the link without the "free;" prefix
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int which) {
                    view.loadUrl(stripFreePrefix(url));
                }
            },
            // on cancel button: dismiss the dialog
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int which) {
                    dlg.dismiss();
                }
            },
            // on dialog cancelled: dismiss the dialog
            new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dlg) {
                    dlg.dismiss();
                }
            }
        );

        // Returning true tells the WebView the host has handled this URL.
        if (charged) {
            // The dialog handles the link
            return true;
        } else {
            // With no dialog, the stripped URL is loaded right away.
            view.loadUrl(stripFreePrefix(url));
            return true;
        }

    }

}
// END OF FILE: NewsLinkClient.java
