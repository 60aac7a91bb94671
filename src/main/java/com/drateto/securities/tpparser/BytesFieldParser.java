package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.finance.sqlite.util.ByteCodec;

public class BytesFieldParser extends BaseParser {

	public boolean parse(Context context, ParseResult result, byte[] unit) {
		
		byte[] cmd;
		if(encrypted)
			cmd = ByteCodec.slice(unit, 11, unit.length-11);
		else
			cmd = unit;
		
		result.headerBytes = ByteCodec.decode(cmd, 0, 21);
		result.codeBytes = ByteCodec.slice(cmd, 21, 15);
		result.bodyBytes = ByteCodec.slice(cmd, 41, ByteCodec.readLength(cmd, 36));
		// the block's bytes, as the file screens (PdfReportPage, the futures order screens) read them
		result.extraPayload = result.bodyBytes;
		
		return true;
	}
}
