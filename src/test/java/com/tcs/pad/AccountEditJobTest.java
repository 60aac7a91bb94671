/*
 * Runs account management end to end against local servers. The test appends a second user, with
 * one account, to the data's accounts file and adds that user in the editor by logging in. It then
 * checks the editor's rows: two of them, the first user listed first, and the first user's
 * checkbox disabled. Last, it checks the second user's row and finishes, and the manager page must
 * no longer list that user. The servers are stopped in finally, so a failing step does not leave
 * them running.
 */
package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.widget.TouchInterceptor;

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
 * Account management (AccountDetailView) opens its editor (AccountEditView 100113) by its Edit
 * button: the user adds a second login there, then checks it and finishes, which deletes it;
 * the first user stays pinned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class AccountEditJobTest {

    @Test
    public void anAddedUserIsDeletedInTheEditor() throws Exception {
        Path data = Servers.dataWithSettings("PAD_HOME_PAGE;4");
        // APPEND keeps the existing users ahead of this one, so the first user stays first. Fields
        // are separated by "|".
        Files.write(data.resolve("accounts.txt"), ("USER|C323456789|4321|Third Investor|19850101|N|0,0,0\n"
                + "ACCOUNT|C323456789|9A95-0077777|S|Third account\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        Servers servers = Servers.start(data, 0, 0, 0);
        try {
            SysPage2Home.openAccountManager(servers);
            Windows.tap("Edit");
            Windows.tap("新增帳號");
            // Logs in with the ID and password of the USER line just appended.
            Windows.logIn("C323456789", "4321");
            // Waits for the add to finish before the confirmation is dismissed.
            MenuJob.waitFor("帳號加入完成!");
            Windows.tap("OK");

            // The list's child views are its rows, in display order.
            TouchInterceptor list = (TouchInterceptor) Windows.byId(AccountResources.Id.account_editor_list);
            String rows = Windows.text();
            // The screen text is the assertion message, so a failure shows what was listed.
            assertEquals(rows, 2, list.getCount());
            assertTrue(rows, rows.contains("A123456789") && rows.indexOf("A123456789") < rows.indexOf("C323456789"));
            CheckBox first = (CheckBox) list.getChildAt(0).findViewById(AccountResources.Id.account_editor_row_cheack_box);
            // The first user's checkbox is disabled, so that user cannot be selected for deletion.
            assertTrue("the first user is pinned", !first.isEnabled());
            ((CheckBox) list.getChildAt(1).findViewById(AccountResources.Id.account_editor_row_cheack_box)).performClick();
            // Finishing with the second row checked deletes that user.
            Windows.tap("完成");
            // Waits until the manager page shows both its hint and the first user, then returns
            // the screen text.
            String manager = MenuJob.waitFor("點選帳號可查看明細與憑證狀態", "A123456789");
            assertTrue(manager, !manager.contains("C323456789"));
        } finally {
            servers.stop();
        }
    }
}
