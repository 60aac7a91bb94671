/*
 * Parcelable holder for a named list of StockGroup objects. The parcel carries the name, the group
 * count and then each group as a nested Parcelable, with a null list written as count -1.
 */
package com.drateto.finance.sqlite.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomListData implements Parcelable{
	public String name = null;
	public ArrayList<StockGroup> groups = new ArrayList<StockGroup>();
	
	public CustomListData(){
		
	}
	public CustomListData(Parcel in) {
		name = in.readString();
		int groupsSize = in.readInt();
		// The reader builds an empty list both for -1 and for a count of zero, so a null list
		// comes back empty after a round trip.
		if (groupsSize != -1) {
			groups = new ArrayList<StockGroup>();
			for (int i = 0; i < groupsSize; i++) {
				groups.add((StockGroup) in.readParcelable(StockGroup.class.getClassLoader()));
			}
		} else {
			groups = new ArrayList<StockGroup>();
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		if(groups == null){
			dest.writeInt(-1);
		}else{
			dest.writeInt(groups.size());
			for(int i=0;i<groups.size();i++){
				dest.writeParcelable(groups.get(i),flags);
			}
		}

	}
	
	public static final Creator<CustomListData> CREATOR = new Creator<CustomListData>() {
		public CustomListData createFromParcel(Parcel in) {
			return new CustomListData(in);
		}

		public CustomListData[] newArray(int size) {
			return new CustomListData[size];
		}
	};
}
