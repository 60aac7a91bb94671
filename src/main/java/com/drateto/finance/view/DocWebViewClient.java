/*
 * Routes link clicks in a WebView that shows a mail document. Phone links open the dialer. File
 * links and links starting with $STOCK are parsed as $-commands by handleCommand. http links open
 * in an external app only when settings or the broker code allow it. A $STOCK command starts a
 * stock lookup through RequestPresenter with this object as its listener, and the result or error
 * is passed to the listener given to setListener. A $URL command opens its link, possibly after a
 * charge dialog, and each zoom change resets the busy flag 300 ms later.
 */
package com.drateto.finance.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.view.helper.RequestPresenter;
import com.drateto.finance.view.helper.TradeUiHelper;
import com.drateto.securities.object.ACCInfo;

import java.net.URLDecoder;

public class DocWebViewClient extends WebViewClient implements RequestPresenter.RequestListener {
    Context context;
    ScreenContext owner;
    PanelMailDoc.ActionListener listener;

    /**
     * Set back to false by delayHandler after a zoom; nothing in this class sets it to true.
     */
    public boolean busy = false;

    public DocWebViewClient(ScreenContext owner, Context ctx){
        this.owner = owner;
        this.context = ctx;
    }

    public void setListener(PanelMailDoc.ActionListener l){
        this.listener = l;
    }

    @Override
    public void onScaleChanged (WebView view, float oldScale, float newScale){
        if(view!=null){
            view.invalidate();
        }
        delayHandler.sendEmptyMessageDelayed(0, 300);
    };

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        DratetoLog.logDebug("PanelMailDoc WebViewClient url="+url);
        boolean flag = true;
        final AppSettings setting = owner.getObject();

        if(url.indexOf("tel:")>-1){
            String phone = url.substring(url.indexOf("tel:") + 4).trim();
            context.startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone)));
        }else if(url.indexOf("file://")==0){
            flag = handleCommand(url.substring(url.indexOf("/files/")+7), view);
        }else if(url.startsWith("$STOCK")){
            flag = handleCommand(url, view);
        }else if(url.indexOf("http")==0){
            //判斷是否允許開啟外部url
            boolean isValidUrl = false;
            // External links open only if the first MessageOpenUrl value is Y in any case, or the
            // broker code is IBT. An exception while reading the setting leaves the link blocked.
            if(setting.containsInfoKey("MessageOpenUrl")) {
                try {
                    String value = setting.getInfo("MessageOpenUrl")[0];
                    isValidUrl = !TextUtils.isEmpty(value) && value.equalsIgnoreCase("Y");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(isValidUrl || ACCInfo.getInstance().getBrokerCode().equals("IBT")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            else{
                flag = false;
            }
        }else{
            // Any other scheme is left to the WebView's own loading.
            flag = false;
        }

        return flag;
    }

    @Override
    public void onResult(int requestSubType, int subType, StockData result) {
        if(listener!=null){
            // Passes the lookup's subType and data straight to the listener; with no listener set,
            // the result is dropped.
            listener.onAction(subType, result);
        }
    }

    @Override
    public void onResults(int requestSubType, int subType, StockData[] results) {

    }

    @Override
    public void onError(int requestSubType, int errorNo, String error) {

        if(listener!=null){
            listener.onActionText(errorNo, error);
        }
    }

    @Override
    public void onResultsWithExtras(int requestSubType, int subType, StockData[] objects, Bundle extras) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates this client, and busy is cleared on that thread.
     */
    private Handler delayHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            busy = false;
        };
    };

    private boolean handleCommand(String script, final WebView view){
        boolean ret = true;
        // Commands have the form $NAME(p0,p1,...); text that does not start with $ is reported as
        // not handled.
        if(script.charAt(0)=='$'){
            String cmd = script.substring(0, script.indexOf("("));
            // The positive limit keeps trailing empty fields, so $URL(Y,,,x,) still yields five
            // params.
            String[] params = script.substring(script.indexOf("(")+1, script.lastIndexOf(")")).split(",", 50);

            if (cmd.equals("$STOCK")) {
                RequestPresenter req = new RequestPresenter(owner);
                req.setRequestSubType(3);
                req.setListener(this);
                // The first parameter is the stock code, and the lookup's outcome comes back
                // through onResult or onError.
                req.requestByCode(params[0]);
            } else if (cmd.equals("$UPPAGE")) {

            } else if (cmd.equals("$INFO")) {

            }else if(cmd.equals("$URL")){
                if(URLDecoder.decode(params[2])!=null){
                }
                // params[0] equal to Y (any case) enables opening, and params[3] holds the link.
                if(true==params[0].equalsIgnoreCase("Y")){
                    String url = params[3];
                    boolean isFree = false;

                    // strip the "free;" prefix marker and remember the link is free of charge
                    if (url.length() > "free;".length() && url.indexOf("free;") > -1) {
                        url = url.substring(url.indexOf("free;")+"free;".length());
                        isFree = true;
                    }

                    final String finalUrl = url;

                    // When showChargeDialog returns false, the link opens at once. Otherwise the
                    // first listener opens it, and the second and the cancel listener only dismiss
                    // the dialog.
                    if (!TradeUiHelper.showChargeDialog(context, isFree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                   return ret;
                }
            }

        }else{
            ret =false;
        }
        return ret;
    }

}
