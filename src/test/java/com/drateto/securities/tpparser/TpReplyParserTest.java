/*
 * Builds reply bodies in the network layout and passes them to the parser that TpParserFactory
 * picks by reply id, then checks the ParseResult fields that each kind fills. In tagged replies,
 * each value follows "|>" and a one-character tag. Row replies open with a count line and separate
 * rows with CRLF.
 */
package com.drateto.securities.tpparser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.utility.TPParameters;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TpReplyParserTest {

    /** A reply body as the network hands it on: 10-byte id, status byte 1, UTF-8 text, NUL. */
    private static byte[] body(String id, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // There are 11 header bytes: the id area at 0 to 9 and the status byte at 10. The text
        // follows, and one last byte is left 0 as the NUL. For "abc" the body is 15 bytes, with
        // the text at 11 to 13 and the NUL at 14.
        byte[] body = new byte[11 + bytes.length + 1];
        byte[] idBytes = id.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(idBytes, 0, body, 0, idBytes.length);
        body[10] = 1;
        System.arraycopy(bytes, 0, body, 11, bytes.length);
        return body;
    }

    private static ParseResult parse(String id, String text) {
        ParseResult result = new ParseResult();
        // Every parse here must report success, and these parsers accept a null first argument.
        assertTrue(TpParserFactory.create(id).parse(null, result, body(id, text)));
        return result;
    }

    @Test
    public void certificateRepliesFillTheirTaggedFields() {
        // Tags 0, 1, 2, 3 and 5 give resultCode, resultData, caState, message and commonName. The
        // bare B and the fields never sent come back as empty strings, not null.
        ParseResult result = parse("FSCACHK", "00|>1Wang|>21|>3\u8acb\u5c55\u671f|>520301231|>B");
        assertEquals("FSCACHK", result.code);
        assertEquals("0", result.resultCode);
        assertEquals("Wang", result.resultData);
        assertEquals("1", result.caState);
        assertEquals("\u8acb\u5c55\u671f", result.message);
        assertEquals("20301231", result.commonName);
        assertEquals("", result.certificate);
        assertEquals("", result.notice);
        assertEquals("FSCACHK", result.type);
    }

    @Test
    public void accountRepliesBecomeAnAccountsObjectAndParameters() {
        TPParameters.reset();
        // Besides filling the AccountsObject, the $ENCODE_MODE line reaches the TPParameters
        // singleton. That is why it is reset at both ends.
        ParseResult result = parse("W9901", "ID=A1\r\nMSG=ok\r\n$ENCODE_MODE=1\r\n");
        AccountsObject accounts = (AccountsObject) result.rawResponse;
        assertEquals("ok", accounts.getMessage());
        assertEquals(1, TPParameters.getInstance().getEncodeMode());
        assertTrue(parse("W3001", "MSG=x").rawResponse instanceof AccountsObject);
        TPParameters.reset();
    }

    @Test
    public void stockWarningsGoOutAsATable() {
        // Tags 0, 1 and 2 become STKID, SIMPLE and HTML, and tag 9 is dropped, so the table holds
        // three entries.
        ParseResult result = parse("W3007", "02330|>1ok|>2<b>x</b>|>9skip");
        @SuppressWarnings("unchecked")
        Hashtable<String, String> table = (Hashtable<String, String>) result.rawResponse;
        assertEquals("2330", table.get("STKID"));
        assertEquals("ok", table.get("SIMPLE"));
        assertEquals("<b>x</b>", table.get("HTML"));
        assertEquals(3, table.size());
    }

    @Test
    public void productRowsGiveCodesNamesAndTheDistinctNames() {
        // In each row, tags 1, 2 and 3 give code, name and contract. nameList joins each name once
        // with ';', so ES, ES, NQ becomes ES;NQ.
        ParseResult result = parse("W6701", "03\r\n1ES1|>2ES|>3202406\r\n1ES2|>2ES|>3202409\r\n1NQ1|>2NQ|>3202406\r\n");
        assertEquals(3, result.positionList.count);
        assertArrayEquals(new String[] { "ES1", "ES2", "NQ1" }, result.positionList.codes);
        assertEquals("202409", result.positionList.contracts[1]);
        assertEquals("ES;NQ", result.positionList.nameList);
        // more rows announced than sent are cut to the rows there are
        assertEquals(1, parse("W6701", "09\r\n1A|>2B|>3C").positionList.count);
    }

    @Test
    public void quoteRepliesGiveTheOrderFieldsAndTicks() {
        // sideFlag, sent as tag 9 with only spaces, comes back empty. Tag B lists tick ranges as
        // low,high,tick entries split by ';'. Tag J lists currencies as a code with an optional
        // name.
        ParseResult result = parse("W6600", "head\r\n0GC|>1Gold|>22350.5|>32340|>61|>7USD|>9   |>B0,1000,0.5;1000,,1|>JUSD,Dollar;TWD");
        assertEquals("GC", result.quoteInfo.itemCode);
        assertEquals("2350.5", result.quoteInfo.nowPrice);
        assertEquals("2340", result.quoteInfo.yClose);
        assertEquals("", result.quoteInfo.sideFlag);
        assertTrue(result.quoteInfo.hasTicks());
        assertEquals("1", result.quoteInfo.ticks.get(1).tick);
        assertTrue(result.quoteInfo.ticks.get(0).matchesPrice("999.5"));
        // 1000 is not in the first range, so its upper bound is excluded.
        assertFalse(result.quoteInfo.ticks.get(0).matchesPrice("1000"));
        assertArrayEquals(new String[] { "USD", "TWD" }, result.quoteInfo.currencies);
        assertArrayEquals(new String[] { "Dollar", "" }, result.quoteInfo.currencyNames);

        // Tag 0 fills price, tag 2 fills tick and tag 4 fills dayTradeFlag.
        ParseResult detail = parse("W6702", "0101.5|>14|>20.5|>3LMT,MKT|>4N|>5A");
        assertEquals("101.5", detail.securityDetail.price);
        assertEquals("0.5", detail.securityDetail.tick);
        assertEquals("N", detail.securityDetail.dayTradeFlag);
    }

    @Test
    public void aBlankFieldOfAHoldingLineIsSkipped() {
        ParseResult result = parse("WT0002", "01\r\nA2330|> |>BTSMC");
        assertEquals("TSMC", result.accountSummary.contracts.get(0).name);
    }

    @Test
    public void aReplyWithoutTextLayoutIsNotParsed() {
        ParseResult result = new ParseResult();
        // An id with no known layout makes parse return false, but code is still set from the id.
        assertFalse(TpParserFactory.create("XYZ").parse(null, result, body("XYZ", "abc")));
        assertEquals("XYZ", result.code);
    }
}
