/*
 * Copies "|>"-separated chunks into fieldD through fieldN by their leading digit, where tag 3 goes
 * to fieldI and tag 4 to fieldH, and skips chunks led by anything else. Tag 4 also sets the
 * timeout on ACCInfo, and type is then set to code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

public class ExtendedFieldsParser extends BaseParser {
	/**
	 * Captured once when the parser is built and reused by every parse call.
	 */
	private ACCInfo accInfo = ACCInfo.getInstance();
	
	protected boolean parse(Context context, ParseResult result,
			String unit) {
		
		String[] values = unit.split("[|]>");
		
		for(int i=0; i<values.length; i++) {
			if(values[i].startsWith("0")) {
				result.fieldD = values[i].replaceFirst("0", "");
			} else if (values[i].startsWith("1")) {
				result.fieldE = values[i].replaceFirst("1", "");
			} else if (values[i].startsWith("2")) {
				result.fieldG = values[i].replaceFirst("2", "");
			} else if (values[i].startsWith("3")) {
				result.fieldI = values[i].replaceFirst("3", "");
			} else if (values[i].startsWith("4")) {
				result.fieldH = values[i].replaceFirst("4", "");
				// An empty tag 4 value sets the timeout to 1024 rather than leaving it unchanged;
				// otherwise the text is parsed, e.g. chunk 430 gives 30.
				if(result.fieldH != null && !result.fieldH.equals(""))
					accInfo.setTimeout(Integer.parseInt(result.fieldH));
				else
					accInfo.setTimeout(1024);
			} else if (values[i].startsWith("5")) {
				result.fieldJ = values[i].replaceFirst("5", "");
			} else if (values[i].startsWith("6")) {
				result.fieldK = values[i].replaceFirst("6", "");
			} else if (values[i].startsWith("7")) {
				result.fieldL = values[i].replaceFirst("7", "");
			} else if (values[i].startsWith("8")) {
				result.fieldM = values[i].replaceFirst("8", "");
			} else if (values[i].startsWith("9")) {
				result.fieldN = values[i].replaceFirst("9", "");
			}
		}
		
		result.type = result.code;
		return true;
	}
}
