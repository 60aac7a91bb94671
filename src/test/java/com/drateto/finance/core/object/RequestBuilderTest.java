/*
 * Checks the text commands RequestBuilder produces. Each is a run of KEY=value; fields opening
 * with FUN and keeping a fixed field order. The tests run without Robolectric.
 */
package com.drateto.finance.core.object;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class RequestBuilderTest {

    private final RequestBuilder rb = RequestBuilder.getInstance();

    @Test
    public void quoteRequestsNameTheFunctionAndTheirArguments() {
        assertEquals("FUN=GETSTK;ID=2330,2317;", rb.buildQuoteRequest("2330,2317"));
        assertEquals("FUN=GETSTK;ID=2330;FIELDS=0123cg;", rb.buildFieldRequest("2330", "0123cg"));
        // The arguments fill ID, FIELDS, FROM and COUNT in that order.
        assertEquals("FUN=GETRANGE;ID=02ZZ;FIELDS=0123;FROM=0;COUNT=100;", rb.buildRangeQuery("02ZZ", "0123", 0, 100));
        // The first argument becomes the FUN value. MARKET comes before FROM, and -1 is passed
        // through unchanged.
        assertEquals("FUN=GETETICK;ID=2330;MARKET=01;FROM=-1;COUNT=7;", rb.buildTickRequest("GETETICK", "01", "2330", -1, 7));
        assertEquals("FUN=GETOPTEX;ID=TXO;FROM=0;COUNT=50;MONTH=202506;", rb.buildOptionListRequest("TXO", 0, 50, "202506", true));
    }

    @Test
    public void filesLoginsAndListsCarryTheirParameters() {
        // Name and extension are joined into FN, and the backslash path is copied as given.
        assertEquals("FUN=GETFILE;FN=FILES.txt;VER=00000000000000;PATH=PCOMS\\OPTS;",
                rb.buildFileRequest("FILES", "00000000000000", "PCOMS\\OPTS", ".txt"));
        // setPackageName is static, so this value carries into later calls and fills PKG in the
        // login request.
        RequestBuilder.setPackageName("com.drateto.pad");
        assertEquals("FUN=LOGIN;CODE=S;TYPE=1;BRANCH=9A00;TIME=20250101;PKG=com.drateto.pad;",
                rb.buildRequest("S", 1, "9A00", "20250101"));
        // An empty id still yields the "ID=;" field.
        assertEquals("FUN=REGPUSH;ID=;MASK=0110;", rb.buildRegisterRequest("", "0110"));
        // Arrays are joined with "|", and null arguments become empty fields.
        assertEquals("FUN=GETNCEX;ID=2330|0050;MARKET=01|01;TIME=;DATE=;BREAK=;UNIT=;",
                rb.buildNcexRequest(true, new String[]{"2330", "0050"}, new String[]{"01", "01"}, null, null, null, null));
        ArrayList<FunctionItem> items = new ArrayList<FunctionItem>();
        FunctionItem item = new FunctionItem();
        item.itemTitle = "35";
        item.itemParam = "Y";
        items.add(item);
        item = new FunctionItem();
        item.itemTitle = "36";
        item.itemParam = "N";
        items.add(item);
        // Each item becomes title=param, with items joined by commas in list order.
        assertEquals("FUN=SETSUB;ID=1101;FUNC=35=Y,36=N;", rb.buildUpdateRequest("1101", items));
    }

    @Test
    public void aSemicolonInAValueCannotEndTheField() {
        // The semicolons in the rule become commas, so the rule stays one field. Null arguments
        // become empty fields.
        assertEquals("FUN=SETALERTS;ID=2330;ALIAS=TSMC;RULE=11=600,12=550;",
                rb.buildRuleRequest("2330", "TSMC", "11=600;12=550"));
        assertEquals("FUN=GETMAILDC;NO=;TITLE=;", rb.buildMailDocQuery(null, null));
    }
}
