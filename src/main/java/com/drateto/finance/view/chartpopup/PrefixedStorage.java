/*
 * Stores and loads byte arrays in LocalStore under keys namespaced by an optional prefix, so
 * several users of one store keep separate entries. It also passes through to app-wide singletons
 * for the session key and byte-to-string formatting. It reads and sets the requested screen
 * orientation of the activity reached through the ScreenContext.
 */
package com.drateto.finance.view.chartpopup;

import android.content.Context;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;

public class PrefixedStorage {

	private Context context = null;
	private ScreenContext host = null;
	private String prefix = null;
	
	public PrefixedStorage(Context context, ScreenContext host, String prefix) {
		this.context = context;
		this.host = host;
		this.prefix = prefix;
	}

	/**
	 * A null or empty prefix leaves the key unchanged; otherwise prefix "chart" and key "zoom"
	 * become "chart_zoom".
	 */
	private String prefixKey(String key) {
		return ((this.prefix != null) && (this.prefix.length() > 0)) ? this.prefix + '_' + key : key;
	}
	
	/**
	 * Returns exactly the text prefixKey prepends, either prefix plus "_" or "", so callers can
	 * build matching keys themselves.
	 */
	public String getPrefix() {
		return ((this.prefix != null) && (this.prefix.length() > 0)) ? this.prefix + '_' : "";
	}
	
	public byte[] loadBytes(String key) {
		return LocalStore.getBytes(this.context, prefixKey(key));		
	}
	
	public void saveBytes(String key, byte[] data) {
		LocalStore.putBytes(this.context, prefixKey(key), data);			
	}
	
	public String getSessionKey() {
		return AppConfig.getInstance().getDefaultSessionKey();
	}

	public String bytesToString(byte[] data) {
		return PriceFormatter.getInstance().bytesToString(data);
	}
	
	/**
	 * Reaches the activity through host.getHost(), so host must be non-null and already attached
	 * to an activity.
	 */
	public int getOrientation() {
		return this.host.getHost().getActivity().getRequestedOrientation();
	}
	
	public void setOrientation(int value) {
		this.host.getHost().getActivity().setRequestedOrientation(value);
	}
		
	public Context getContext() {
		return this.context;
	}
	
}
