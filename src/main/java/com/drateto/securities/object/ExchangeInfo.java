package com.drateto.securities.object;

/**
 * An exchange of an overseas product list and its products.
 */
public class ExchangeInfo {
    public String code;
    public String name;
    private final java.util.List<Item> items = new java.util.ArrayList<Item>();

    /** A product: its code, name, the id to query it by, and whether it can be traded. */
    public static class Item {
        public String code;
        public String name;
        public String value;
        public boolean selected;
    }

    public ExchangeInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    void add(Item item) {
        items.add(item);
    }

    public Item[] getItems() {
        return items.toArray(new Item[0]);
    }
}
