package com.drateto.finance.sqlite.util;

import android.content.Context;

import com.drateto.finance.sqlite.DratetoDatabaseHelper;

/**
 * Settings a reply hands to the app, kept as UTF-8 text in the MAP table of drateto.sqlite, where
 * LocalStore.getString reads them. Call open before save.
 */
public class ConfigInfo {
	private final Context context;
	private DratetoDatabaseHelper helper;

	public ConfigInfo(Context context) {
		this.context = context;
	}

	public void open() {
		helper = new DratetoDatabaseHelper(context);
	}

	/** Stores value under key as UTF-8 text, replacing an earlier value. */
	public void save(String key, String value) {
		helper.saveMap(key, ByteCodec.encode(value));
	}
}
