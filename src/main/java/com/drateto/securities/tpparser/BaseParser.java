package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.utility.TPParameters;

import java.nio.charset.StandardCharsets;

/**
 * Base of the TP reply parsers. A reply body, as the network hands it on, starts with a head of
 * 11 bytes: the function id, NUL-padded to 10 bytes, and a status byte; the reply text follows.
 * parse(Context, ParseResult, byte[]) reads the head into result.code and hands the text (UTF-8)
 * to parse(Context, ParseResult, String), which each parser of a text layout overrides. Parsers of
 * a binary layout override the byte[] form and cut the head themselves while encrypted is set.
 */
public class BaseParser implements ByteParser {
    static final int HEAD_LENGTH = 11;

    /** True while the body still starts with the 11-byte head. */
    protected boolean encrypted = true;

    @Override
    public boolean parse(Context context, ParseResult result, byte[] unit) {
        if (unit == null) {
            return false;
        }
        int start = 0;
        if (encrypted && unit.length >= HEAD_LENGTH) {
            int end = 0;
            while (end < HEAD_LENGTH - 1 && unit[end] != 0) {
                end++;
            }
            result.code = new String(unit, 0, end, StandardCharsets.UTF_8).trim();
            start = HEAD_LENGTH;
        }
        int stop = unit.length;
        while (stop > start && unit[stop - 1] == 0) {
            stop--;
        }
        return parse(context, result, new String(unit, start, stop - start, StandardCharsets.UTF_8));
    }

    /**
     * Reads the reply text. A parser without a text layout reads nothing and returns false.
     */
    protected boolean parse(Context context, ParseResult result, String unit) {
        return false;
    }

    /**
     * Reads "KEY=VALUE" lines (see AccountsObject) into the account reply and the trading
     * parameters, and hands the account reply on as result.rawResponse.
     */
    protected void parseLines(Context context, ParseResult result, String[] lines, AccountsObject accounts, TPParameters parameters) {
        for (String line : lines) {
            if (line.length() == 0) {
                continue;
            }
            accounts.addLine(line);
            parameters.addLine(line);
        }
        result.rawResponse = accounts;
    }
}
