package com.drateto.securities.tpparser;

import android.content.Context;

import com.fs.util.Base64Utils;
import com.drateto.finance.sqlite.util.ByteCodec;

public class Base64BytesParser extends BaseParser {

	public boolean parse(Context context, ParseResult result, byte[] unit) {
		
		byte[] cmd;
		if(encrypted)
			cmd = ByteCodec.slice(unit, 11, unit.length-11);
		else
			cmd = unit;
		
		byte[] data = ByteCodec.slice(cmd, 4, ByteCodec.readLength(cmd, 0));
		result.data = Base64Utils.decode(ByteCodec.decode(data));
		result.type = "CA";
		
		return true;
	}
}
