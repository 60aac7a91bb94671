/*
 * Declares what a page can ask of the framework that hosts it: the Context, intent, ActivityHost
 * and settings objects; page title, message and busy/loading state; dialogs and option pickers;
 * lifecycle callbacks; and sending packets over the network. It ties together the other interfaces
 * here: BusyIndicator through getPageState, QuoteDataSource through getPresenter, MessageInfo
 * through setMessage and Request through setRequest.
 */
package com.drateto.finance.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.network.ResponseDispatcher;
import com.drateto.finance.core.object.AppSettings;
import com.drateto.securities.cert.CaHost;

/**
 * 頁面與主框架之間的溝通介面
 */
public interface ScreenContext {

  public Context getContext();

  public CaHost getSecurities();

  public AppSettings getObject();

  /**
   * 設定本頁頁籤資訊<br>
   * @param str 頁籤標題文字代碼
   */
  public void setPageTitle(int str);

  /**
   * 設定本頁所需物件
   */
  public void putValue(int key, Object data);

  /**
   * 設定頁面內標題列URL列
   */
  public void setSubtitle(String url);

  public Intent getIntent();

  /**
   * The INetworkHandle whose RouteType sendRequest takes as its last argument.
   */
  public INetworkHandle getNetwork();

  public void startForResult(Intent intent, int reqID);

  //元件是否為忙碌狀態
  public boolean isBusy();

  public void clearState();

  public int getMode();

  public void onStart();

  public void onStop();

  public void onDestroy();

  public void refreshView();

  public com.drateto.securities.model.Marker findModel(Object view);

  /**
   * Takes a packet, target, body and method string and reports success as a boolean, unlike
   * sendRequest, which returns nothing and takes a dispatcher and flag bits.
   */
  public boolean sendPacket(RequestPacket aPacket, String aTarget, byte[] aBody, String aMethod);

  public boolean handleResponse(StockData aResponse, byte[] aBody);

  public Dialog getDialog();

  public boolean isFinishing();

  public boolean isActive();

  public boolean isRunning();

  public void onResponseError(String aUrl, Throwable aEx);

  public void sendRequest(ResponseDispatcher aResp, RequestPacket aPacket, String aTarget, byte[] aBody, int aFlags, INetworkHandle.RouteType aType);

  /**
   * Exposes the busy contract of BusyIndicator: setBusy, isBusy and start.
   */
  public BusyIndicator getPageState();

  public void resetState();

  public void setCloseable(boolean flag);

  /**
   * The same ActivityHost type that PageNavigator.getHost returns.
   */
  public com.drateto.finance.core.ActivityHost getHost();

  public boolean isLoggedIn();

  public void setMessage(MessageInfo message);

  public void setTimeout(long delay);

  public void setLoading(boolean isLoading);

  public void setBusy(boolean isBusy);

  public void clearError();

  public String getKey();

  public String getToken();

  public int getStatusCode();

  public void setFlag(String key, boolean flag);

  public void showOptions(String title, int resId, String[] values, String key);

  public void setVisible(boolean flag);

  public void setField(int what, Object data);

  public QuoteDataSource getPresenter();

  public void setTitle(String text);

  public void setCancelable(boolean flag);

  public void showView(Context ctx, String title, MyView view);

  public void resetBusy();

  public void showText(final String msg);

  public void showError(String text);

  public void setPageId(int aId);

  public void setRequest(Request request);

  public void bindLabel(View parent, String fontSize);

  /**
   * Keeps the FOE bundles (AppConfig.getExtras) across restarts.
   */
  public void saveSettings();

}
