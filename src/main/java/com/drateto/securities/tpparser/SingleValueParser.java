/*
 * Stores the whole unit as value and copies code into type; a null unit changes nothing.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public class SingleValueParser extends BaseParser {
    @Override
	public boolean parse(Context context, ParseResult result, String unit) {
		
		if(unit != null) {
			result.value = unit;
			result.type = result.code;
		}
		
		return true;
	}
}
