package com.drateto.finance.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RadioButton;

import com.drateto.finance.core.Request;
import com.drateto.finance.core.network2.StockData;
import com.drateto.securities.object.ACCInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The checks the stock order screen makes before it sends an order: a price (within the day's
 * limits, or it warns), a side, and a quantity above zero and within the lot and order limits.
 */
@RunWith(RobolectricTestRunner.class)
public class StockOrderRulesTest {
    /** What the screen told the user, stopping the order (notices) or not (warnings). */
    private final List<String> notices = new ArrayList<String>();
    private final List<String> warnings = new ArrayList<String>();

    @Before
    public void messages() {
        ACCInfo info = ACCInfo.getInstance();
        info.putMessage("O_P_EMPTY", "price?");
        info.putMessage("O_P_OUT_OF_RANGE", "price outside the limits");
        info.putMessage("O_Q_EMPTY", "quantity?");
        info.putMessage("O_Q_IS_ZERO", "quantity is zero");
        info.putMessage("O_Q_LIMIT", "499");
        info.putMessage("O_Q_OUT_OF_RANGE", "at most [M1] lots");
        info.putMessage("O_Q_S_LIMIT", "999");
        info.putMessage("O_Q_S_OUT_OF_RANGE", "at most [M1] shares");
    }

    /** Fills the order form of a stock limited to 450..550 in lots of 1000 and checks it. */
    private boolean check(String price, boolean buy, boolean oddLot, String quantity) throws Exception {
        StockData stock = new StockData();
        stock.stockCode = "2330";
        stock.upperLimit = "550";
        stock.lowerLimit = "450";
        stock.unit = 1000;
        final Request request = new Request(stock, false);
        StockOrder screen = new StockOrder(null) {
            {
                listener = request;
            }

            @Override
            public void openPageById(int page, String text) {
                notices.add(text);
            }

            @Override
            public void sendMessageWithCode(String text, int code) {
                warnings.add(text);
            }
        };
        screen.rootView = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.order, null);
        Field accInfo = StockOrder.class.getDeclaredField("accInfo");
        accInfo.setAccessible(true);
        accInfo.set(screen, ACCInfo.getInstance());
        ((EditText) screen.rootView.findViewById(R.id.ET_Price)).setText(price);
        ((RadioButton) screen.rootView.findViewById(buy ? R.id.RB_BUY : R.id.RB_Normal)).setChecked(true);
        ((RadioButton) screen.rootView.findViewById(oddLot ? R.id.RB_Share : R.id.RB_Normal)).setChecked(true);
        ((EditText) screen.rootView.findViewById(R.id.ET_UNIT)).setText(quantity);
        Method validate = StockOrder.class.getDeclaredMethod("validateOrder");
        validate.setAccessible(true);
        return (Boolean) validate.invoke(screen);
    }

    @Test
    public void priceAndSideMustBeGiven() throws Exception {
        assertFalse(check("0", true, false, "1"));
        assertEquals("price?", notices.get(0));
        // A price outside the day's limits only warns; the missing side then stops the order.
        assertFalse(check("600", false, false, "1"));
        assertEquals("請注意!price outside the limits", warnings.get(0));
        assertEquals("請選擇買賣別!!", notices.get(1));
        assertFalse(check("440", false, false, "1"));
        assertEquals(2, warnings.size());
    }

    @Test
    public void quantityMustBeAboveZeroAndWithinTheLimits() throws Exception {
        assertFalse(check("500", true, false, "0"));
        assertFalse(check("500", true, false, ""));
        assertFalse(check("500", true, false, "500"));
        // An odd-lot order stays under one lot of the stock.
        assertFalse(check("500", true, true, "1000"));
        assertEquals("quantity is zero", notices.get(0));
        assertEquals("quantity?", notices.get(1));
        assertEquals("at most 499 lots", notices.get(2));
        assertEquals("at most 999 shares", notices.get(3));
        assertTrue(warnings.isEmpty());
    }
}
