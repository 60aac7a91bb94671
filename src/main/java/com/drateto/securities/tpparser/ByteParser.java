/*
 * Contract for parsers that fill a ParseResult from a raw byte unit.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public interface ByteParser {
	boolean parse(Context context, ParseResult result, byte[] unit);
}
