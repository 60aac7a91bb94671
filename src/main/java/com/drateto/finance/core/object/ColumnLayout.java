package com.drateto.finance.core.object;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * 欄位佈局定義
 */
public class ColumnLayout {

    /** 各位置對應的功能代碼 */
    public static final String[] defaultFunctionIds = {
            FunctionItem.emptyFunctionId, FunctionItem.emptyFunctionId, FunctionItem.functionId35,
            FunctionItem.functionId36, FunctionItem.functionId37, FunctionItem.functionId38,
            FunctionItem.functionId39, FunctionItem.functionId40, FunctionItem.emptyFunctionId,
            FunctionItem.emptyFunctionId, FunctionItem.emptyFunctionId};

    /** 欄位顯示的數量 */
    public int columnCount;

    /** Bundle 封裝所需資訊 */
    public Bundle params;

    /** 欄位定義清單 */
    public ArrayList<ColumnDefinition> columns;

}
