package com.drateto.securities.object;

/**
 * The market a tick table belongs to, by the category code of its settings file.
 */
public enum TickType {
    STOCK("01"),
    FUTURES("03"),
    OPTIONS("04");

    private final String code;

    TickType(String code) {
        this.code = code;
    }

    /** The type of a category code, STOCK for an unknown one. */
    public static TickType fromCode(String code) {
        for (TickType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return STOCK;
    }
}
