package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.CustomListGroupData;
import com.drateto.finance.sqlite.util.CustomListStore;
import com.drateto.finance.sqlite.util.StockGroup;
import com.drateto.finance.sqlite.util.Stockinfo;
import com.drateto.finance.view.FinanceViewIds;
import com.drateto.finance.widget.crossgrid.AdapterFinanceList;
import com.drateto.finance.widget.crossgrid.CrossGridView;
import com.drateto.pad.fragment.QuotationFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Watch lists, from the app's start (its home page is the first watch list, which the quote
 * server gives the broker's default stocks): the rows follow the quote server's pushes; a stock
 * added on the edit page shows as a live row and is kept in the app's stored lists, and the
 * list's new name in the database; the lists go
 * up to the trading server and come back down after a delete and a reorder (a row dragged by its
 * handle); a tap on a row opens the quote panel,
 * whose add button puts the stock into another list. A row's bid and ask sit under their own headings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class WatchListJobTest {

    /** Waits until the windows show the text, the app's clock running with the real one (the lists refresh on it). */
    private static String waitFor(String text) throws InterruptedException {
        String screen = "";
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen = Windows.text().replace('\n', '|');
            if (screen.contains(text)) {
                return screen;
            }
        }
        throw new AssertionError("no " + text + " in " + screen);
    }

    /** The codes of a watch list (A the first) as the app stored them (read back from its file). */
    private static List<String> storedCodes(String list) throws InterruptedException {
        Windows.idle(500);
        Object cache = ReflectionHelpers.getStaticField(CustomListStore.class, "listCache");
        ReflectionHelpers.setStaticField(CustomListStore.class, "listCache", null);
        AppConfig config = AppConfig.getInstance();
        List<StockGroup> stored = CustomListStore.getStockGroups(RuntimeEnvironment.getApplication(),
                config.getAccountKey(1), config.getSessionKey(1));
        ReflectionHelpers.setStaticField(CustomListStore.class, "listCache", cache);
        List<String> codes = new ArrayList<String>();
        for (StockGroup group : stored) {
            if (group.groupName.equals(list)) {
                for (Stockinfo stock : group.stocks) {
                    codes.add(stock.code);
                }
            }
        }
        return codes;
    }

    @Test
    public void rowsAreLiveAddedKeptUploadedDownloadedAndOpenTheQuotePanel() throws Exception {
        MenuJob job = MenuJob.start();
        try {
            job.click("暫不申請");
            job.click("OK");
            waitFor("Alpha Semi conductor|Beta Pre cision|Gamma Fi nancial|");
            // 2330 at 591 against 592: down 1 (the sign shows as colour), then the bid and the ask
            waitFor("|591|1|0.17%|590|592|");

            // another investor buys 3 at the ask: the row shows the trade (592, single 3, volume 17)
            job.servers.trade("2330", "B", 3);
            waitFor("|592|--|--|591|593|");
            waitFor("|3|17|");
            // stored columns (change before price) redraw the row on a push; once they are
            // cleared, the next push draws it in the headers' order again
            LocalStore.putString(job.home, "ColumnSetting_MutipleMode", "8,4,17,3,2,12,7,10,11,5,6,9,16,24,1");
            job.servers.trade("2330", "B", 3);
            waitFor("|1|593|");
            LocalStore.putString(job.home, "ColumnSetting_MutipleMode", "");
            job.servers.trade("2330", "B", 3);
            waitFor("|594|2|");

            // edit page, quick add: a search for the code, its result picked, finish, back
            job.click("edit");
            Windows.byId(FinanceViewIds.Id.pnl_quick).performClick();
            ((EditText) Windows.byId(FinanceViewIds.Id.search_text)).setText("6488");
            Windows.byId(FinanceViewIds.Id.search_icon).performClick();
            waitFor("Delta Wafer");
            ListView results = (ListView) Windows.byId(FinanceViewIds.Id.list);
            results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
            job.click("完成");
            // the group's name, edited on the same page, is kept in the database
            Windows.byId(FinanceViewIds.Id.pnl_edit).performClick();
            ((EditText) Windows.byId(FinanceViewIds.Id.custom_alertdialog_view_edit)).setText("Chips");
            job.click("OK");
            AppConfig config = AppConfig.getInstance();
            ArrayList<String> names = new ArrayList<String>();
            for (GroupRecord group : new FinanceDatabaseHelper(RuntimeEnvironment.getApplication())
                    .queryCustomLists(config.getAccountKey(1), config.getSessionKey(1))) {
                names.add(((CustomListGroupData) group).getGroupName());
            }
            assertEquals("[Chips, Watch list 2, Watch list 3, History]", names.toString());
            job.click("自選股");
            waitFor("|Chips|");
            waitFor("Delta Wa fer|");
            waitFor("|523|");
            assertEquals("[2330, 2317, 2882, 6488]", storedCodes("A").toString());

            // up to the trading server, a delete on the edit page, and down again
            Windows.byId(FinanceViewIds.Id.pnl_list).performClick();
            job.click("upload");
            job.click("OK");
            job.click("edit");
            ListView rows = (ListView) Windows.byId(FinanceViewIds.Id.list);
            rows.getChildAt(3).findViewById(FinanceViewIds.Id.pnl_left).performClick();
            // and the third row dragged by its handle onto the second: the new order is kept and shown
            int[] handle = new int[2];
            int[] onto = new int[2];
            rows.getChildAt(2).findViewById(FinanceViewIds.Id.img_move).getLocationInWindow(handle);
            rows.getChildAt(1).getLocationInWindow(onto);
            long down = SystemClock.uptimeMillis();
            View page = rows.getRootView();
            page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, handle[0] + 4, handle[1] + 4, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, handle[0] + 4, onto[1] + 4, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, handle[0] + 4, onto[1] + 4, 0));
            job.click("自選股");
            assertFalse(waitFor("Alpha Semi conductor|Gamma Fi nancial|Beta Pre cision|"), Windows.text().contains("Delta"));
            assertEquals("[2330, 2882, 2317]", storedCodes("A").toString());
            Windows.byId(FinanceViewIds.Id.pnl_list).performClick();
            job.click("download");
            job.click("OK");
            waitFor("Delta Wa fer|");
            assertEquals("[2330, 2317, 2882, 6488]", storedCodes("A").toString());

            // a tap on the first row opens the quote panel of its stock
            View row = Windows.byId(FinanceViewIds.Id.panel_fix_data);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            View screen = job.home.getWindow().getDecorView();
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 20, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 20, 0));
            waitFor("五檔");
            boolean panel = false;
            for (Fragment fragment : job.home.getFragmentManager().getFragments()) {
                panel |= fragment instanceof QuotationFragment && fragment.isVisible();
            }
            assertTrue(panel);
            waitFor("Alpha Semiconductor");

            // the panel's add button puts its stock into the list picked, kept with the others
            Object bar = null;
            for (Fragment fragment : job.home.getFragmentManager().getFragments()) {
                bar = fragment instanceof QuotationFragment ? ReflectionHelpers.getField(fragment, "funcView") : bar;
            }
            ((View) ReflectionHelpers.getField(bar, "addButton")).performClick();
            MenuJob.chooseInDialog("Watch list 2");
            assertEquals("[2330]", storedCodes("B").toString());

            // a heading's tap sorts the rows, descending: by change with a row whose sign has not
            // come, by ask with the first row an item of market 05 and product 02 (it goes last), and
            // by volume with the first two ZZ items (they show their ask there, the first's the top)
            AdapterFinanceList list = (AdapterFinanceList) ((CrossGridView) Windows.byId(FinanceViewIds.Id.panel_grid1)).getAdapter();
            StockData first = list.allItems.get(0).header;
            StockData second = list.allItems.get(1).header;
            second.changeSign = null;
            list.onHeaderClick(1);
            first.marketType = "05";
            first.productType = "02";
            list.onHeaderClick(4);
            assertEquals(first, list.visibleItems.get(3).header);
            first.productType = "ZZ";
            second.productType = "ZZ";
            list.onHeaderClick(6);
            assertEquals(first, list.visibleItems.get(0).header);

            // a row whose product type has not come is sorted and drawn like the others
            first.productType = null;
            list.onHeaderClick(4);
            // a row drawn with no volume has a grey in/out bar; redrawn with one, the bar's own colours
            String volume = first.totalVolume;
            first.totalVolume = null;
            list.initViews();
            list.refreshGrid();
            first.totalVolume = volume;
            first.timeStamps[0]++;
            CrossGridView grid = (CrossGridView) Windows.byId(FinanceViewIds.Id.panel_grid1);
            grid.refreshVisibleRows();
            View inOut = ((ViewGroup) grid.findViewById(FinanceViewIds.Id.tbl_fix_data)).getChildAt(0).findViewById(FinanceViewIds.Id.view_inoutbar);
            assertEquals(Color.RED, (int) ReflectionHelpers.getField(inOut, "rightColor"));
        } finally {
            job.stop();
        }
    }
}
