/*
 * Carries device login details (serial, phone model, IMEI, a time margin and a server reply
 * string) between Android components, either as a Parcel or through Java serialization.
 */
package com.drateto.securities.phone.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TPLoginInfo implements Parcelable, Serializable {
  public String SN;
  public String PhoneModel;
  public String PhoneIMEI;
  public long TimeMargin;
  public String GetServerBackString;

  public TPLoginInfo() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. A change to one order without the
   * other would put values into the wrong fields.
   */
  public TPLoginInfo(Parcel source) {
    this.SN = source.readString();
    this.PhoneModel = source.readString();
    this.PhoneIMEI = source.readString();
    this.TimeMargin = source.readLong();
    this.GetServerBackString = source.readString();
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.SN);
    dest.writeString(this.PhoneModel);
    dest.writeString(this.PhoneIMEI);
    dest.writeLong(this.TimeMargin);
    dest.writeString(this.GetServerBackString);
  }

  /**
   * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
   */
  public static final Creator<TPLoginInfo> CREATOR = new Creator<TPLoginInfo>() {
    @Override
    public TPLoginInfo createFromParcel(Parcel source) {
      return new TPLoginInfo(source);
    }

    @Override
    public TPLoginInfo[] newArray(int size) {
      return new TPLoginInfo[size];
    }
  };
}
