/*
 * Finds trading server addresses for an account key, either from reply text handed in or by an
 * HTTP GET to one of ServerManager's URLs. fetchServerIp stores the request id, failure mode and
 * callback, then starts run on a new thread, which parses the given text or calls requestServerIp.
 * requestServerIp rotates through the URL list and restarts itself on a new thread after an
 * exception. parseServerResponse pulls tags out by plain string search, fills proxyIp, mirrorIp,
 * serverIpList and the network's server list, and ends in either onServerIpReady or
 * onServerIpError, both called on the background thread.
 */
package com.drateto.finance.account;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.core.DeviceUtils;
import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.network2.AuthManager;
import com.drateto.finance.core.network2.ServerManager;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.DratetoLog;
import com.drateto.finance.core.object.DeviceInfo;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.SearchRecord;
import com.drateto.securities.object.ACCInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 伺服器 IP 取得 + 解析工具類別
 * 實作 Runnable 供背景執行緒使用。
 */
public class ServerIpFetcher implements Runnable {

	// 帳戶金鑰
	private String serverKey;

	// ACCInfo 快取
	private ACCInfo accInfo;
	private AppConfig config;
	private StringTable stringTable;
	private PriceFormatter priceFormatter;

	// ScreenContext（取得 context / notify）
	private ScreenContext host;

	// 解析後的結果
	public String proxyIp;
	public String mirrorIp;
	public String localCertPath;
	public ArrayList<String> serverIpList;

	// 非同步回參
	private ServerIpCallback callback;
	/**
	 * Echoed back unchanged through onServerIpReady.
	 */
	private int requestId;
	/**
	 * Selects the EXIT or ERROR variant of each failure string and is passed to onServerIpError.
	 */
	private boolean exitOnFailure;

	// 內部狀態
	private String domainIndexKey = "InternetDomainIndex";
	/**
	 * With an empty list, nextServerUrl divides by zero; requestServerIp catches that, and since
	 * retryCount 1 exceeds 0, it reports an error without retrying.
	 */
	private String[] serverUrls;
	/**
	 * Index of the last URL used; -1 makes the first attempt use index 0.
	 */
	private int serverIndex = -1;
	/**
	 * Counts attempts and bounds the retries in requestServerIp.
	 */
	private int retryCount = 0;

	/** 直接傳入 xmlResponse 時，不另外發 HTTP 請求 */
	private String xmlResponse;

	public ServerIpFetcher(ScreenContext host, String serverKey, String xmlResponse) {
		this.host = host;
		this.config = AppConfig.getInstance();
		this.stringTable = StringTable.getInstance();
		this.accInfo = ACCInfo.getInstance();
		this.priceFormatter = PriceFormatter.getInstance();
		this.serverKey = serverKey;
		this.xmlResponse = xmlResponse;

		serverIpList = new ArrayList<String>();
		serverUrls = ServerManager.getInstance().fetchServerList(host.getContext());

		// 伺服器區域初始化
		byte[] buffer = LocalStore.getBytes(host.getContext(), domainIndexKey);
		if (buffer != null) {
			String index = LocalStore.bytesToString(buffer);
			// The stored value is one-based and parseInt throws on non-numeric text; since
			// nextServerUrl increments first, a stored "2" gives index 1, so the first request
			// uses URL 2 modulo the list length.
			serverIndex = Integer.parseInt(index) - 1;
		} else {
			serverIndex = -1;
		}
	}

	public ServerIpFetcher(ScreenContext host, String xmlResponse) {
		this(host, AppConfig.getInstance().getAccountKey(1), xmlResponse);
	}

	/** 設定回呼 + 啟動背景 HTTP 請求 */
	public void fetchServerIp(int requestId, boolean exitOnFailure, ServerIpCallback callback) {
		// Set before the thread starts so run sees them.
		this.requestId = requestId;
		this.exitOnFailure = exitOnFailure;
		this.callback = callback;
		new Thread(this).start();
	}

	/** 取得 serverIndex 並循環切換 */
	private String nextServerUrl() {
		// Example with three URLs and serverIndex 2: it becomes 3 and wraps to 0.
		retryCount++;
		int len = serverUrls.length;
		serverIndex++;
		if (serverIndex >= len) {
			serverIndex = serverIndex % len;
		}
		return serverUrls[serverIndex];
	}

	// ---- Runnable ----

	public void run() {
		// Non-empty text skips HTTP entirely, so no rotation or retry happens.
		if (xmlResponse != null && xmlResponse.length() > 0) {
			// 已由外部取得 xmlResponse
			parseServerResponse(xmlResponse);
		} else {
			requestServerIp();
		}
	}

	public void requestServerIp() {
		try {
			StringBuilder url = new StringBuilder();
			url.append(nextServerUrl());
			url.append("?p=").append(URLEncoder.encode(config.buildGroupKey(serverKey)));
			url.append("&h=").append(URLEncoder.encode(DeviceInfo.imei));
			url.append("&u=").append(URLEncoder.encode(config.getAccountGroupKey()));
			url.append("&v=").append(URLEncoder.encode(config.buildSuffixedGroupKey(serverKey)));
			url.append("&dev=pad");
			url.append("&single=" + accInfo.getSingleFlag());
			url.append("&s=1");
			// Selected index 1 sends "Android", any other "Android2"; the web flag is added only
			// for indexes 1 or 2 with web mode on.
			if (config.getSelectedIndex() == 1) {
				url.append("&a=").append("Android");
			} else {
				url.append("&a=").append("Android2");
			}

			if (DeviceUtils.isWebModeEnabled(host.getContext()) && (config.getSelectedIndex() == 2
					|| config.getSelectedIndex() == 1)) {
				url.append("&mitakeweb=Y");
			}
			DratetoLog.logDebug(url.toString());

			// HTTP GET
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			HttpGet request = new HttpGet(url.toString());
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();

			// Only status 200 is parsed; any other status reports the code and is not retried.
			if (statusCode == 200) {
		        InputStream in = response.getEntity().getContent();
		        int b;
	            // Reads one byte at a time until the stream returns -1.
	            while((b = in.read()) > -1) {
	                baos.write(b);
	            }
	            // 解密
	            byte[] bytesIp = baos.toByteArray();
	            String xmlText = priceFormatter.bytesToString(bytesIp);
	            DratetoLog.logDebug(xmlText);
				// Exceptions thrown while parsing land in the catch below and count as a failed
				// attempt.
				parseServerResponse(xmlText);
				in.close();
			} else {
				if (callback != null) {
					String errMsg = exitOnFailure
						? stringTable.getStringWithArg("CAN_NOT_GET_SERVER_IP_EXIT", Integer.toString(statusCode))
						: stringTable.getStringWithArg("CAN_NOT_GET_SERVER_IP_ERROR", Integer.toString(statusCode));
					callback.onServerIpError(exitOnFailure, errMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// With three URLs, attempts continue while retryCount is at most 3, so four requests
			// run in all and the fourth reuses the first URL; each retry starts at once on a fresh
			// thread.
			if (retryCount <= serverUrls.length) {
				new Thread(this).start();
			} else {
				if (callback != null) {
					String errMsg = exitOnFailure
						? stringTable.getString("CAN_NOT_GET_TP_SERVER_IP_EXIT")
						: stringTable.getString("CAN_NOT_GET_TP_SERVER_IP_ERROR");
					callback.onServerIpError(exitOnFailure, errMsg);
				}
			}
		}
	}

	// ---- 解析 ----

	private void parseServerResponse(String xmlResponse) {
		String serverIp = null;
		// Each tag is read from the first opening tag to the first closing tag; an opening tag
		// with no closing tag makes substring throw.
		if (xmlResponse.indexOf("<ServerIP>") > -1) {
			serverIp = xmlResponse.substring(xmlResponse.indexOf("<ServerIP>") + "<ServerIP>".length(),
					xmlResponse.indexOf("</ServerIP>"));
		}

		String tp = null;
		String proxyIp = null;
		// ProxyIP is read only when a TP tag is present, and applied below only when TP is "Y".
		if (xmlResponse.indexOf("<TP>") > -1) {
			tp = xmlResponse.substring(xmlResponse.indexOf("<TP>") + "<TP>".length(),
					xmlResponse.indexOf("</TP>"));
			if (xmlResponse.indexOf("<ProxyIP>") > -1) {
				proxyIp = xmlResponse.substring(xmlResponse.indexOf("<ProxyIP>") + "<ProxyIP>".length(),
						xmlResponse.indexOf("</ProxyIP>"));
			}
		}
		// ClientIP is stored whenever present, even when no server address follows.
		if (xmlResponse.indexOf("<ClientIP>") > -1) {
			accInfo.setClientIp(xmlResponse.substring(xmlResponse.indexOf("<ClientIP>") + "<ClientIP>".length(),
					xmlResponse.indexOf("</ClientIP>")));
		}

		boolean hasIp = true;
		if (serverIp == null || serverIp.equals("N") || serverIp.length() == 0) {
			hasIp = false;
			if (callback != null) {
				callback.onServerIpError(exitOnFailure, stringTable.getString("SERVER_NO_RETURN_ANY_IP"));
			}
		} else {
			if (tp != null) {
				if (tp.equals("Y")) {
					this.proxyIp = proxyIp;
				}
			}

			// Entries look like "type$value@#$"; for "p$A@#$HS$B@#$" the first pass yields type p
			// with value A, the second HS with B, leaving ""; text after the last separator is
			// ignored.
			while (serverIp.indexOf("@#$") > -1) {
				String ipType = serverIp.substring(0, serverIp.indexOf("$"));
				String ip = serverIp.substring(serverIp.indexOf("$") + 1,
						serverIp.indexOf("@#$"));
				serverIp = serverIp.substring(serverIp.indexOf("@#$") + "@#$".length());
				// HS entries are appended to the network list, so addresses from earlier calls
				// remain; a later M entry replaces an earlier one, and unknown types are dropped.
				if (ipType.equals("HS")) {
					accInfo.setHsEnabled(true);
					host.getNetwork().getServerList().add(ip);
				} else if (ipType.equals("p")) {
					serverIpList.add(ip);
				} else if (ipType.equals("M")) {
					if (accInfo.isMirrorEnabled() == true) {
						mirrorIp = ip;
					}
				}
			}

			// Success needs at least one p entry and, when HS is required, at least one address in
			// the network list, which may include earlier entries.
			if (!(serverIpList.size() >= 1 && (!accInfo.isHsRequired() || host.getNetwork().getServerList().size() >= 1))) {
				// 自動登入情況下不需要server
				if (config.isAutoLogin() && !TextUtils.isEmpty(AuthManager.CertPathStore.getPath())) {
					// no op
				} else {
					hasIp = false;
					if (callback != null) {
						String errMsg = exitOnFailure
								? stringTable.getString("CAN_NOT_GET_TP_SERVER_IP_EXIT")
								: stringTable.getString("CAN_NOT_GET_TP_SERVER_IP_ERROR");
						callback.onServerIpError(exitOnFailure, errMsg);
					}
				}
			}
		}

		if (hasIp) {
			if(config.isAutoLogin()) {
				// localCertPath is set only for auto login.
				localCertPath = AuthManager.CertPathStore.getPath();
			}
			if (callback != null) {
				callback.onServerIpReady(requestId);
			}
		}
	}

	// ---- 從本地資料庫取 TP ----

	public String loadTpFromDb(Context context) {
		// Returns the extra field of the first record whose value is "TP", or null when none
		// match; every record is cast to SearchRecord.
		FinanceDatabaseHelper financeDatabaseHelper = new FinanceDatabaseHelper(context);
		ArrayList<GroupRecord> infos = financeDatabaseHelper.queryServerIps(serverKey);
		if (infos != null && infos.size() > 0) {
			for (int i = 0; i < infos.size(); i++) {
				SearchRecord info = (SearchRecord) infos.get(i);
				if (info.getValue().equals("TP")) {
					return info.getExtra();
				}
			}
		}
		return null;
	}

	// ---- 回呼介面 ----

	public interface ServerIpCallback {
		void onServerIpReady(int requestId);
		void onServerIpError(boolean exitOnFailure, String msg);
	}
}
