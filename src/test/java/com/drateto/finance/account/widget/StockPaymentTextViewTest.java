/*
 * Checks that StockPaymentTextView shows an order's payment by evaluating the formula for the
 * order's class from StockPayment.txt, and shows dashes when a variable of the formula is unset.
 */
package com.drateto.finance.account.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The amount to pay, computed from StockPayment.txt's formula for the order's class. */
@RunWith(RobolectricTestRunner.class)
public class StockPaymentTextViewTest {

    /** Puts a server-sent configuration file where PriceFormatter.readFile reads it. */
    private static void writeConfig(Context context, String name, String text) throws Exception {
        // Try-with-resources closes the stream before the view reads the file.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StockPaymentTextView view(String cType, String price, String volume) {
        StockPaymentTextView view = new StockPaymentTextView(RuntimeEnvironment.getApplication());
        view.setDataCType(cType);
        view.setDataProductName("2330");
        view.setDataBSMode(1);
        view.setDataPrice(price);
        view.setDataVolum(volume);
        // The refresh is posted to the main looper, so the looper is run for 100 ms before the
        // text is read.
        view.scheduleRefresh();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return view;
    }

    @Test
    public void formulaOfTheClassGivesTheAmount() throws Exception {
        // Lines are class=formula=variables and end in CRLF, and the '#' header line doesn't
        // disturb the classes below it.
        writeConfig(RuntimeEnvironment.getApplication(), "StockPayment.txt",
                "# class=formula=variables\r\n01=PRICE*VOLUM*1000+(PRICE*VOLUM*1000)*1425/1000000=PRICE,VOLUM\r\n"
                        + "02=max(PRICE*VOLUM*1000*0.4, 10000)=PRICE,VOLUM\r\n");
        // Class 01 at 500 for 2 lots: 500*2*1000 = 1000000, plus a fee of 1000000*1425/1000000 =
        // 1425, gives 1001425; BSMode 1 shows 買進 after the product name.
        assertEquals("2330 買進 1001425", view("01", "500", "2").getText().toString());
        // Class 02: 10*1*1000*0.4 = 4000, which max raises to the floor of 10000.
        assertEquals("2330 買進 10000", view("02", "10", "1").getText().toString());
    }

    @Test
    public void formulaLeftWithAnUnsetNameShowsDashes() throws Exception {
        writeConfig(RuntimeEnvironment.getApplication(), "StockPayment.txt",
                "01=PRICE*VOLUM*1000=PRICE,VOLUM\r\n");
        // A null volume leaves VOLUM unset, so the text is "--" instead of a number.
        assertEquals("--", view("01", "500", null).getText().toString());
    }
}
