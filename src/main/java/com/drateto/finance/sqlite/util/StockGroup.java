/*
 * Parcelable group of Stockinfo entries with a name and a description. The parcel holds groupName,
 * groupDesc, the stock count and then each Stockinfo as a nested Parcelable. A null stock list is
 * written as -1 and read back as an empty list.
 */
package com.drateto.finance.sqlite.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StockGroup implements Parcelable{
	public String groupName;
	public String groupDesc;
	public ArrayList<Stockinfo> stocks = new ArrayList<Stockinfo>();
	
	public StockGroup(){
		
	}
	
	/**
	 * Fields are read in the order writeToParcel writes them, so a change to one side needs the
	 * same change to the other.
	 */
	public StockGroup(Parcel in) {
		groupName = in.readString();
		groupDesc = in.readString();
		int stocksSize = in.readInt();
		if (stocksSize != -1) {
			stocks = new ArrayList<Stockinfo>();
			for (int i = 0; i < stocksSize; i++) {
				Stockinfo stock = in
						.readParcelable(Stockinfo.class.getClassLoader());
				stocks.add(stock);
			}
		} else {
			stocks = new ArrayList<Stockinfo>();
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupName);
		dest.writeString(groupDesc);
		if(stocks == null){
			dest.writeInt(-1);
		}else{
			dest.writeInt(stocks.size());
			for(int i=0;i<stocks.size();i++){
				dest.writeParcelable(stocks.get(i),flags);
			}
		}
	}
	
	public static final Parcelable.Creator<StockGroup> CREATOR = new Parcelable.Creator<StockGroup>() {
		public StockGroup createFromParcel(Parcel in) {
			return new StockGroup(in);
		}

		public StockGroup[] newArray(int size) {
			return new StockGroup[size];
		}
	};
}
