/*
 * Hands the CRLF-split lines of the unit to the inherited parseLines, filling a new AccountsObject
 * with the TPParameters instance, and sets type to code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.utility.TPParameters;

public class AccountsParser extends BaseParser {
	
	public boolean parse(Context context, ParseResult result, String unit) {
		
		parseLines(context, result, unit.split("\r\n"), new AccountsObject(), TPParameters.getInstance());
		
		result.type = result.code;
		
		return true;
	}
}
