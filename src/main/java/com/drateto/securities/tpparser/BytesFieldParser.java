package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.finance.sqlite.util.ByteCodec;

public class BytesFieldParser extends BaseParser {

	public boolean parse(Context context, ParseResult result, byte[] unit) {
		
		byte[] reply;
		if(encrypted)
			reply = ByteCodec.slice(unit, HEAD_LENGTH, unit.length-HEAD_LENGTH);
		else
			reply = unit;
		
		result.headerBytes = ByteCodec.decode(reply, 0, 21);
		result.codeBytes = ByteCodec.slice(reply, 21, 15);
		result.bodyBytes = ByteCodec.slice(reply, 41, ByteCodec.readLength(reply, 36));
		// the block's bytes, as the file screens (PdfReportPage, the futures order screens) read them
		result.extraPayload = result.bodyBytes;
		
		return true;
	}
}
