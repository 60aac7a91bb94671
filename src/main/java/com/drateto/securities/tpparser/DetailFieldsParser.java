/*
 * Fills account and order fields of ParseResult from "|>"-separated chunks whose first character,
 * 0 to 9 and then A to C, picks the field, with the rest as the value: "0123|>1Lee" gives
 * accountNo 123 and accountName Lee. Chunks with any other tag are ignored, a repeated tag
 * overwrites the earlier value, and fields with no chunk keep what result held before. Type is
 * then set to code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

public class DetailFieldsParser extends BaseParser {
    @Override
	public boolean parse(Context context, ParseResult result, String unit) {
		String[] fields = unit.split("[|]>");
    	
    	for(int i=0; i<fields.length; i++) {
    		if(fields[i].startsWith("0")) {
        		result.accountNo = fields[i].replaceFirst("0", "");
        	} else if(fields[i].startsWith("1")) {
        		result.accountName = fields[i].replaceFirst("1", "");
        	} else if(fields[i].startsWith("2")) {
        		result.accountType = fields[i].replaceFirst("2", "");
        	} else if(fields[i].startsWith("3")) {
        		result.branchCode = fields[i].replaceFirst("3", "");
        	} else if(fields[i].startsWith("4")) {
        		result.market = fields[i].replaceFirst("4", "");
        	} else if(fields[i].startsWith("5")) {
        		result.productCode = fields[i].replaceFirst("5", "");
        	} else if(fields[i].startsWith("6")) {
        		result.orderType = fields[i].replaceFirst("6", "");
        	} else if(fields[i].startsWith("7")) {
        		result.priceText = fields[i].replaceFirst("7", "");
        	} else if(fields[i].startsWith("8")) {
        		result.quantity = fields[i].replaceFirst("8", "");
        	} else if(fields[i].startsWith("9")) {
        		result.orderStatus = fields[i].replaceFirst("9", "");
        	} else if(fields[i].startsWith("A")) {
        		result.timeout = fields[i].replaceFirst("A", "");
        		// Only a non-empty timeout is pushed to the shared ACCInfo, so an empty A chunk
        		// leaves its timeout as it was; a present value goes through Integer.parseInt,
        		// e.g. A30 sets 30.
        		if(!result.timeout.equals(""))
        			ACCInfo.getInstance().setTimeout(Integer.parseInt(result.timeout));
        	} else if(fields[i].startsWith("B")) {
        		result.extra = fields[i].replaceFirst("B", "");
        	} else if(fields[i].startsWith("C")) {
        		result.remark = fields[i].replaceFirst("C", "");
        	}
    	}
    	
    	result.type = result.code;
    	return true;
	}
}
