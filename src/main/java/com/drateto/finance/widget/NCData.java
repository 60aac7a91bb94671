/*
 * A Parcelable record of one quote item: identifiers, display strings, open and close prices,
 * flags, and lists of ids, prices, highs, lows, closes, tags, times and related ids. writeToParcel
 * and the Parcel constructor must handle fields in exactly the same order, which is not the
 * declaration order; rank and kind, for instance, go before labels and subtitle. Each list is
 * preceded by its size, with -1 marking null, so a null list comes back null and an empty list
 * comes back empty.
 */
package com.drateto.finance.widget;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NCData implements Parcelable {
	public String symbol;
	public String name;
	public int categoryId;
	public int sourceId;
	public String subtitle;
	public int rank;
	public String description;
	public float openPrice = 0;
	public float closePrice = 0;
	public ArrayList<String> labels;
	public ArrayList<Integer> ids;
	public ArrayList<Float> prices;
	public ArrayList<Float> highs;
	public ArrayList<Float> lows;
	public ArrayList<Float> closes;
	public long timestamp;
	public boolean enabled = false;
	public boolean selected = false;
	public int mode = 0;
	public boolean flagged = false;
	public ArrayList<String> tags;
	public ArrayList<Long> times;
	public int startIndex = -1;
	public int endIndex = -1;
	public int kind;
	public ArrayList<Integer> relatedIds;
	public int version;

	public NCData() {
	}

	public NCData(Parcel in) {
		symbol = in.readString();
		name = in.readString();
		categoryId = in.readInt();
		sourceId = in.readInt();
		rank = in.readInt();
		kind = in.readInt();
		// The size is only checked against -1; the list itself carries its own length, so the
		// count is not otherwise used.
		int listSize = in.readInt();
		if (listSize != -1) {
			labels = new ArrayList<String>();
			in.readStringList(labels);
		}
		subtitle = in.readString();
		description = in.readString();
		openPrice = in.readFloat();
		closePrice = in.readFloat();
		timestamp = in.readLong();
		// Booleans travel as one byte each, 1 for true and 0 for false; any nonzero byte reads
		// back as true.
		enabled = in.readByte() == 0 ? false : true;
		selected = in.readByte() == 0 ? false : true;
		mode = in.readInt();
		flagged = in.readByte() == 0 ? false : true;
		listSize = in.readInt();
		if (listSize != -1) {
			ids = new ArrayList<Integer>();
			// readList needs a class loader, and the boxed type's loader serves for the Integer,
			// Float and Long elements.
			in.readList(ids, Integer.class.getClassLoader());
		}
		listSize = in.readInt();
		if (listSize != -1) {
			prices = new ArrayList<Float>();
			in.readList(prices, Float.class.getClassLoader());
		}
		listSize = in.readInt();
		if (listSize != -1) {
			highs = new ArrayList<Float>();
			in.readList(highs, Float.class.getClassLoader());
		}
		listSize = in.readInt();
		if (listSize != -1) {
			lows = new ArrayList<Float>();
			in.readList(lows, Float.class.getClassLoader());
		}
		listSize = in.readInt();
		if (listSize != -1) {
			closes = new ArrayList<Float>();
			in.readList(closes, Float.class.getClassLoader());
		}
		listSize = in.readInt();
		if (listSize != -1) {
			tags = new ArrayList<String>();
			in.readStringList(tags);
		}
		listSize = in.readInt();
		if (listSize != -1) {
			times = new ArrayList<Long>();
			in.readList(times, Long.class.getClassLoader());
		}
		startIndex = in.readInt();
		endIndex = in.readInt();
		listSize = in.readInt();
		if (listSize != -1) {
			relatedIds = new ArrayList<Integer>();
			in.readList(relatedIds, Integer.class.getClassLoader());
		}
		version = in.readInt();
	}

	/**
	 * Lets Android rebuild instances, and arrays of them, from a Parcel, as every Parcelable
	 * requires.
	 */
	public static final Creator<NCData> CREATOR = new Creator<NCData>() {

		@Override
		public NCData createFromParcel(Parcel in) {
			return new NCData(in);
		}

		@Override
		public NCData[] newArray(int size) {
			return new NCData[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means no file descriptors or other special objects are flattened into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must mirror the Parcel constructor field by field; changing one side
		// alone shifts every later read.
		dest.writeString(symbol);
		dest.writeString(name);
		dest.writeInt(categoryId);
		dest.writeInt(sourceId);
		dest.writeInt(rank);
		dest.writeInt(kind);
		// -1 marks a null list, so the reader leaves the field null instead of creating an empty
		// list.
		if (labels == null) {
			dest.writeInt(-1);
		}
		else {
			dest.writeInt(labels.size());
			dest.writeStringList(labels);
		}
		dest.writeString(subtitle);
		dest.writeString(description);
		dest.writeFloat(openPrice);
		dest.writeFloat(closePrice);
		dest.writeLong(timestamp);
		dest.writeByte((byte)(enabled ? 1 : 0));
		dest.writeByte((byte)(selected ? 1 : 0));
		dest.writeInt(mode);
		dest.writeByte((byte)(flagged ? 1 : 0));
		if (ids == null) {
			dest.writeInt(-1);
		}
		else {
			dest.writeInt(ids.size());
			dest.writeList(ids);
		}
		if (prices == null) {
			dest.writeInt(-1);
		}
		else {
			dest.writeInt(prices.size());
			dest.writeList(prices);
		}
		if (highs == null) {
			dest.writeInt(-1);
		}
		else {
			dest.writeInt(highs.size());
			dest.writeList(highs);
		}
		if (lows == null) {
			dest.writeInt(-1);
		}
		else {
			dest.writeInt(lows.size());
			dest.writeList(lows);
		}
		if (closes == null) {
			dest.writeInt(-1);
		}
		else {
			dest.writeInt(closes.size());
			dest.writeList(closes);
		}
		if (tags == null) {
			dest.writeInt(-1);
		}
		else {
			dest.writeInt(tags.size());
			dest.writeStringList(tags);
		}
		if (times == null) {
			dest.writeInt(-1);
		}
		else {
			dest.writeInt(times.size());
			dest.writeList(times);
		}
		dest.writeInt(startIndex);
		dest.writeInt(endIndex);
		if (relatedIds == null) {
			dest.writeInt(-1);
		}
		else {
			dest.writeInt(relatedIds.size());
			dest.writeList(relatedIds);
		}
		dest.writeInt(version);
	}
}
