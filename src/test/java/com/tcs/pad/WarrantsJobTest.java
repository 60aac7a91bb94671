package com.tcs.pad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.widget.StockSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The warrants of the menu bar (MENU_I18): the filter's table of the warrants it picks, the
 * calculator, the warrants on an underlying the user searched, the hot warrant rankings, and the
 * warrants that hedge a stock held.
 */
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
        // a lone decimal point is refused with the field's message
        ((TextView) job.view("warrant_calculator_input_edit5")).setText(".");
        Windows.tap("計算");
        MenuJob.waitFor("標的波動率欄位檢核錯誤");
        job.click("OK");
        ((TextView) job.view("warrant_calculator_input_edit5")).setText("40.00");
        Windows.tap("計算");
        screen = MenuJob.waitFor("理論價：", "隱含波動率：31.81");
        String value = screen.substring(screen.indexOf("理論價：") + 4);
        value = value.substring(0, value.indexOf('\n'));
        assertTrue(screen, Double.parseDouble(value) > 5.05);

        // by underlying (100093): the warrants on the stock the user searched and picked
        Windows.tap("返回");
        Windows.tap("返回");
        MenuJob.waitFor("By underlying");
        job.pick(1);
        QuotePanelScreen.findType(job.home.getWindow().getDecorView(), StockSearchView.class).setQuery("2330", true);
        View found = Windows.waitFor("2330  Alpha Semiconductor");
        ListView matches = (ListView) MenuJob.ancestor(found, ListView.class);
        matches.performItemClick(found, matches.getPositionForView(found), 0);
        screen = MenuJob.waitFor("Alpha Semi AS Call 01", "Alpha Semi BS Put 01");
        assertFalse(screen, screen.contains("Beta Prec"));

        // hot warrants (100095): a ranking's entry opens its page
        Windows.tap("返回");
        Windows.tap("返回");
        MenuJob.waitFor("Hot warrants");
        job.pick(4);
        View byVolume = Windows.waitFor("By volume");
        ListView ranking = (ListView) MenuJob.ancestor(byVolume, ListView.class);
        ranking.performItemClick(byVolume, 0, 0);
        String page = MenuJob.waitForPage("Stocks found");
        assertTrue(page, page.contains("<td>2330</td><th>Alpha Semiconductor</th>"));

        // risk hedging (100091, 100092): the put warrants on the stock held, and how many of each
        Windows.tap("返回");
        Windows.tap("返回");
        MenuJob.waitFor("Risk hedging");
        job.pick(5);
        // a stock no warrant is on has nothing to hedge with
        ((TextView) job.view("ItemID_Input")).setText("2882");
        Windows.tap("試算");
        MenuJob.waitFor("查無資料");
        job.click("OK");
        // the code field left while the result loads: its name lookup's reply comes after the result
        ((TextView) job.view("ItemID_Input")).setText("2330");
        job.view("ItemID_Input").requestFocus();
        Windows.waitFor("試算").performClick();
        job.view("ItemID_Input").clearFocus();
        screen = MenuJob.waitFor("避險試算結果", "持有:Alpha Semiconductor(1)", "成交價\n591\n", "避險張數");
        // 1000 shares offset by warrants of delta -0.0336 and -0.0591 (a tenth of a share each)
        assertTrue(screen, screen.contains("Alpha Semi BS Put 01\n-0.0336\n") && screen.contains("5.54價外\n30\n"));
        assertTrue(screen, screen.contains("Alpha Semi CS Put 02\n-0.0591\n") && screen.contains("4.68價內\n17\n"));
        assertFalse(screen, screen.contains("Call 01"));
    }
}
