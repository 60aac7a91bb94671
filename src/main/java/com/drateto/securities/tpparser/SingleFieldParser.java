/*
 * Stores the whole unit as quantity and copies code into type; a null unit changes nothing.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public class SingleFieldParser extends BaseParser {
	@Override
	public boolean parse(Context context, ParseResult result, String unit) {
		if(unit != null) {
			result.quantity = unit;
			result.type = result.code;
		}
		return true;
	}
}
