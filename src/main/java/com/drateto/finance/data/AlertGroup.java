/*
 * Holds a named, coded group of AlertItem entries built by AlertGroupParser. The items list stays
 * null until the first addItem call, so getItems returns null for a group with no items.
 */
package com.drateto.finance.data;

import java.util.ArrayList;

public class AlertGroup {
    private String name;
    private String code;
    private ArrayList<AlertItem> items;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<AlertItem> getItems() {
        return items;
    }

    public void addItem(AlertItem item) {
        if (items == null) {
            items = new ArrayList<AlertItem>();
        }
        items.add(item);

    }

    public AlertItem createItem() {
        return new AlertItem();
    }
}
