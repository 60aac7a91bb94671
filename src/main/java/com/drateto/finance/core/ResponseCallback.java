package com.drateto.finance.core;

/**
 * 進度顯示
 */
public interface ResponseCallback {

  //更新進度值
  public void onProgress(int target, int progress);

  //回應結果文字
  public void onResponse(String text, byte[] data);

  //是否已取消
  public boolean isCancelled();
}
