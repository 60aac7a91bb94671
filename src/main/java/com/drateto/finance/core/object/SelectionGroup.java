package com.drateto.finance.core.object;

import java.util.ArrayList;

public class SelectionGroup {

    /** 每一行的 List */
    public ArrayList<Record> entries;

    /** 此區塊的位置 */
    public int position;

    /** enum for type one */
    public static String typeOne = "1";

    /** enum for type two */
    public static String typeTwo = "2";

    /** enum for type three */
    public static String typeThree = "3";

}
