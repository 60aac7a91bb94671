/*
 * Maps a '|>'-separated reply onto a new SecurityDetail. Tags 0 to 5 fill price, denominator,
 * tick, price types, day-trade flag and status, each with its tag stripped. Unknown tags are
 * ignored, missing tags leave the field as constructed, and the result code is copied from code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.SecurityDetail;

public class SimpleInfoParser extends BaseParser {
    public SimpleInfoParser() {
    }

    @Override
    public boolean parse(Context context, ParseResult parseResult, String strData) {
        parseResult.resultCode = parseResult.code;
        SecurityDetail sd = new SecurityDetail();
        // A later field with the same tag overwrites an earlier one, because every match assigns
        // again.
        String[] data = strData.split("[|]>");

        for(int i = 0; i < data.length; ++i) {
            if (data[i].startsWith("0")) {
                sd.price = data[i].replaceFirst("0", "");
            } else if (data[i].startsWith("1")) {
                sd.denominator = data[i].replaceFirst("1", "");
            } else if (data[i].startsWith("2")) {
                sd.tick = data[i].replaceFirst("2", "");
            } else if (data[i].startsWith("3")) {
                sd.priceTypes = data[i].replaceFirst("3", "");
            } else if (data[i].startsWith("4")) {
                sd.dayTradeFlag = data[i].replaceFirst("4", "");
            } else if (data[i].startsWith("5")) {
                sd.status = data[i].replaceFirst("5", "");
            }
        }

        parseResult.securityDetail = sd;
        return true;
    }
}
