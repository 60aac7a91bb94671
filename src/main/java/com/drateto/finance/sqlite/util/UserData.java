/*
 * Parcelable user record holding a name, parallel lists of names and codes, and lists of stocks.
 * The parcel carries the name and the two string lists as Serializable values, plus a trailing int
 * 0. stockLists is not written, so an instance built from a parcel has it null.
 */
package com.drateto.finance.sqlite.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserData implements Parcelable {

    public String name;
    public ArrayList<String> names;
    public ArrayList<String> codes;
    public ArrayList<ArrayList<Stockinfo>> stockLists;

    public UserData() {
        names = new ArrayList<String>();
        codes = new ArrayList<String>();
        stockLists = new ArrayList<ArrayList<Stockinfo>>();
    }

    public UserData(Parcel in) {
        name = in.readString();
        names = (ArrayList) in.readSerializable();
        codes = (ArrayList) in.readSerializable();
        // Read and dropped only to stay aligned with the 0 written at the end of writeToParcel.
        in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeSerializable(names);
        dest.writeSerializable(codes);
        dest.writeInt(0);
    }

    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator<UserData>() {
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
