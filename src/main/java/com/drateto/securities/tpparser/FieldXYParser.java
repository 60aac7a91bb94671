/*
 * Splits the unit on "|>" and copies chunks tagged 0 and 1, minus the tag, into fieldX and fieldY,
 * e.g. "05|>1N" gives 5 and N; type then becomes code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public class FieldXYParser extends BaseParser {
    @Override
	public boolean parse(Context context, ParseResult result, String unit) {
    	
    	String[] values = unit.split("[|]>");
    	
    	for(int i=0; i<values.length; i++) {
    		if(values[i].startsWith("0")) {
    			result.fieldX = values[i].replaceFirst("0", "");
    		}else if(values[i].startsWith("1")) {
    			result.fieldY = values[i].replaceFirst("1", "");
    		}
    	}
    	
    	result.type = result.code;
    	return true;
	}
}
