/*
 * Declares, with no behaviour of its own, twenty operations that an implementing class must
 * provide, all taking plain strings or flags. Only isSupported returns a value; every other method
 * is void, and most take a callback string, so any result has to be delivered through that
 * callback instead of a return value.
 */
package com.drateto.securities.widget;

public abstract interface WebBridge
{
  public abstract void close();

  public abstract void showMessage(String title, int type, String message, String callback);

  public abstract void navigate(String target, String data);

  public abstract void updateField(String id, String name, String value);

  public abstract void submitForm(String id, String action, String data, String callback);

  public abstract void requestQuote(String id, String code, String type, String data, String callback);

  /**
   * The only method with a confirm flag alongside its callback.
   */
  public abstract void placeOrder(String id, String code, String type, String data, boolean confirm, String callback);

  public abstract void setEnabled(String id, String name, boolean enabled);

  /**
   * Lets a caller test a name before relying on a matching operation.
   */
  public abstract boolean isSupported(String name);

  public abstract void reload();

  public abstract void openUrl(String url, String title);

  public abstract void saveData(String key, String value, String callback);

  public abstract void saveRecord(String id, String key, String value, String callback);

  public abstract void queryStatus(String id, String data, String callback);

  public abstract void queryBalance(String id, String data, String callback);

  public abstract void queryHolding(String id, String data, String callback);

  public abstract void queryOrder(String id, String data, String callback);

  public abstract void cancelOrder(String id, String data, String callback);

  public abstract void modifyOrder(String id, String data, String callback);

  public abstract void confirmOrder(String id, String data, String callback);
}
