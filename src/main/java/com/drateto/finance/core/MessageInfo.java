/*
 * Carries the fields of a message or dialog and converts them to and from a Bundle.
 */
package com.drateto.finance.core;

import android.os.Bundle;

public class MessageInfo {

  //建構者
  public MessageInfo(int aId, int aFuncId, String aMessage, String aUrl) {
    id = aId;
    funcId = aFuncId;
    message = aMessage;
    url = aUrl;
  }

  //建構者
  public MessageInfo(Bundle aData) {
    // Reads the keys that toBundle writes, including "funcID" and "close", which differ from the
    // field names. An absent key reads as 0, null or false, so canCancel becomes false rather than
    // its default true.
    id = aData.getInt("id");
    message = aData.getString("message");
    funcId = aData.getInt("funcID");
    redirect = aData.getInt("redirect");
    url = aData.getString("url");
    canCancel = aData.getBoolean("canCancel");
    closeOnDone = aData.getBoolean("close");
  }

  //建構者
  public MessageInfo(int aId, int aFuncId, String aMessage) {
    // Leaves url null.
    this(aId, aFuncId, aMessage, null);
  }

  //轉換成 bundle
  public Bundle toBundle() {
    // The extra field is not written, so it does not survive a round trip through a Bundle.
    Bundle bundle = new Bundle();
    bundle.putInt("id", id);
    bundle.putString("message", message);
    bundle.putInt("funcID", funcId);
    bundle.putInt("redirect", redirect);
    bundle.putString("url", url);
    bundle.putBoolean("canCancel", canCancel);
    bundle.putBoolean("close", closeOnDone);
    return bundle;
  }

  public int id = 0;
  public String message = null;
  public int funcId = 0;
  public int redirect = 0;
  public String url = null;
  public boolean canCancel = true;
  public boolean closeOnDone = false;
  public Object extra = null;

}
