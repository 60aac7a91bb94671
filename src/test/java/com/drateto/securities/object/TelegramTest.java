/*
 * Checks the text built by the request and order builders, and how several singletons hold parsed
 * lists and messages. Requests are ';'-ended FUN=... field sequences. Orders are TYPE and BROKER
 * headers followed by the set fields. Overseas lists group products under exchanges, strategies
 * are split by type, and message texts are filled with values.
 */
package com.drateto.securities.object;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelegramTest {

    @Test
    public void certificateTelegramsNameTheirFunctionAndFields() {
        // TIME is produced at call time, so only the prefix, the final ';' and the time's length
        // are checked. The part after TIME= is 15 characters, and subtracting 1 for the ';' leaves
        // 14.
        String check = RequestBuilder.buildCheck("A1", "P1", "", "0A", "Wang", "20301231", "tag", null, 0);
        assertTrue(check, check.startsWith("FUN=FSCACHK;ID=A1;PID=P1;CSR=;SN=0A;CN=Wang;NOTAFTER=20301231;TAG=tag;INFO=;TIME="));
        assertTrue(check.endsWith(";"));
        assertEquals(14, check.split("TIME=")[1].length() - 1);
        assertTrue(RequestBuilder.buildCaApply("s", "v", "p", "c", "d", "A1", "pw", "csr", "cn").startsWith("FUN=CHCAAPPLY;SERVICE=s;VER=v;"));
        assertTrue(RequestBuilder.buildStatusRequest("A1", "", "cn", "k", "u", "ch", "ip", "dev", "").startsWith("FUN=TWCACHK;ID=A1;"));
        assertTrue(RequestBuilder.buildTwcaRegister("A1", "u", "ch", "ip", "dev", "d").startsWith("FUN=TWCAREG;"));
        assertTrue(RequestBuilder.buildCsrRequest("cn", "csr", "A1", "u", "19800101", "ip", "dev").startsWith("FUN=YTSCAAPPLY;"));
    }

    @Test
    public void signedOrderTextsCarryTypeBrokerTimeAndTheFieldsInOrder() {
        OrderParams params = new OrderParams();
        params.setUserId("A1");
        params.setVolume("2");
        params.setBSCode(66);
        // setUserId runs twice, but only the last value, A2, appears, and USERID still comes
        // before VOLUME and BSCODE.
        params.setUserId("A2");
        // OrderSender.params is static, so it is set just before build and cleared at the end.
        OrderSender.params = params;
        String[] texts = OrderSender.build(null, "KGI", "14", 0);
        assertEquals(texts[0], texts[1]);
        assertTrue(texts[0], texts[0].startsWith("TYPE=14;BROKER=KGI;TIME="));
        assertTrue(texts[0], texts[0].endsWith(";USERID=A2;VOLUME=2;BSCODE=66;"));
        OrderSender.params = null;
    }

    @Test
    public void overseasListsGroupProductsUnderTheirExchange() {
        OverseasProductList lists = OverseasProductList.getInstance();
        // Each '@' line opens an exchange, and the lines after it are its products. The first
        // exchange keeps both items, but its ids list only ESID, so the row marked N is left out.
        // The second exchange's row has no id field and reports FDAX.
        lists.parseList("@CME,Chicago\r\nES,E-mini,ESID,Y\r\nNQ,Nasdaq,NQID,N\r\n@EUREX,Eurex\r\nFDAX,DAX\r\n", "ELIST");
        lists.parseList("@SGX,Singapore\r\nTW,Taiwan,TWID,Y\r\n", "OLIST");
        // The last list parsed is the one read until selectList switches to another.
        assertArrayEquals(new String[] { "SGX" }, lists.getExchangeIds());
        lists.selectList("ELIST");
        assertArrayEquals(new String[] { "CME", "EUREX" }, lists.getExchangeIds());
        assertArrayEquals(new String[] { "ESID" }, lists.getProductIds(0));
        assertArrayEquals(new String[] { "FDAX" }, lists.getProductIds(1));
        assertEquals(2, lists.getExchange(0).getItems().length);
        // A list whose version was never set reports fourteen zeros, and a set version loses its
        // surrounding spaces.
        assertEquals("00000000000000", lists.getListVersion("PLIST"));
        lists.setListVersion("ELIST", " 20240102030405 ");
        assertEquals("20240102030405", lists.getListVersion("ELIST"));
    }

    @Test
    public void strategiesSplitIntoSingleAndComboByTheirType() {
        StrategyInfo strategies = StrategyInfo.getInstance();
        StrategyDetailInfo single = new StrategyDetailInfo();
        single.setType("BC");
        single.setSubType("1");
        StrategyDetailInfo combo = new StrategyDetailInfo();
        combo.setType("ST");
        combo.setSubType("2");
        strategies.addDetail(single);
        strategies.addDetail(combo);
        StrategyDetailInfo again = new StrategyDetailInfo();
        again.setType("BC");
        again.setSubType("1");
        again.setBs1("B");
        // A detail with the same type and sub-type adds no second key, and the detail read back
        // carries the later B, set through setBs1.
        strategies.addDetail(again);
        assertEquals("BC", strategies.getFirstKeys()[0]);
        assertEquals(1, strategies.getFirstKeys().length);
        assertEquals("B", strategies.getFirstDetail(0).getBuySellRule1());
        assertEquals("ST", strategies.getSecondKeys()[0]);
    }

    @Test
    public void textsFillTheirPlaceholdersOrAreFollowedByTheValues() {
        ACCInfo acc = ACCInfo.getInstance();
        acc.putMessage("LIMIT", "between [M0] and [M1]");
        acc.putMessage("PLAIN", "out of range");
        // [M0] and [M1] take the values in order. A text with no placeholders gets the values
        // appended instead, here the separator and then 8.
        assertEquals("between 6 and 12", acc.formatMessage("LIMIT", "6", "12"));
        assertEquals("out of range\n8", acc.formatMessage("PLAIN", "\n", "8"));
        // A missing key gives the empty string, or the given default.
        assertEquals("", acc.getMessage("NO_SUCH_KEY"));
        assertEquals("dflt", acc.getMessageOrDefault("NO_SUCH_KEY", "dflt"));
    }
}
