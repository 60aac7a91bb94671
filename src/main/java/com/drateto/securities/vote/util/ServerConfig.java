/*
 * Holds the server connection settings and chooses between the test and production web pages. One
 * shared instance is created lazily through getInstance, and getPageUrl uses the testMode flag to
 * pick the base address.
 */
package com.drateto.securities.vote.util;

public class ServerConfig {

	private static ServerConfig instance;

	/**
	 * Synchronized lazy creation means the first caller builds the shared instance, even when
	 * several threads ask at once, and every later call returns that same object.
	 */
	public static synchronized ServerConfig getInstance() {
		if (instance == null) {
			instance = new ServerConfig();
		}
		return instance;
	}
	
	private static int connectTimeout = 10;
	private static int readTimeout = 10;
	private final String tokenUrl = "Http://m.stockvote-t.com.tw/MVCAPI/Token/tdcc";
	private final String apiUrlTest = "Http://m.stockvote-t.com.tw/MVCAPI/AppApi";
	private final String apiUrl = "Http://m.stockvote.com.tw/MVCAPI/AppApi";
	private final String webUrlTest = "https://www.stockvote-t.com.tw/evote";
	private final String webUrl = "https://www.stockvote.com.tw/evote";
	private final String shareholderPath = "/shareholder/index.html";
	private String tokenName = "tdcc";
	private boolean testMode = false;
	private boolean initialized = false;
	private String token = "";
	
	public ServerConfig() {
	}
	
	/**
	 * 取得Token
	 */
	public String getToken() {
		return token;
	}
	
	/**
	 * 取得投票網頁網址，testMode 決定使用測試或正式環境
	 * 
	 * @param withShareholderPath 是否加上股東頁面路徑
	 * @return 網頁網址
	 */
	public String getPageUrl(boolean withShareholderPath) {
		// For example, with testMode false and withShareholderPath true, the result is webUrl
		// followed by shareholderPath. The path begins with a slash, so plain concatenation
		// supplies the separator.
		if (testMode) {
			return withShareholderPath ? webUrlTest + shareholderPath : webUrlTest;
		} else {
			return withShareholderPath ? webUrl + shareholderPath : webUrl;
		}
	}

}
