package com.drateto.finance.core;

/**
 * 股市代碼字尾
 */
public class MarketSuffix {

  //深圳與上海字尾
  public static String shSzSuffixes = ".SH;.SZ";

  //港股字尾
  public static String hkSuffix = ".HK";

  //美股字尾
  public static String usSuffix = ".US";

  //日股字尾
  public static String JAPAN = ".JP";

  //期貨字尾
  public static String futuresSuffixes = ".IF;.IO";

}
