/*
 * If encrypted is set, drops the HEAD_LENGTH header bytes, then takes the bytes after offset 4
 * with the length read at offset 0, turns them into text and Base64-decodes that into data with
 * type CA.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.fs.util.Base64Utils;
import com.drateto.finance.sqlite.util.ByteCodec;

public class Base64BytesParser extends BaseParser {

	public boolean parse(Context context, ParseResult result, byte[] unit) {
		
		byte[] reply;
		if(encrypted)
			reply = ByteCodec.slice(unit, HEAD_LENGTH, unit.length-HEAD_LENGTH);
		else
			reply = unit;
		
		byte[] data = ByteCodec.slice(reply, 4, ByteCodec.readLength(reply, 0));
		result.data = Base64Utils.decode(ByteCodec.decode(data));
		result.type = "CA";
		
		return true;
	}
}
