/*
 * Plain holder for one function entry, with public id, title, type, parameter and icon fields,
 * plus shared code strings that ColumnLayout's defaultFunctionIds uses to fill its positions.
 */
package com.drateto.finance.core.object;

/**
 * 單一功能項目定義
 */
public class FunctionItem {

    /** 功能識別代碼 */
    public String itemId;

    /** 功能標題文字 */
    public String itemTitle;

    /** 功能類型 */
    public String itemType;

    /** 功能參數 */
    public String itemParam;

    /** 功能 icon */
    public String itemIcon;

    /** 空白功能項目預設值 */
    public static String emptyFunctionId = "funcionIdEmpty";

    public static String functionId34 = "34";

    public static String functionId35 = "35";

    public static String functionId36 = "36";

    public static String functionId37 = "37";

    public static String functionId38 = "38";

    public static String functionId39 = "39";

    public static String functionId40 = "40";

}
