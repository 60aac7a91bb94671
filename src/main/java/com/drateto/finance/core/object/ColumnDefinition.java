package com.drateto.finance.core.object;

/**
 * 單一欄位的定義
 */
public class ColumnDefinition {

    /** 欄位顯示標題 */
    public String columnTitle;

    /** 欄位對應的鍵值 */
    public String columnKey;

    /** 欄位是否可見 */
    public boolean visible;

    /** 欄位格式化方式 */
    public String format;

}
