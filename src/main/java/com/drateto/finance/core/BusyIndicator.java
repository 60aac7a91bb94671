/*
 * Declares a busy flag that callers set and read, plus a start call.
 */
package com.drateto.finance.core;

/**
 * 忙碌指標
 */
public interface BusyIndicator {

  //呼叫者控制是否忙碌
  public void setBusy(boolean aBusy);

  public boolean isBusy();

  public void start();
}
