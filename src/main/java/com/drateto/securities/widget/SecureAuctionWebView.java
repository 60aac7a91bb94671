/*
 * Hosts an auction web page in a WebView with JavaScript and DOM storage turned on, and exposes a
 * bridge object to page script under the name "mobile". Each bridge method and the download
 * listener hand their result to the public listener field, so that field must be set before any
 * page script runs or a download begins. buildCertJson and buildSignedJson turn a CertRecord into
 * a hand-built JSON string. Both first sync the record through CaChecker when its notBefore is
 * empty. The signed variant also asks CaChecker for a signature and returns an empty string when
 * none is produced.
 */
package com.drateto.securities.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.ResourceIds;
import com.drateto.securities.cert.CertRecord;
import com.drateto.securities.model.AccountActions;
import com.drateto.securities.utility.CaChecker;

/**
 * 拍賣系統Webview
 *
 */
public class SecureAuctionWebView extends WebView{

	/**
	 * Receives every bridge and download callback. It is used without a null check, so it must be
	 * assigned right after construction.
	 */
	public AccountActions listener;
    /**
     * 初始化
     * @param context
     */
    public SecureAuctionWebView(Context context)
    {
        super(context);
        // Runs after super(context) and after the field initializers, so the view already exists
        // when its settings are applied.
        initSettings();
    }

    /**
     * 初始化WebSetting
     */
    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    public void initSettings()
    {
    	this.setFocusableInTouchMode(true);
    	this.requestFocus(View.FOCUS_DOWN);
        this.getSettings().setSupportZoom(true);
        this.getSettings().setBuiltInZoomControls(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setJavaScriptEnabled(true);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);

        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Older releases only accept the TextSize enum; newer ones take a percent zoom, where 100
        // means no scaling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else {
            getSettings().setTextZoom(100);
        }

        // 設置不開啟第三方瀏覽器
        webViewClient = new WebViewClient();
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(new WebChromeClient());

        // Page script reaches the AuctionJsBridge methods as window.mobile, for example
        // mobile.GetVersion('cb').
        this.addJavascriptInterface(new AuctionJsBridge(), "mobile");
        this.setDownloadListener( new DownloadListener()
        {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength)
			{
                // The view does not fetch downloads itself; the download URL is passed to
                // listener.onCancel instead.
                listener.onCancel(url);
			}
        });
    }


    /**
	 * WebViewClient
	 */
	WebViewClient webViewClient = new WebViewClient()
	{

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
														  String url) {
			return super.shouldInterceptRequest(view, url);
		}
		
		
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
	
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	};

	/**
	 * 拍賣系統的JsBridge
	 *
	 */
	public class AuctionJsBridge
	{
		@JavascriptInterface
		public void GetVersion(String appCallBack) {
            // Builds a javascript: URL that calls the page callback with four string arguments.
            // For callback "cb" and version 1.2 it is
            // javascript:cb('0','','','{"version":"1.2"}'). The string is passed to
            // listener.showMessage rather than run here.
            StringBuilder result = new StringBuilder();
            result.append("javascript:");
            result.append(appCallBack).append("(");
            result.append("'").append("0").append("'");
            result.append(",''")
                    .append(",''")
                    .append(",");
            result.append("'").append("{\"version\"").append(":\"");
            result.append(getResources().getString(ResourceIds.StringRes.web_auction_ver)).append("\"}").append("'");
            result.append(")");
            listener.showMessage(result.toString());
        }

        @JavascriptInterface
        public void SelectSignerEx(String jsCallBack, String
                endCheckTime,
                                   String endCheckDate, String
                                           endCheckFormat, String
                                           signDataFormat, String
                                           signData, String
                                           signStartTime, String
                                           signStartDate, String
                                           signStartFormat) {
            // Of the nine arguments only signStartFormat is used, and it is forwarded to
            // listener.onError.
            listener.onError(signStartFormat);
        }

        @JavascriptInterface
        public void SignPkcs7(String jsCallBack, String
                stringNeedToSign, String endCheckTime) {
            // Passes the callback name and endCheckTime to listener.showDialog; stringNeedToSign
            // is not forwarded.
            listener.showDialog(jsCallBack,endCheckTime);
        }

        @JavascriptInterface
        public void ResetKey(String jsCallBack) {
            // Only the callback name is passed on, to listener.onSuccess.
            listener.onSuccess(jsCallBack);
        }
	}

    /**
     *  組合CertRecord (憑證資料) JsonString。
     * @param context Context
     * @param caRecord 要作JsonString 的 caRecord
     * @return 憑證資料的JsonString，caRecord無資料時為空字串
     */
    public String buildCertJson(Context context,CertRecord caRecord)
    {
        // Stays empty when caRecord is null or its serial number is empty, which is the documented
        // result for a record with no data.
        String caJsonData = "";
        if (caRecord != null && !caRecord.serialNumber.equals("")) {
            // 如果caRecord之前沒有sync，這邊sync
            if (caRecord.notBefore == null
                    || caRecord.notBefore.equals("")) {
                // Fills the record in place, so notBefore, notAfter and the DN fields below are
                // read after the sync.
                CaChecker.syncCertRecord(context, caRecord.brokerId,
                        caRecord.account, caRecord);
            }

            // 取得caRecord 內所有欄位資料
            String issdn = ByteCodec.decode(caRecord.issuerDn);
            // Keys are written in a fixed order: sn, ntb, nta, cn, issdn, subdn, certfinger,
            // certb64. Values are inserted verbatim. The serial number is upper-cased, so "0a1f"
            // becomes "0A1F".
            caJsonData = "{\"sn\":\""
                    + caRecord.serialNumber
                    .toUpperCase() + "\"";
            caJsonData += ",\"ntb\":\"" + caRecord.notBefore
                    + "\"";
            caJsonData += ",\"nta\":\"" + caRecord.notAfter
                    + "\"";
            caJsonData += ",\"cn\":\"" + caRecord.commonName
                    + "\"";
            // Issuer DNs take one of two paths. When the decoded DN contains the marker substring,
            // double quotes are stripped and line breaks are kept. Otherwise each newline becomes
            // a comma, so "C=TW\nO=X" becomes "C=TW,O=X".
            if( issdn.contains("Chunghwa") )
            {
                caJsonData += ",\"issdn\":\""
                        + issdn.replace("\"","") + "\"";
            }else {
                caJsonData += ",\"issdn\":\""
                        + ByteCodec.decode(caRecord.issuerDn)
                        .replace('\n', ',') + "\"";
            }
            caJsonData += ",\"subdn\":\""
                    + ByteCodec.decode(caRecord.subjectDn)
                    .replace('\n', ',') + "\"";

            // certfinger is always written as an empty string.
            caJsonData += ",\"certfinger\":\""  + "\"";
            caJsonData += ",\"certb64\":\""
                    + caRecord.certificate + "\"}";
        }
        return caJsonData;
    }

    /**
     * 組合signed json(含所有憑證資料)
     * @param context Context
     * @param caRecord 憑證資料物件
     * @param signed 要簽章的資料
     * @return 簽章結果的JsonString，無法簽章時為空字串
     */
    public String buildSignedJson(Context context, CertRecord caRecord, String
            signed)
    {

        String signedData = "";

        // Only null is checked here, unlike buildCertJson, so a record with an empty serial number
        // still goes on to signing.
        if (caRecord != null) {

            String myDNValue = caRecord.brokerId;
            String myTypeValue = caRecord.account;
            // 如果caRecord之前沒有sync，這邊sync
            if (caRecord.notBefore == null
                    || caRecord.notBefore.equals("")) {
                CaChecker.syncCertRecord(context, myDNValue, myTypeValue,
                        caRecord);
            }

            String plainText = signed;
            // brokerId and account select the signing identity. A null result leaves signedData
            // empty, and the method returns "".
            String content = CaChecker.signData(context,
                    myDNValue, myTypeValue, plainText);
            if (content != null) {
                String issdn = ByteCodec.decode(caRecord.issuerDn);
                // Uses the same layout as buildCertJson, with a leading "signature" key that holds
                // CaChecker's output: {"signature":"...","sn":"...",...,"certb64":"..."}.
                signedData = "{\"signature\":\"" + content + "\"";
                signedData += ",\"sn\":\""
                        + caRecord.serialNumber.toUpperCase()
                        + "\"";
                signedData += ",\"ntb\":\"" + caRecord.notBefore
                        + "\"";
                signedData += ",\"nta\":\"" + caRecord.notAfter
                        + "\"";
                signedData += ",\"cn\":\"" + caRecord.commonName
                        + "\"";
                // Applies the same issuer-DN rule as buildCertJson.
                if( issdn.contains("Chunghwa") )
                {
                    signedData += ",\"issdn\":\""
                            + issdn.replace("\"","") + "\"";
                }else
                {
                    signedData += ",\"issdn\":\""
                            + ByteCodec.decode(caRecord.issuerDn)
                            .replace('\n', ',') + "\"";
                }


                signedData += ",\"subdn\":\""
                        + ByteCodec.decode(caRecord.subjectDn)
                        .replace('\n', ',') + "\"";
                signedData += ",\"certfinger\":\""
                 + "\"";
                signedData += ",\"certb64\":\""
                        + caRecord.certificate + "\"}";
            }
        }
        return signedData;
   }
}
