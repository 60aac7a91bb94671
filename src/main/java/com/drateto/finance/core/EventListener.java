/*
 * Declares a single callback through which an event arrives as a RequestPair.
 */
package com.drateto.finance.core;

import com.drateto.finance.core.network2.RequestPair;

/**
 * 事件傳遞介面
 */
public interface EventListener {

  public void onEvent(RequestPair aPair);

}
