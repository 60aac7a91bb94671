/*
 * Holds storage flags behind a lazily created shared instance; CipherUtil reads enableEncrypt from
 * getInstance to decide whether to transform data. Only enableEncrypt goes into a parcel, as a
 * boxed Boolean through writeValue, so delayEncrypt is false in a rebuilt instance.
 */
package com.drateto.finance.sqlite.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StorageInfo implements Parcelable, Serializable {

	public boolean enableEncrypt = false;
	public boolean delayEncrypt;
	
	private static StorageInfo instance;
	
	public static StorageInfo getInstance() {
		if (instance == null){
			instance = new StorageInfo();
		}
		return instance;
	}

	public StorageInfo() {

	}
	
	public StorageInfo(Parcel in) {
		this();
		// The cast unboxes the value that writeValue stored, so a parcel holding anything other
		// than a Boolean fails here.
		enableEncrypt = (Boolean) in.readValue(boolean.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(enableEncrypt);
	}

	public static Parcelable.Creator<StorageInfo> parcelCreator = new Parcelable.Creator<StorageInfo>() {

		@Override
		public StorageInfo createFromParcel(Parcel in) {
			return new StorageInfo(in);
		}

		@Override
		public StorageInfo[] newArray(int size) {
			return new StorageInfo[size];
		}
	};

	/**
	 * Android looks up a static field named CREATOR, so this alias of parcelCreator is the one it
	 * uses.
	 */
	public static final Parcelable.Creator<StorageInfo> CREATOR = parcelCreator;

}
