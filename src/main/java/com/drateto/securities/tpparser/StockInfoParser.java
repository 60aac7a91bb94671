package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.securities.object.QuoteInfo;

public class StockInfoParser extends BaseParser {
    public StockInfoParser() {
    }

    @Override
    public boolean parse(Context context, ParseResult parseResult, String strData) {
        parseResult.resultCode = parseResult.code;
        QuoteInfo quoteInfo = new QuoteInfo();
        // rawData[1] needs at least two CRLF-separated lines. With a single line this throws
        // ArrayIndexOutOfBoundsException, and the first line is never examined.
        String[] rawData = strData.split("\r\n");
        String[] fields = rawData[1].split("[|]>");

        for(int i = 0; i < fields.length; ++i) {
            // replaceFirst matches the first occurrence of the tag character, which is the tag
            // itself, so the same character later in the value is kept. Tags are matched
            // case-sensitively, and unknown tags are ignored.
            if (fields[i].startsWith("0")) {
                quoteInfo.itemCode = fields[i].replaceFirst("0", "");
            } else if (fields[i].startsWith("1")) {
                quoteInfo.itemName = fields[i].replaceFirst("1", "");
            } else if (fields[i].startsWith("2")) {
                quoteInfo.nowPrice = fields[i].replaceFirst("2", "");
            } else if (fields[i].startsWith("3")) {
                quoteInfo.yClose = fields[i].replaceFirst("3", "");
            } else if (fields[i].startsWith("4")) {
                quoteInfo.closeDate = fields[i].replaceFirst("4", "");
            } else if (fields[i].startsWith("5")) {
                quoteInfo.tradeUnit = fields[i].replaceFirst("5", "");
            } else if (fields[i].startsWith("6")) {
                quoteInfo.tick = fields[i].replaceFirst("6", "");
            } else if (fields[i].startsWith("7")) {
                quoteInfo.currency = fields[i].replaceFirst("7", "");
            } else if (fields[i].startsWith("8")) {
                quoteInfo.currencyName = fields[i].replaceFirst("8", "");
            } else if (fields[i].startsWith("9")) {
                String where = fields[i].replaceFirst("9", "");
                // where cannot be null after replaceFirst. This only turns a blank value such as '
                // ' into '' while keeping any other spacing.
                if (where == null || where.trim().equals("")) {
                    where = "";
                }

                quoteInfo.sideFlag = where;
            } else if (fields[i].startsWith("A")) {
                quoteInfo.feeRate = fields[i].replaceFirst("A", "");
            } else if (fields[i].startsWith("B")) {
                quoteInfo.setTagB(fields[i].replaceFirst("B", ""));
            } else if (fields[i].startsWith("C")) {
                quoteInfo.minFee = fields[i].replaceFirst("C", "");
            } else if (fields[i].startsWith("D")) {
                quoteInfo.amountLimit = fields[i].replaceFirst("D", "");
            } else if (fields[i].startsWith("E")) {
                quoteInfo.confirmMessage = fields[i].replaceFirst("E", "");
            } else if (fields[i].startsWith("F")) {
                quoteInfo.quoteCode = fields[i].replaceFirst("F", "");
            } else if (fields[i].startsWith("G")) {
                quoteInfo.tagG = fields[i].replaceFirst("G", "");
            } else if (fields[i].startsWith("H")) {
                quoteInfo.tagH = fields[i].replaceFirst("H", "");
            } else if (fields[i].startsWith("I")) {
                // For example, 'I31.5;4.2' gives ['31.5', '4.2']. An empty value gives a
                // one-element array holding ''.
                quoteInfo.exchangeRates = fields[i].replaceFirst("I", "").split(";");
            } else if (fields[i].startsWith("J")) {
                // 以 ; 分隔的「代碼,名稱」清單
                String value = fields[i].replaceFirst("J", "");
                // For example, "A1,N1;B2" gives codes [A1, B2] and names [N1, ""]. Text after a
                // second comma in an entry is dropped, and trailing empty entries are dropped by
                // split. When the value is empty, currencies and currencyNames are left untouched.
                if (!TextUtils.isEmpty(value)) {
                    String[] entries = value.split(";");
                    String[] currencyCodes = new String[entries.length];
                    String[] currencyNames = new String[entries.length];

                    for(int j = 0; j < entries.length; ++j) {
                        // An entry with no comma, such as 'B2', is all code. An empty entry
                        // between two ';' gives '' for both code and name.
                        String[] codeAndName = entries[j].split(",");
                        currencyCodes[j] = codeAndName[0];
                        if (codeAndName.length > 1) {
                            currencyNames[j] = codeAndName[1];
                        } else {
                            currencyNames[j] = "";
                        }
                    }

                    quoteInfo.currencies = currencyCodes;
                    quoteInfo.currencyNames = currencyNames;
                }
            } else if (fields[i].startsWith("K")) {
                quoteInfo.tagK = fields[i].replaceFirst("K", "");
            }
        }

        // Fields whose tags never appear keep whatever the QuoteInfo constructor set.
        parseResult.quoteInfo = quoteInfo;
        return true;
    }
}
