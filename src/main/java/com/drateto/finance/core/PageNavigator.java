/*
 * Declares page navigation for a host: moving to pages identified by int ids, optionally with a
 * Request, Bundle, URL or source View; stack operations that pop, replace, remove by position,
 * clear and go back; and a route to a MessageInfo. getHost exposes the ActivityHost behind it.
 */
package com.drateto.finance.core;

import android.os.Bundle;
import android.view.View;

/**
 * 狀態 (變化) 處理
 */
public interface PageNavigator {

  public ActivityHost getHost();

  public void navigate(int main, Request req);

  public void navigateInner(final int what, final int param, final Request request);

  public void navigateSide(final int w1, final int w2, final Request data);

  public void navigateUp(final int w1, final int w2, final Request data);

  public void navigateBottom(final int w1, final int w2, final Request data);

  public void navigateWithArgs(final int main, final int sub, Bundle args);

  public void navigateWithUrl(final int main, final int sub, final String address);

  public void navigateWithRequest(final int main, final int sub, final Request request);

  public void navigateFromView(final int id, final View view, final Request request);

  public void navigateTo(final int id, final String address, final Request data);

  public void popTo(int state);
  
  public void replace(int pageId, Request data);

  public void popToRoot();

  public void removeAt(int pos);

  public void clearStack();

  public void goBack();

  public void goBackTo(int id);

  public void navigateToMessage(MessageInfo aMessage);
}
