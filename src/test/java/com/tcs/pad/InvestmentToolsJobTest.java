/*
 * Drives two calculators on the investment tools page, from the home page's menu bar. The first
 * part fills the ex-dividend form's input rows, presses the button in the row below them, and
 * waits for the rounded reference price. The second adds a bought holding of 2330 through the
 * product search popup and checks its quoted price and profit. It then checks that the adjust
 * dialog refuses an empty share count and stays open. Each test gets a freshly started app and
 * servers from startTheApp, and stopTheServers stops the servers afterwards.
 */
package com.tcs.pad;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.StockSearchBlackView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The investment tools of the menu bar (MENU_I22): the ex-dividend price and a trade's profit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class InvestmentToolsJobTest {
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
    public void theToolsGiveTheExDividendPriceAndTheProfitOfATradeAtTheQuotedPrice() throws Exception {
        // click idles a second after the tap, so the tools page is built before the form is looked
        // up.
        job.click("Investment tools");
        // the ex-dividend reference price: (100 - 2) / (1 + 1 / 10) = 89.09, on the 0.1 tick of 50-100
        ListView inputs = (ListView) MenuJob.ancestor(Windows.waitFor("前日收盤價"), ListView.class);
        // Rows 0 to 2 take 100, 1 and 2, the numbers of the formula above; setText finds each
        // row's EditText through getChildAt, so the rows must already be laid out as list
        // children.
        MenuJob.setText(inputs, 0, "100");
        MenuJob.setText(inputs, 1, "1");
        MenuJob.setText(inputs, 2, "2");
        // The fourth child row holds the button that computes the price.
        QuotePanelScreen.findType(inputs.getChildAt(3), Button.class).performClick();
        // 89.09 rounded to the 0.1 tick is shown as 89.1.
        Windows.waitFor("89.1");

        // a bought trade, valued at the stand-in's last price of 2330 (591)
        View tool = Windows.waitFor("Trade profit and loss");
        ListView menu = (ListView) MenuJob.ancestor(tool, ListView.class);
        // Position 1 of the tools menu is the trade profit tool; the tool's own view is passed as
        // the clicked row.
        menu.performItemClick(tool, 1, 1);
        Windows.idle(1000);
        job.click("OK");
        job.home.findViewById(FinanceViewIds.Id.button_add).performClick();
        Windows.idle(1000);
        job.home.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_prodinput).performClick();
        // The product field opens a search popup, found through Robolectric's record of the latest
        // popup window.
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A query of 2330 with submit true runs the search; the idle after it gives the result
        // list time to fill.
        QuotePanelScreen.findType(search.getContentView(), StockSearchBlackView.class).setQuery("2330", true);
        Windows.idle(2000);
        ListView found = (ListView) search.getContentView().findViewById(FinanceViewIds.Id.list);
        // Row 0 of the results is taken as 2330 and fills the product before the price and share
        // count are typed.
        found.performItemClick(null, 0, 0);
        ((TextView) job.home.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_price)).setText("580");
        ((TextView) job.home.findViewById(FinanceViewIds.Id.androidcht_ui_invest_calculating_add_product_stock_amount)).setText("1000");
        Windows.tap("確定");

        // cost 580000 + fee 827; worth 591000 less 0.3% tax and a fee of 842: +7558
        Windows.waitFor("Alpha Semiconductor");
        Windows.waitFor("591.0");
        Windows.waitFor("+7558");

        // adjusting the holding to an empty share count is refused, and the adjust dialog keeps its values
        Windows.tap("Alpha Semiconductor");
        // The holding's menu offers 庫存調整, which opens the adjust dialog used below.
        Windows.tap("庫存調整");
        ((TextView) Windows.byId(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_amount)).setText("");
        Windows.byId(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_btn_confirm).performClick();
        Windows.waitFor("請輸入股數欄位");
        // The net price field being still found shows the dialog did not close on the refused
        // input.
        assertNotNull(Windows.text(), Windows.byId(FinanceViewIds.Id.androidcht_ui_invest_calculating_adjust_stocks_net_price));
    }
}
