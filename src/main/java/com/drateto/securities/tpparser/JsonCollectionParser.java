/*
 * Turns a reply of the form JSON=text into a JSONCollection by running a script from the app's
 * files in an off-screen WebView. fetchJson strips the prefix and reads FUN to choose the script,
 * loadWebPage loads it on the UI thread and blocks until the script calls sendToAndroid or 10
 * seconds pass, and buildCollection parses what the script sent back. gs and latch are shared
 * between the waiting thread and the bridge callback, and one jsonCollection is reused by every
 * call. Context must be an Activity, and fetchJson must run off the UI thread, since the callbacks
 * it waits for run there.
 */
package com.drateto.securities.tpparser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.securities.object.JSONCollection;
import com.drateto.securities.object.JSONItem;
import com.drateto.securities.widget.DratetoWebView;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonCollectionParser {
	private InputStream is = null;
	
	private JSONObject jsonObject = null;
	
	private String info = "";
	
	private JSONObject rowObject = null;
	
	private JSONArray rowArray; 
	
	private JSONCollection jsonCollection;
	
	private String gs = null;
	
	private Context context;
	
	private CountDownLatch latch;
	
	public JsonCollectionParser(Context context) {
		this.context = context;
		jsonCollection = new JSONCollection();
	}
	
	public JSONCollection fetchJson(String json) {
		try {
			json = json.replace("JSON=", "");
			jsonObject = new JSONObject(json);
			
			jsonCollection.FUN = jsonObject.getString("FUN");
			
			// The first 9 in FUN becomes W, e.g. FUN A9B9 gives JSON_AWB9.js, which is looked up
			// in the app's private files directory.
			String fileName = "JSON_" + jsonCollection.FUN.replaceFirst("9", "W") + ".js";
			String path = context.getFileStreamPath(fileName).getPath();
			
			loadWebPage(path, json);
			
			// After a timeout gs is still null here; buildCollection catches any exception and
			// returns null.
			return buildCollection(gs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// Runs the conversion script in a WebView on the UI thread and waits up to 10 seconds for its callback
	private void loadWebPage(final String filePath, final String json) {
		// Reset before the page starts, so the wait below ends as soon as the bridge counts the
		// new latch down.
		gs = null;
		latch = new CountDownLatch(1);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				DratetoWebView webView = new DratetoWebView(context);
				webView.setWebViewClient(new PageClient());
				webView.addJavascriptInterface(new JsBridge(), "GetJavaScriptJSON");
				
				StringBuffer html = new StringBuffer();
				html.append("<html><head>");
				html.append("<script src=\"file://").append(filePath).append("\" ").append("type=\"text/javascript\"></script>");
				html.append("</head><body>");
				html.append("</body></html>");
				// The reply text is passed as the base URL; onPageFinished forwards the url it
				// receives to the script's JSONConvert function.
				webView.loadDataWithBaseURL(json, html.toString(), "text/html", "UTF-8", null);
			}
		};
		
		Activity activity = (Activity)context;
		activity.runOnUiThread(runnable);
		
		try {
			latch.await(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * SNO, RET, ERRMSG and PAGECOUNT must be present, since their get calls throw and the method
	 * returns null. The other sections are read only when non-empty; COUNT must then hold
	 * totalcount and TABLE must hold fixedcount and non-fixedcolumn. Sections absent from this
	 * reply keep values from an earlier call.
	 */
	private JSONCollection buildCollection(String Json) {
		try {
			jsonObject = new JSONObject(Json);
			
			jsonCollection.FUN = jsonObject.optString("FUN");
			
			jsonCollection.SNO = jsonObject.getString("SNO");
			
			jsonCollection.RET = jsonObject.getString("RET");
	
			jsonCollection.ERRMSG = jsonObject.getString("ERRMSG");
			
			jsonCollection.PAGECOUNT = jsonObject.getInt("PAGECOUNT");
			
			info = jsonObject.optString("INFO");
			if (!TextUtils.isEmpty(info))
				jsonCollection.mInformationObject = new JSONObject(info);
	
			info = jsonObject.optString("COUNT");
			if(!TextUtils.isEmpty(info)) {
				jsonCollection.mCountObject = new JSONObject(info);
				jsonCollection.COUNTS = jsonCollection.mCountObject.getInt("totalcount");
			}
	
			info = jsonObject.optString("BUTTON");
			if (!TextUtils.isEmpty(info))
				jsonCollection.mButtonArray = new JSONArray(info);
	
			info = jsonObject.optString("TABLE");
			if(!TextUtils.isEmpty(info)) {
				rowObject = new JSONObject(info);
				jsonCollection.fixedCount = rowObject.getInt("fixedcount");
				jsonCollection.nonFixedColumnCount = rowObject.getInt("non-fixedcolumn");
			}
	
			info = jsonObject.optString("HEADER");
			if(!TextUtils.isEmpty(info))
				jsonCollection.mHeaderArray = new JSONArray(info);
	
			info = jsonObject.optString("RESULT");
			// Rows are keyed "0", "1" and so on. The column count comes from HEADER, and each
			// cell's missing attributes read as empty strings.
			if (!TextUtils.isEmpty(info)) {
				jsonCollection.mTableObject = new JSONObject(info);
				jsonCollection.JSONItemArray = new JSONItem[jsonCollection.mTableObject.length()];
				for(int i=0; i<jsonCollection.mTableObject.length(); i++) {
					jsonCollection.JSONItemArray[i] = new JSONItem(jsonCollection.mHeaderArray.length());
					rowArray = jsonCollection.mTableObject.optJSONArray(String.valueOf(i));
					for(int j=0; j<jsonCollection.mHeaderArray.length(); j++) {
						rowObject = rowArray.getJSONObject(j);
						jsonCollection.JSONItemArray[i].text[j] = rowObject.optString("text");
						jsonCollection.JSONItemArray[i].type[j] = rowObject.optString("type");
						jsonCollection.JSONItemArray[i].color[j] = rowObject.optString("color");
						jsonCollection.JSONItemArray[i].bgcolor[j] = rowObject.optString("bgcolor");
						jsonCollection.JSONItemArray[i].command[j] = rowObject.optString("command");
					}
				}
			}
			return jsonCollection;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private class JsBridge {
		@JavascriptInterface
		public void sendToAndroid(String json) { 
        	gs = json;
        	latch.countDown();
        }
	}
	
	private class PageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.indexOf("tel:") > -1) { 
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
				context.startActivity(intent);
			} else if(url.startsWith("http:")||url.startsWith("https:")) {
				view.loadUrl(url);
			}
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			view.loadUrl("javascript:JSONConvert(" + toScriptString(url) + ")");
		}
	}
	
	private static String toScriptString(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025");
	}
}
