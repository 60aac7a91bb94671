package com.drateto.securities.object;

/**
 * Rows of products (or contracts) of an order screen: per row its code, name, product id and
 * contract; nameList joins the names to pick from with ';'.
 */
public class PositionList {
    public int count;
    public String[] codes;
    public String[] names;
    public String[] productIds;
    public String[] contracts;
    public String nameList;

    /** Makes the row arrays count long. */
    public void allocate() {
        codes = new String[count];
        names = new String[count];
        productIds = new String[count];
        contracts = new String[count];
    }
}
