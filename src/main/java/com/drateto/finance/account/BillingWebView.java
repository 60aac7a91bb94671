/*
 * Connects a payment web page to the native screen. The page's script calls bridge methods such as
 * requestAccountInfo, setFilter and getProps. The view answers by running JavaScript through
 * loadScript, either calling a callback name the page supplied or calling execJS with a JSON
 * command. One lazily built ProgressDialog is shared by page-load progress and account requests,
 * and the default values that setFilter parses are kept in filterResult for getProps to serve.
 * Back navigation and alert confirmation become Message objects handed to the subclass's
 * onMessage, and navigate and openUrl load only URLs on the configured web club site.
 */
package com.drateto.finance.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.drateto.finance.core.EventListener;
import com.drateto.finance.core.MyView;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.helper.DialogHelper;
import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.RequestPair;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.StringTable;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.widget.DratetoWebViewExt;
import com.drateto.securities.widget.WebBridge;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款用 WebView
 */
public abstract class BillingWebView extends DratetoWebViewExt implements WebBridge {
	/**
	 * Activity taken from the ScreenContext, used to build dialogs and to read resources.
	 */
	private Context context;

	/**
	 * Created on the first showProgress and reused after that; while it is null, isLoading and
	 * hideProgress treat it as not showing.
	 */
	private ProgressDialog progressDialog;

	/**
	 * filter條件
	 */
	private String filterData;

	

	/**
	 * filter顯示資訊
	 */
	private HashMap<String, String> filterResult;

	/**
	 * Source of the config arrays for the web club URL and mode, and of the network used by
	 * requestAccountInfo.
	 */
	private ScreenContext appCore;

	/**
	 * Uses the host activity's application label, read through its package manager, as the title.
	 */
	public BillingWebView(ScreenContext vc) {
		this(vc.getHost().getActivity().getApplicationInfo().loadLabel(vc
				.getHost().getActivity().getPackageManager()).toString(), vc);
	}

	/**
	 * Both fields must be set here because the dialogs and the config lookups in the other methods
	 * depend on them.
	 */
	public BillingWebView(String title, ScreenContext vc) {
		super(vc.getHost().getActivity(), title, AppConfig
				.getInstance().getFullAccountKey(1), AppConfig.getInstance()
				.getClientVersion(), true, DeviceInfo.imei);
		context = vc.getHost().getActivity();
		appCore = vc;
	}

	@Override
	public String getWebClubMode() {
		// Returns the first entry of the WebClubUrlMode info array, or null when that info is
		// missing.
		String[] m = appCore.getObject()
				.getInfo("WebClubUrlMode");
		return m != null ? m[0] : null;
	}

	@Override
	public String getWebClubUrl() {
		// isSameSiteUrl compares against this value, so a null here makes navigate and openUrl
		// drop every URL.
		String[] h = appCore.getObject()
				.getInfo("WebClubUrl");
		return h != null ? h[0] : null;
	}
	
	/**
	 * 重新覆寫給Webview的js用的alert 
	 * 
	 * @param msg
	 */
	@Override
	public void showJsAlert(String msg) {
		// Unlike showAlertMessage, this dialog's OK button sends message 400002 through
		// sendMessageCode.
		showAlertDialog(StringTable.getInstance().getString("MSG_NOTIFICATION"), msg);
	}
	
	
	@Override
	public String getExtra() {
		return null;
	}

	/**
	 * 進度條
	 */
	@Override
	public boolean onProgressChanged(WebView view, int newProgress) {
		// The spinner opens only when progress is below 100 and none is showing, and it closes
		// only when progress reaches 100 while it is showing. Example: 30 opens it, 70 leaves it
		// as it is, and 100 closes it.
		if (!isLoading() && newProgress < 100) {
			showProgress(StringTable.getInstance().getString("DATA_LOAD"));
		} else {
			if (isLoading() && newProgress >= 100) {
				hideProgress();
			}
		}
		return true;
	}

	/**
	 * 顯示alert提示訊息
	 * 
	 * @param msg
	 */
	@Override
	public void showAlertMessage(String msg) {
		// The title is fixed, and nothing follows dismissal, unlike showJsAlert.
		DialogHelper.showAlert(context, "提示訊息", msg);
	}

	
	/**
	 * 呼叫APP的功能
	 * back:呼叫原生APP的回上一頁的功能
	 * login: 呼叫原生APP的從新登入的功能
	 * @param param
	 */
	@Override
	public void callAppFunction(String param) {
		// Null, empty or unknown params are ignored.
		if (!TextUtils.isEmpty(param)) {
			if (param.equals("back")) {
				// 呼叫執行webview上層的功能
				goBackPage();
			} else if (param.equals("login")) {
				// 呼叫執行重新登入功能
				this.onLoginRequested();
			}
		}
	}

	/**
	 * 頁面上一頁
	 */
	protected void goBackPage() {
		// getPrevious decides the path: with a previous screen, 400002 goes to onMessage;
		// otherwise onLoginRequested runs.
		MyView preScreen = (MyView) getPrevious();
		if (preScreen != null) {
			// 返回上一頁
			sendMessageCode(400002);
		} else {
			// 登入動作
			onLoginRequested();
		}
	}
	
	/**
	 * Empty hook for subclasses, reached from the page's login action and from goBackPage when
	 * there is no previous screen.
	 */
	protected void onLoginRequested() {

	}
	/**
	 * 要求帳號資訊json資訊
	 * @param action
	 * @param account
	 * @param callback
	 */
	@Override
	public void requestAccountInfo(String action, String account, final String callback) {
		// Only account TP, in any letter case, starts a request; any other account gets no
		// callback at all. account must be non-null.
		if (account.toUpperCase().equals("TP")) {
			// A spinner already showing, for example one from page loading, is kept and not
			// restarted.
			if (!isLoading()) {
				showProgress(ACCInfo.getInstance().getMessage(
						"A_PAGE_DATA_LOADING"));
			}
			// Subscribes for the given action with the value 100000. The listener reports success
			// or failure to the page's callback and then hides the spinner.
			appCore.getNetwork().subscribe(
					new EventListener() {
						@Override
						public void onEvent(RequestPair ev) {
							RequestPacket info = ev.info;
							if (info.isSuccess()) {
								// The PWCENTER variable is spliced into the data field as raw
								// text, so it must itself be valid JSON for the page to parse the
								// reply.
								String emsg = "{\"cmd\":\"sendto\",\"code\":\"0\",\"desc\":\"成功\",\"data\":"
										+ ((AccountsObject) info.rawResponse).getVariables().get("PWCENTER")
										+ "}";
								loadScript("javascript:" + callback + "(" + emsg + ")");
							} else {// 出錯
								// Joins status and errorFlag with a dot. For example, status 5
								// with flag 2 gives 5.2, which is sent under code A101 followed by
								// the message.
								String errorCode = String.valueOf(info.status)
										+ "." + String.valueOf(info.errorFlag);
								sendErrorToJs("A101", errorCode + ":"
										+ info.message, callback);
							}
							// 關閉提示訊息
							hideProgress();
						}
					}, action, 100000);
		}
	}
	
	/**
	 * js request, json 傳至webview
	 * @param errorCode
	 * @param des
	 * @param callback
	 */
	private void sendErrorToJs(String errorCode, String des, String callback) {
		// Uses the same cmd and field layout as the success reply, with data set to an empty
		// string.
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("cmd", "sendto");
			jobj.put("code", errorCode);
			jobj.put("desc", des);
			jobj.put("data", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadScript("javascript:" + callback + "(" + jobj.toString() + ")");
	}

	/**
	 * True only while the dialog exists and is on screen.
	 */
	private boolean isLoading() {
		return progressDialog != null && progressDialog.isShowing();
	}

	/**
	 * 顯示提示訊息
	 * @param msg
	 */
	private void showProgress(String msg) {
		// The message is set only when the dialog is created, so later calls with a different text
		// still show the first message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The user can cancel the dialog; isLoading then reports false, so the next progress
			// value below 100 shows it again.
			progressDialog.setCancelable(true);
			progressDialog.setMessage(msg);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 隱藏提示訊息
	 */
	private void hideProgress() {
		// Does nothing when no dialog was created or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Can return null before the first showProgress.
	 */
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * 提示訊息對話框，按下確定後返回上一頁
	 * @param title
	 * @param errorMsg
	 */
	private void showAlertDialog(String title, String errorMsg) {
		// Uses getContext() for the builder but the stored context for the icon resource.
		new AlertDialog.Builder(getContext())
				.setIcon(context.getResources().getDrawable(AccountResources.Drawable2.alert_icon))
				.setTitle(title)
				.setMessage(errorMsg)
				.setPositiveButton(StringTable.getInstance().getString("OK"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Confirming sends 400002, the same code goBackPage uses when a
								// previous screen exists.
								sendMessageCode(400002);
							}
						}).show();
	}

	/**
	 * 自定義訊息事件
	 * @param msgID
	 */
	public void sendMessageCode(int msgID) {
		// The Message carries only what and is delivered synchronously to onMessage, not queued
		// through a Handler.
		Message msg = new Message();
		msg.what = msgID;
		onMessage(msg);
	}

	/**
	 * Receives the codes sent by goBackPage and by the alert dialog's OK button.
	 */
	protected abstract void onMessage(Message msg);

	/**
	 * Filter display requests from the page are ignored and get no callback.
	 */
	@Override
	public void showFilter(String filterName, String callbackArgs,String callback) {

	}

	@Override
	public void getProps(String name, String args, String callback) {
		// Replies only when filterResult has entries; otherwise the callback is never called.
		if (filterResult != null && filterResult.size()> 0) {
			JSONObject js = new JSONObject();
			try {
				js.put("cmd", "billing.getprops");
				// args must be a JSON array of keys. Each key maps to its value in filterResult,
				// and a missing key puts null, which JSONObject.put removes. Example: ["A","B"]
				// with only A=1 stored gives props {"A":"1"}.
				JSONArray ag = new JSONArray(args);
				JSONObject p = new JSONObject();
				for (int i = 0; i < ag.length(); i++) {
					String key = ag.optString(i);
					p.put(key, filterResult.get(key));
				}
				js.put("props", p);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 放入單引號字串前先跳脫，使js收到完整的json
			b_escaped: {
			}
			// Backslashes are doubled before quotes are escaped, so the backslashes added in front
			// of quotes are not doubled a second time.
			loadScript("javascript:" + callback + "('"
					+ js.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");
		}
	}

	/**
	 * Lazily creates an empty map, so this method never returns null.
	 */
	public HashMap<String, String> getFilterResult() {
		if (filterResult == null) {
			filterResult = new HashMap<String, String>();
		}
		return filterResult;
	}

	/**
	 * Setting null makes getProps skip its reply until setFilter or getFilterResult creates a new
	 * map.
	 */
	public void setFilterResult(HashMap<String, String> filterResult) {
		this.filterResult = filterResult;
	}

	/**
	 *  每筆資料間用 ; 分隔，欄位間用 , 分隔
	 *  第1欄：該筆資料的唯一碼
	 *  第4欄：類型(預設值)，L(預設選項);C(可由用戶輸入的值)
	 * @param name
	 * @param args
	 * @param callback
	 */
	@Override
	public void setFilter(String name, String args, String callback) {
		// The raw string is kept for getFilterData.
		this.filterData = args;
		// The map is not cleared, so ids from this call overwrite older entries and ids missing
		// from it stay.
		this.filterResult = getFilterResult();
		// Example record [01,Name,x,L(Y)] gives id 01, type L and default Y. A record of type C
		// maps its id to an empty string, and other types add nothing. Each record needs four
		// comma fields, with ( and ) in the fourth.
		String[] dataVal = filterData.split(";");
		for (int i = 0; i < dataVal.length ; i++) {
		
			// Brackets are removed anywhere in the record, not only at its ends.
			dataVal[i]=dataVal[i].replace("[", "");
			dataVal[i]=dataVal[i].replace("]", "");
			String[] filter =dataVal[i].split(",");
		
			String id=filter[0];
			String propertyName=filter[1];
			String readOnlyVal=filter[3];
			String dataType=readOnlyVal.substring(0, readOnlyVal.indexOf("("));
			String defVal=readOnlyVal.substring(readOnlyVal.indexOf("(")+1, readOnlyVal.indexOf(")"));
			if (dataType.equals("L")) {
				// Only the first character of the default is kept; for example, L(YN) stores Y,
				// and an empty default throws.
				filterResult.put(id, defVal.substring(0, 1));
			}else if(dataType.equals("C")){
				// 直接由用戶輸入
				filterResult.put(id, "");
			}	
		}
		// The reply goes to execJS, not to the callback name.
		JSONObject js = new JSONObject();
		try {
			js.put("cmd", "billing.setfilter");
		} catch (Exception e) {
		}
		loadScript("javascript:execJS('" + js.toString() + "')");
	}

	/**
	 * 直接導向reloadURL
	 */
	@Override
	public void reloadPage() {
		loadScript("javascript:execJS('"
				+ "{\"cmd\": \"reload\"}" + "')");
	}

	@Override
	public void sendInitData() {
		// The device and app fields come from the base web view; clientip comes from ACCInfo, and
		// binddata is always empty.
		JSONObject js = new JSONObject();
		try {
			js.put("cmd", "init");
			js.put("org", org);
			js.put("pid", pid);
			js.put("piddesc", pidDesc);
			js.put("hid", hid);
			js.put("os", os);
			js.put("ver", osVersion);
			js.put("apname", apName);
			js.put("apver", apVersion);
			js.put("idno", idNo);
			js.put("clientip", ACCInfo.getInstance().getClientIp());
			js.put("binddata", "");
		} catch (Exception e) {
		}
		loadScript("javascript:execJS('"
				+ js.toString() + "')");
	}

	/**
	 * 重置filter條件
	 * @param name
	 * @param args
	 */
	@Override
	public void resetFilter(String name, String args) {
		// Only notifies the page; filterResult keeps its entries.
		JSONObject js = new JSONObject();
		try {
			js.put("cmd", "billing.resetfilter");
		} catch (Exception e) {
		}
		loadScript("javascript:execJS('"
				+ js.toString() + "')");
	}
	
	
	public String getFilterData() {
		return filterData;
	}

	// WebBridge: a billing page may close itself, show a message and open pages; it trades,
	// quotes and keeps no data, and isSupported says so.

	@Override
	public boolean isSupported(String name) {
		// Matching is case-sensitive, and any name other than these five returns false.
		return "close".equals(name) || "showMessage".equals(name) || "navigate".equals(name)
				|| "openUrl".equals(name) || "reload".equals(name);
	}

	@Override
	public void close() {
		// Acts like the page's back action, so it requests login when there is no previous screen.
		goBackPage();
	}

	@Override
	public void showMessage(String title, int type, String message, String callback) {
		// Shows only the message; the title, type and callback play no part.
		showAlertMessage(message);
	}

	@Override
	public void navigate(String target, String data) {
		// URLs off the configured site are dropped with no reply.
		if (isSameSiteUrl(target)) {
			loadUrl(target);
		}
	}

	@Override
	public void openUrl(String url, String title) {
		if (isSameSiteUrl(url)) {
			loadUrl(url);
		}
	}

	private boolean isSameSiteUrl(String url) {
		String base = getWebClubUrl();
		if (url == null || base == null) {
			return false;
		}
		Uri u = Uri.parse(url);
		Uri b = Uri.parse(base);
		return u.getHost() != null && u.getHost().equalsIgnoreCase(b.getHost())
				&& TextUtils.equals(u.getScheme(), b.getScheme());
	}

	/**
	 * These remaining bridge calls have empty bodies and never call their callbacks.
	 */
	@Override
	public void setEnabled(String id, String name, boolean enabled) {
	}

	@Override
	public void updateField(String id, String name, String value) {
	}

	@Override
	public void submitForm(String id, String action, String data, String callback) {
	}

	@Override
	public void requestQuote(String id, String code, String type, String data, String callback) {
	}

	@Override
	public void placeOrder(String id, String code, String type, String data, boolean confirm, String callback) {
	}

	@Override
	public void saveData(String key, String value, String callback) {
	}

	@Override
	public void saveRecord(String id, String key, String value, String callback) {
	}

	@Override
	public void queryStatus(String id, String data, String callback) {
	}

	@Override
	public void queryBalance(String id, String data, String callback) {
	}

	@Override
	public void queryHolding(String id, String data, String callback) {
	}

	@Override
	public void queryOrder(String id, String data, String callback) {
	}

	@Override
	public void cancelOrder(String id, String data, String callback) {
	}

	@Override
	public void modifyOrder(String id, String data, String callback) {
	}

	@Override
	public void confirmOrder(String id, String data, String callback) {
	}

}
