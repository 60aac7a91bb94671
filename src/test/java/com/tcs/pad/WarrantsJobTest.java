package com.tcs.pad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The warrants of the menu bar (MENU_I18): the filter's table of the warrants it picks, and the calculator. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class WarrantsJobTest {
    private MenuJob job;

    @Before
    public void startTheApp() throws Exception {
        job = MenuJob.start();
    }

    @After
    public void stopTheServers() throws Exception {
        job.stop();
    }

    @Test
    public void theFilterGivesTheTableOfItsWarrantsAndTheCalculatorComputesFromItsInputs() throws Exception {
        Windows.tap("Warrants");
        MenuJob.waitFor("Warrant filter");
        job.pick(2);
        MenuJob.waitFor("權證篩選", "查詢");
        job.pick(2);
        MenuJob.chooseInDialog("Put");
        Windows.tap("查詢");
        String screen = MenuJob.waitFor("Alpha Semi BS Put 01", "Alpha Semi CS Put 02");
        assertFalse(screen, screen.contains("Call 01"));

        // back to the filter, and back to the warrants' menu
        Windows.tap("返回");
        MenuJob.waitFor("Moneyness", "查詢");
        Windows.tap("返回");
        MenuJob.waitFor("Warrant calculator");
        job.pick(3);
        ((TextView) job.view("warrant_calculator_search_title_edit")).setText("030001");
        job.view("warrant_calculator_search_button").performClick();
        MenuJob.waitFor("Alpha Semi A S Call 01", "600.00");
        ((TextView) job.view("warrant_calculator_input_edit5")).setText("40.00");
        job.view("warrant_calculator_button_submit").performClick();
        screen = MenuJob.waitFor("理論價：", "隱含波動率：31.81");
        String value = screen.substring(screen.indexOf("理論價：") + 4);
        value = value.substring(0, value.indexOf('\n'));
        assertTrue(screen, Double.parseDouble(value) > 5.05);
    }
}
