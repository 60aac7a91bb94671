package com.drateto.finance.core.object;

import java.util.ArrayList;

/**
 * 功能群組定義
 */
public class FunctionGroup {

    /** 群組代碼 */
    public String groupCode;

    /** 群組名稱 */
    public String groupName;

    /** 群組順序 */
    public int groupOrder;

    /** 群組內的功能項目清單 */
    public ArrayList<FunctionItem> items;

    /** 群組內的功能項目矩陣 */
    public ArrayList<ArrayList<FunctionItem>> itemMatrix;

    /** 是否展開 */
    public boolean expanded;

}
