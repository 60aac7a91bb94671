package com.drateto.finance.core;

import android.app.Activity;

import com.drateto.securities.phone.login.LoginThrottle;

/**
 * act/面 需要實作介面
 */
public interface ActivityHost {

  /**
   * 取得目前主 activity
   * @return 傳回主 activity
   */
  public Activity getActivity();

  /**
   * aType and aId are passed through as plain ints, and the implementing host gives them meaning.
   */
  public void showPopup(int aType, int aId);

  /**
   * 其他 view 傳 event 至此處理
   */
  public void sendEvent(int what, Object data);

  /**
   * 其他 view add 此處理
   */
  public void addView(MyView aMyView);

  /**
   * 其他 view 連同 tag add 此處理
   */
  public void addViewWithTag(MyView aMyView, String aTag);

  /**
   * 處理等待回應訊息視窗之顯示
   */
  public void postDialog(MessageInfo aInfo);

  /**
   * 將訊息內容顯示於泡泡Toast上
   * @param aText 訊息內容
   */
  public void showText(String aText);

  /**
   * 將訊息內容顯示於泡泡Toast上
   * @param aText 訊息內容
   * @param aDuration 停留時間
   */
  public void showTextWithDuration(String aText, int aDuration);
  
  /**
   * 將對話訊息框關閉
   */
  public void dismissAll();

  /**
   * openPage and addPendingMsg both take a string, and each host implements them separately.
   */
  public void openPage(String aUrl);

  public void finishActivity();

  public void addPendingMsg(String aMsg);

  public void refresh();

  public void removePendingMsg(String aMsg);
  
  public LoginThrottle getLoginInfo();
  
  public void logout();

}
