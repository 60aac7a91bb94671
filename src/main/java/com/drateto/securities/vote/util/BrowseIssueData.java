/*
 * Shows a web page in a WebView. onCreate picks one of three loading paths from the static
 * twseUrlOrPdf flag, currentUrl and sessionId. Ordinary pages load directly, with a JSESSIONID
 * cookie set first when sessionId is not empty. PDF URLs load behind a DownloadListener that
 * passes the file to PdfDownloadTask. Other document URLs are fetched on a worker thread as BIG-5
 * HTML, rewritten to absolute links and rendered with loadDataWithBaseURL. When a page under the
 * t57sb01 path finishes, injected script hands its HTML to HtmlBridge, which either follows the
 * first /pdf/ link or rebuilds the page's form as a GET URL for DocDownloadTask.
 */
package com.drateto.securities.vote.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.securities.ResourceIds.DrawableRes;
import com.drateto.securities.ResourceIds.IdRes;
import com.drateto.securities.ResourceIds.LayoutRes;
import com.drateto.securities.object.ACCInfo;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class BrowseIssueData extends CustomActionBarActivity {

	private WebView webView = null;
	/**
	 * Static so the download tasks can close it through dismissLoadingDialog. Each onCreate
	 * replaces it.
	 */
	private static ProgressDialog progressDialog = null;
	/**
	 * Replaced as the user navigates and when HtmlBridge derives a download URL. Being static, the
	 * last value carries over to the next instance.
	 */
	private static String currentUrl = ServerConfig.getInstance().getPageUrl(true);
	private static String title = null;
	private String htmlContent = "";
	/**
	 * When true, onCreate treats currentUrl as a document or PDF URL rather than an ordinary page.
	 */
	private static boolean twseUrlOrPdf = false;
	/**
	 * Set on the HTML-fetch path so onPageFinished still dismisses the dialog and runs the bridge
	 * even though twseUrlOrPdf is true.
	 */
	private static boolean twseUrlPdf = false;
	/**
	 * Makes sure the page's form is turned into a download only once per instance.
	 */
	private static boolean formSubmitted = false;
	private Activity activity = this;

	private static String sessionId = "";
	private static boolean useTestServer = false;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(LayoutRes.activity_browse_issue_data);
		setupActionBar(title, DrawableRes.icon_back, 0, 0, backClickListener, getApplicationContext(), getClass());

		webView = (WebView) findViewById(IdRes.wv_issue_data);
		appContext = this;

		progressDialog = new ProgressDialog(this);
		// Reset here because the flag is static and would otherwise block form handling in later
		// instances.
		formSubmitted = false;

		if (!twseUrlOrPdf) {
			if (ACCInfo.getInstance().isVoteWeb) {
				webView.setWebViewClient(new WebViewClient());
				webView.setWebChromeClient(new WebChromeClient());
			} else {
				webView.setWebViewClient(webClient);
				webView.setWebChromeClient(new WebChromeClient() {
					@Override
					public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
						return super.onJsAlert(view, url, message, result);
					}

					@Override
					public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
						return super.onJsConfirm(view, url, message, result);
					}
				});
			}

			if (!sessionId.equals("")) {
				setupCookies();

				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setAppCacheEnabled(true);
				// Cookies are installed before loadUrl so that the first request already carries
				// the session.
				webView.loadUrl(currentUrl);
			} else {
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setDomStorageEnabled(true);
				webSettings.setDatabaseEnabled(true);
				webSettings.setDefaultTextEncodingName("UTF-8");
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);

				webView.loadUrl(currentUrl);
			}
		} else {
			// Matches ".pdf" or "PDF". A URL ending in ".Pdf" matches neither and takes the
			// HTML-fetch branch.
			if (currentUrl.contains(".pdf") || currentUrl.contains("PDF")) {
				setupCookies();

				webView.setWebViewClient(webClient);
				webView.setWebChromeClient(new WebChromeClient() {
				});

				// false routes downloads to PdfDownloadTask.
				loadWithDownloadListener(false);
			} else {
				twseUrlPdf = true;
				Log.d("isTWSEurlOrPdf", "" + twseUrlOrPdf);
				Log.d("isTWSUrlPdf", "" + twseUrlPdf);

				webView.setWebViewClient(webClient);
				// The rewritten HTML and the script injected in onPageFinished both call into the
				// page through this HTMLOUT name.
				webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");

				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setDefaultTextEncodingName("BIG-5");
				showLoadingAndFetch();
			}
		}
	}

	/**
	 * Does nothing when sessionId is empty. The cookie domain is the vote host (test or live, by
	 * useTestServer), replaced by the ServerConfig page URL when isVoteWeb is set.
	 */
	private void setupCookies() {
		if (!sessionId.equals("")) {
			String domain = useTestServer ? "www.stockvote-t.com.tw" : "www.stockvote.com.tw";
			if (ACCInfo.getInstance().isVoteWeb) {
				domain = ServerConfig.getInstance().getPageUrl(false);
			}

			CookieSyncManager.createInstance(webView.getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// Clears earlier session cookies so only the new session ID is sent.
			cookieManager.removeSessionCookie();
			// For example, "abc" becomes "JSESSIONID=abc;", while "JSESSIONID=abc" is used as is
			// with ";" appended.
			String cookie = sessionId.contains("JSESSIONID") ? sessionId + ";" : "JSESSIONID=" + sessionId + ";";
			cookieManager.setCookie(domain, cookie);
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	protected void onResume() {
		appContext = this;
		super.onResume();
		// stopped is set by the base class's onStop, so returning to a stopped instance closes it.
		if (stopped) {
			finish();
		}
	}

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) { // 透過左上Icon返回
			if (v.getId() == IdRes.actionbar_title_left_icon) {
				finish();
			}
		}

	};

	@SuppressLint("HandlerLeak")
	private Handler htmlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					Log.e("loadDataWithBaseURL", "編碼頁面");
					Log.e("loadDataWithBaseURL", htmlContent);

					// With a null base URL, root-relative form actions and PDF links would have no
					// host to resolve against, so they are made absolute. readfile calls are
					// redirected to the HTMLOUT bridge.
					htmlContent = htmlContent.replace("action='/server-java/", "action='http://doc.twse.com.tw/server-java/");
					htmlContent = htmlContent.replace("href='/pdf/", "href='http://doc.twse.com.tw/pdf/");
					htmlContent = htmlContent.replace("readfile(\"", "window.HTMLOUT.doDownloadDoc(\"");

					Log.e("newHTML", htmlContent);

					webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
					break;
			}
		}
	};

	/**
	 * Runs a blocking HTTP GET for currentUrl on a new thread and decodes the body as BIG-5 into
	 * htmlContent. It then posts message 0 so the page is rendered on the UI thread. On any
	 * exception the dialog is only dismissed.
	 */
	private void fetchHtml() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpGet httpget = new HttpGet(currentUrl);

					HttpEntity entity = httpclient.execute(httpget).getEntity();
					htmlContent = EntityUtils.toString(entity, "BIG-5");

					sendLoadMessage(htmlHandler);

					progressDialog.dismiss();
				} catch (Exception e) {
					e.getMessage();
					progressDialog.dismiss();
				}
			}
		});
		thread.start();
	}

	private void sendLoadMessage(Handler handler) {
		handler.sendEmptyMessage(0);
	}

	/**
	 * Dismisses the shared progress dialog if it is showing.
	 */
	public static void dismissLoadingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The dialog is shown only if not already visible, and stays up until the fetch thread
	 * dismisses it.
	 */
	public void showLoadingAndFetch() {
		try {
			if (!progressDialog.isShowing()) {
				progressDialog.setMessage("資料傳送中，請稍候...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			fetchHtml();
		} catch (ParseException e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}
	}

	private WebViewClient webClient = new WebViewClient() {

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLs containing "wfid111" or "login/shareholder.html" close the activity instead of
			// loading.
			if (url.contains("wfid111") || url.contains("login/shareholder.html")) {
				finish();
			} else {
				// On the document paths, onPageStarted shows the dialog instead.
				if (!twseUrlOrPdf) {
					progressDialog.setMessage("資料傳送中，請稍候...");
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
				currentUrl = url;
				// PDF URLs are reloaded through loadWithDownloadListener so the listener receives
				// the download.
				if (!url.contains(".pdf")) {
					view.loadUrl(url);
				} else {
					loadWithDownloadListener(false);
				}
			}
			// true tells the WebView the app has handled the URL itself.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			if (twseUrlOrPdf && !url.contains("pdf") && !url.contains("PDF")) {
				progressDialog.setMessage("資料傳送中，請稍候...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}

		@Override
		public void onPageFinished(final WebView view, String url) {
			// On the PDF-only path the dialog stays up for the download task to close.
			if (!twseUrlOrPdf || twseUrlPdf) {
				progressDialog.dismiss();
				if (url.contains("doc.twse.com.tw/server-java/t57sb01")) {
					view.post(new Runnable() {
						public void run() {
							// Hides the form page while its HTML is being processed.
							view.setVisibility(View.INVISIBLE);
							// Sends the whole document, wrapped in html tags, to
							// HtmlBridge.processHTML.
							view.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
						}
					});
				}
			}
		}

	};

	/**
	 * Posts to the WebView because HtmlBridge calls this from the JavaScript bridge thread, not
	 * the UI thread. true sends downloads to DocDownloadTask with type 0; false sends them to
	 * PdfDownloadTask.
	 */
	public void loadWithDownloadListener(final boolean useDocTask) {
		webView.post(new Runnable() {
			public void run() {
				webView.setDownloadListener(new DownloadListener() {

					@Override
					public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
						progressDialog.setMessage("資料傳送中，請稍候...");
						progressDialog.setCancelable(false);
						progressDialog.show();

						if (useDocTask) {
							new DocDownloadTask(BrowseIssueData.this, activity, 0).execute(url, userAgent, contentDisposition);
						} else {
							new PdfDownloadTask(BrowseIssueData.this, activity).execute(url, userAgent, contentDisposition);
						}
					}

				});
				webView.loadUrl(currentUrl);
			}
		});
	}

	public class HtmlBridge {

		@JavascriptInterface
		public void processHTML(String html) {
			// For example, a fragment href="/pdf/a.pdf">x gives pdfParts[1] = a.pdf">x. The host
			// prefix is prepended, and splitting on "> keeps only the absolute .../pdf/a.pdf URL.
			String[] pdfParts = html.split("href=\"/pdf/");
			if (pdfParts.length > 1) {
				String[] linkParts = ("http://doc.twse.com.tw/pdf/" + pdfParts[1]).split("\">");
				currentUrl = linkParts[0];
				Log.e("result", currentUrl);
				loadWithDownloadListener(false);
			} else {
				Document doc = Jsoup.parse(html);
				Element form = doc.select("form").first();
				// Without a PDF link, the first form's step, kind, co_id and filename values
				// become a GET query against t57sb01.
				if (form != null && form.children().size() > 0 && !formSubmitted) {
					formSubmitted = true;

					// Jsoup's attr returns an empty string when nothing matches, so a missing
					// field becomes an empty parameter instead of an exception.
					String step = form.getElementsByAttributeValue("name", "step").attr("value");
					String kind = form.getElementsByAttributeValue("name", "kind").attr("value");
					String coId = form.getElementsByAttributeValue("name", "co_id").attr("value");
					String filename = form.getElementsByAttributeValue("name", "filename").attr("value");

					StringBuilder sb = new StringBuilder();
					sb.append("http://doc.twse.com.tw/server-java/t57sb01?").append("step=").append(step).append("&")
							.append("kind=").append(kind).append("&").append("co_id=").append(coId).append("&").append("filename=").append(filename);

					currentUrl = sb.toString();
					Log.e("result", currentUrl);
					loadWithDownloadListener(true);
				} else {
					Element generator = doc.select("GENERATOR").first();
					if (generator != null && form != null && generator.children().size() > 0) {
						form.getElementsByTag("center").get(0).toString();
					}
				}
			}
		}

	}

	@Override
	protected void onStop() {
		// Closes the shared dialog so it does not stay attached to a window that is going away.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// true also deletes the cache files on disk.
			webView.clearCache(true);
			webView.freeMemory();
		}
		super.onDestroy();
	}

}
