/*
 * Checks that TPParameters takes only the login-reply lines that start with "$" as parameters,
 * reads typed values from them, and builds order data in its template's order. The instance is a
 * shared singleton, so each test calls reset() first and last to leave no lines behind for other
 * tests.
 */
package com.drateto.securities.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TPParametersTest {

    @Test
    public void onlyDollarLinesOfTheLoginReplyAreParameters() {
        // Without this reset, lines added by another test would already make isEnabled() true.
        TPParameters.reset();
        TPParameters params = TPParameters.getInstance();
        assertFalse(params.isEnabled());
        params.addLine("MSG=hello");
        params.addLine("$09=US");
        params.addLine("$ENCODE_MODE=1");
        params.addLine("$MARKET_CODES=01;02");
        // The test expects the "bad" entry, which has no colon, to be left out, so the map holds 2
        // entries (C and P).
        params.addLine("$OPTION_KIND_MAP=C:Call;P:Put;bad");
        // A value that is not a number is expected to read back as trade mode 0.
        params.addLine("$TRADE_MODE=x");
        assertTrue(params.isEnabled());
        // "MSG" has no leading "$", so no parameter is stored under that name.
        assertNull(params.getParameter("MSG"));
        // The key is stored without its "$", so "$09=US" is read back as "09".
        assertEquals("US", params.getParameter("09"));
        assertEquals(1, params.getEncodeMode());
        assertEquals(0, params.getTradeMode());
        assertArrayEquals(new String[] { "01", "02" }, params.getMarketCodes());
        assertEquals("Call", params.getOptionKindMap().get("C"));
        assertEquals(2, params.getOptionKindMap().size());
        TPParameters.reset();
        assertFalse(TPParameters.getInstance().isEnabled());
    }

    @Test
    public void orderDataFollowsTheTemplateOrder() {
        TPParameters.reset();
        TPParameters params = TPParameters.getInstance();
        // Until an "$ORDER_TEMPLATE" line arrives, no template exists and null is returned.
        assertNull(params.getOrderTemplate());
        params.addLine("$ORDER_TEMPLATE=ID;STKID;VOL");
        Hashtable<String, String> values = params.getOrderTemplate();
        assertEquals(3, values.size());
        values.put("STKID", "2330");
        values.put("ID", "A1");
        values.remove("VOL");
        // Pairs follow the template order ID, STKID, VOL, not the order of the puts, and each pair
        // ends with ";". The removed VOL is still written, with an empty value.
        assertEquals("ID=A1;STKID=2330;VOL=;", params.buildOrderData(values));
        TPParameters.reset();
    }
}
