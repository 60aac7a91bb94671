/*
 * Parcelable record for one stock entry. writeToParcel and the Parcel constructor handle seven
 * fields in the same order, with selected stored as one byte. shortName and remark are not in the
 * parcel, so an instance rebuilt from one has them null, while CustomListStore's deep copy and its
 * Gson file do carry them.
 */
package com.drateto.finance.sqlite.util;

import android.os.Parcel;
import android.os.Parcelable;

public class Stockinfo implements Parcelable {
    public String code;
    public String name;
    public boolean selected = false;
    public String market;
    public String tradeType;
    public String extra;
    public int sortOrder;

    public String shortName;
    public String remark;

    public Stockinfo() {

    }

    public Stockinfo(Parcel in) {
        code = in.readString();
        name = in.readString();
        // Any nonzero byte reads as true; the writer uses 1 and 0.
        selected = in.readByte() != 0;
        market = in.readString();
        tradeType = in.readString();
        extra = in.readString();
        sortOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(market);
        dest.writeString(tradeType);
        dest.writeString(extra);
        dest.writeInt(sortOrder);
    }

    public static final Parcelable.Creator<Stockinfo> CREATOR = new Parcelable.Creator<Stockinfo>() {
        public Stockinfo createFromParcel(Parcel in) {
            return new Stockinfo(in);
        }

        public Stockinfo[] newArray(int size) {
            return new Stockinfo[size];
        }
    };

}
