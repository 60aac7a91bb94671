package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cross-rate board, from the app's start: global markets, the international FX list, its
 * cross-rate button, and the board's grid of every currency against every other, computed from
 * the quote server's dollar rates (a euro at 1.085 dollars, a dollar at 151.2 yen and 32.15 NT
 * dollars).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics, so the board has the sizes a device gives it
public class CrossRateJobTest {

    /** The texts the views draw on a canvas, as the board draws its grid. */
    private static List<String> drawnTexts(View root) {
        final List<String> texts = new ArrayList<String>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        draw(root, canvas);
        return texts;
    }

    private static void draw(View view, Canvas canvas) {
        if (view.getClass().getName().contains("CrossRateView$")) {
            view.draw(canvas);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    /** The board's views of the given kind (RateGridView: the name column, then the rates; HeaderRowView). */
    private static List<View> views(View view, String kind, List<View> found) {
        if (view.getClass().getName().endsWith("CrossRateView$" + kind)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), kind, found);
            }
        }
        return found;
    }

    @Test
    public void theBoardShowsEachCurrencyAgainstEachOther() throws Exception {
        MenuJob job = MenuJob.start();
        try {
            job.click("暫不申請");
            job.click("OK");
            job.click("Global markets");
            MenuJob.waitFor("國際外匯");
            Windows.tapRow("國際外匯");
            MenuJob.waitFor("Euro", "151.2");
            job.click("交叉匯率");

            List<String> board = new ArrayList<String>();
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                    && !board.contains("164.05"); Windows.idle(500)) {
                board = drawnTexts(job.home.getWindow().getDecorView());
            }
            // a dollar in euros (1 / 1.085) and yen, a euro in dollars, yen and NT dollars, a yen in NT dollars
            for (String rate : new String[] { "0.9216", "151.2", "1.085", "164.05", "34.882", "0.2126" }) {
                assertTrue(rate + " in " + board, board.contains(rate));
            }

            // each currency has its row and its column: as high as the header row, as wide as the
            // name column
            View root = job.home.getWindow().getDecorView();
            List<View> grids = views(root, "RateGridView", new ArrayList<View>());
            View header = views(root, "HeaderRowView", new ArrayList<View>()).get(0);
            int currencies = drawnTexts(grids.get(0)).size();
            assertEquals(currencies * header.getHeight(), grids.get(0).getHeight());
            assertEquals(currencies * grids.get(0).getWidth(), grids.get(1).getWidth());
            assertEquals(grids.get(1).getWidth(), header.getWidth());
        } finally {
            job.stop();
        }
    }
}
