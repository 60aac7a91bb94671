package com.tcs.pad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drateto.finance.core.object.StringTable;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.PanelInfo;
import com.drateto.finance.widget.PopMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The quote panel's 技術 button opens the technical chart (page 100, TechniqueDiagram) of the
 * stock: candles of the period the user picks, with moving averages and the indicator the user
 * picks computed from the history, and indicator periods the user changes are kept. 2330 in
 * stubs/server/data/market.txt closes the days before today at ..., 576 (week of 05-19 to
 * 05-23), 576, 579, 584, 589, 592 (week of 05-26 to 05-30), and today's bar closes at 591.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class TechChartJobTest {

    @Test
    public void candlesOfThePickedPeriodWithIndicatorsAndKeptPeriods() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            QuotePanelScreen screen = QuotePanelScreen.open(servers, "2330");
            screen.waitFor(PanelInfo.class, "0.17%");
            StringTable strings = StringTable.getInstance();

            screen.click("技術");
            // the 5, 10 and 22 day averages: (579 + 584 + 589 + 592 + 591) / 5, ...
            String drawn = waitForChart(screen, "5T:587.000");
            assertTrue(drawn, drawn.contains("10T:583.600"));

            // 設定 > indicators > BIAS: (591 - 587) x 100 / 587 over 5 days, 10 days likewise
            screen.click("設定");
            pick(screen, strings.getString("ANALYSIS_INDEX"));
            pick(screen, "BIAS");
            drawn = waitForChart(screen, "BIAS", "5:0.681");
            assertTrue(drawn, drawn.contains("10:1.268"));

            // 設定 > period setting: the first BIAS over 3 days, (591 - 590.667) x 100 / 590.667
            screen.click("設定");
            pick(screen, strings.getString("DIAGRAM_VALUE_SETTING"));
            ((EditText) screen.page.findViewById(FinanceViewIds.Id.tech_value01)).setText("3");
            screen.click(strings.getString("OK"));
            waitForChart(screen, "3:0.056");

            // weeks, with the weeks' periods: the 4-week average of 584, 576, 592 and this week's 591
            screen.page.findViewById(FinanceViewIds.Id.btn_duration).performClick();
            pick(screen, strings.getString("WEEK_LINE"));
            waitForChart(screen, "4T:585.750", "5:");
            // back to days: the days' averages and the BIAS period set for days were kept
            screen.page.findViewById(FinanceViewIds.Id.btn_duration).performClick();
            pick(screen, strings.getString("DAY_LINE"));
            waitForChart(screen, "5T:", "3:");
        } finally {
            servers.stop();
        }
    }

    /** Picks the shown menu's entry with label. */
    private static void pick(QuotePanelScreen screen, String label) throws Exception {
        PopMenuView menu = screen.waitFor(PopMenuView.class);
        ListView options = (ListView) menu.findViewById(FinanceViewIds.Id.lst_option);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (label.equals(options.getAdapter().getItem(i))) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label + " in the menu");
    }

    /** Draws the chart until what it draws holds all of the texts; returns what it drew. */
    private static String waitForChart(QuotePanelScreen screen, String... texts) throws Exception {
        String drawn = "";
        for (int i = 0; i < 200; i++) {
            QuotePanelScreen.idle();
            android.view.ViewGroup panel = (android.view.ViewGroup) screen.page.findViewById(FinanceViewIds.Id.panel_diagram);
            View chart = panel == null ? null : panel.getChildAt(0);
            if (chart != null && chart.getWidth() > 0 && chart.getHeight() > 0) {
                Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
                chart.draw(canvas);
                StringBuilder lines = new StringBuilder();
                for (int t = 0; t < shadowOf(canvas).getTextHistoryCount(); t++) {
                    lines.append(shadowOf(canvas).getDrawnTextEvent(t).text).append('\n');
                }
                drawn = lines.toString();
                boolean all = true;
                for (String text : texts) {
                    all &= drawn.contains(text);
                }
                if (all) {
                    return drawn;
                }
            }
        }
        throw new AssertionError("the chart never drew " + String.join(", ", texts) + ":\n" + drawn);
    }
}
