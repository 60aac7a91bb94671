package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.widget.TouchInterceptor;
import com.drateto.securities.object.UserGroup;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * Account management's sequence editor (SequenceEditView 100164, offered by the server setting
 * AC_SEQUENCE): the user drags the second stock account above the first and finishes; the
 * accounts keep the new order, and the first of them becomes the chosen one. Then the user hides
 * the other one: the editor still lists it as hidden, and the account pickers leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class AccountSequenceJobTest {

    @Test
    public void aDraggedAccountKeepsItsNewPlace() throws Exception {
        Path data = Servers.dataWithSettings("PAD_HOME_PAGE;4", "AC_SEQUENCE;Y");
        Files.write(data.resolve("accounts.txt"), "ACCOUNT|A123456789|9A95-0099999|S|Second account\n"
                .getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        Servers servers = Servers.start(data, 0, 0, 0);
        try {
            SysPage2Home.openAccountManager(servers);
            Windows.tap("sequence");
            String before = sequence();
            assertTrue(before, before.indexOf("9A95-0012345") < before.indexOf("9A95-0099999"));

            drag(Windows.waitFor("9A95-0099999"), Windows.waitFor("9A95-0012345"));
            Windows.tap("完成");
            Windows.idle(1000);
            Windows.tap("sequence");
            String after = sequence();
            assertTrue(after, after.indexOf("9A95-0099999") < after.indexOf("9A95-0012345"));

            // the user hides the first account: kept in the editor, left out of the account pickers
            row(Windows.waitFor("9A95-0012345")).findViewById(AccountResources.Id.check_box).performClick();
            Windows.tap("完成");
            Windows.idle(1000);
            Windows.tap("sequence");
            assertTrue(((CheckBox) row(Windows.waitFor("9A95-0012345")).findViewById(AccountResources.Id.check_box)).isChecked());
            Windows.tap("完成");
            assertEquals("9A95-0099999 Second account", String.join(",", UserGroup.getInstance().getAccountNames(0)));
        } finally {
            servers.stop();
        }
    }

    /** The rows of the sequence editor shown, as the screen lists them. */
    private static String sequence() throws InterruptedException {
        Windows.waitFor("9A95-0099999");
        String screen = Windows.text();
        return screen.substring(screen.indexOf("帳號排序"), screen.indexOf("自選股"));
    }

    /** The editor's row that shows view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof TouchInterceptor)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger on the move handle of the row showing from, carried to the row showing to, and lifted. */
    private static void drag(View from, View to) throws InterruptedException {
        View row = row(from);
        TouchInterceptor list = (TouchInterceptor) row.getParent();
        View handle = row.findViewById(AccountResources.Id.move);
        int[] listAt = new int[2];
        list.getLocationOnScreen(listAt);
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        float x = at[0] + handle.getWidth() / 2f - listAt[0];
        float y = at[1] + handle.getHeight() / 2f - listAt[1];
        to.getLocationOnScreen(at);
        float toY = at[1] + to.getHeight() / 2f - listAt[1];
        float[][] path = {{y, MotionEvent.ACTION_DOWN}, {(y + toY) / 2, MotionEvent.ACTION_MOVE},
                {toY, MotionEvent.ACTION_MOVE}, {toY, MotionEvent.ACTION_UP}};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < path.length; i++) {
            // where the finger is on the screen (raw), and in the list
            MotionEvent event = MotionEvent.obtain(now, now + 50 * i, (int) path[i][1], x + listAt[0], path[i][0] + listAt[1], 0);
            event.offsetLocation(-listAt[0], -listAt[1]);
            list.dispatchTouchEvent(event);
        }
        Windows.idle(500);
    }
}
