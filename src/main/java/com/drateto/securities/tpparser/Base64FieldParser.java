/*
 * Splits the unit on "|>" and reads tagged chunks: 0 gives channel, 1 gives channelName and 2 is
 * Base64 text decoded into data. Type is set to the fixed value CAEX, not to code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.fs.util.Base64Utils;

public class Base64FieldParser extends BaseParser {

	public boolean parse(Context context, ParseResult result, String unit) {

		String[] values = unit.split("\\|\\>");
		
		for(int i=0; i<values.length; i++) {
			if(values[i].startsWith("0")) {
				result.channel = values[i].replaceFirst("0", "");
			} else if (values[i].startsWith("1")) {
				result.channelName = values[i].replaceFirst("1", "");
			} else if (values[i].startsWith("2")) {
				result.data = Base64Utils.decode(values[i].replaceFirst("2", ""));
			}
		}

		result.type = "CAEX";
		return true;
	}
}
