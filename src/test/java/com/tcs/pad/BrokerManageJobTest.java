package com.tcs.pad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.drateto.finance.account.AccountResources;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.core.object.PriceFormatter;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * Broker management (MENU_I29: SecuritiesManageFragment, AccountPage4, SecuritiesManageView), open
 * to a user who signed in from account management (LoginType 5): a user kept from an earlier run
 * signs in, picks a broker among the servers' SECURITIES_Code, whose files the app fetches, and
 * the pick is kept as the often used broker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class BrokerManageJobTest {

    @Test
    public void aPickedBrokerIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Path data = Servers.dataWithSettings("PAD_HOME_PAGE;4", "LoginType;5",
                "SECURITIES_Code;TCS,PBX", "SECURITIES_Name;Home broker,Partner broker");
        Path main = data.resolve("files/A/Main.txt");
        Files.write(main, new String(Files.readAllBytes(main), StandardCharsets.UTF_8)
                .replace(",MENU_I12\r\n", ",MENU_I12,MENU_I29\r\n").replace(",Settings\r\n", ",Settings,Brokers\r\n")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("accounts.txt"), ("USER|C323456789|4321|Third Investor|19850101|N|0,0,0\n"
                + "ACCOUNT|C323456789|9A95-0077777|S|Third account\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        Files.createDirectories(data.resolve("files/A/PBX"));
        Files.write(data.resolve("files/A/PBX/PBX_INFO.txt"), "LoginType;1\r\n".getBytes(StandardCharsets.UTF_8));
        // what an earlier run left: the user it added beside A123456789, kept under the first user's account
        AccountsObject reply = new AccountsObject();
        reply.addLine("NAME=Third Investor");
        reply.addLine("ACCOUNTS=S,9A95,0077777,Third account");
        String key = AppConfig.getInstance().getAccountKey(1);
        LocalStore.putObject(app, key + key + "9A950012345MAM",
                new UserInfo[] {new UserInfo("C323456789", "", 1, reply)});
        Servers servers = Servers.start(data, 0, 0, 0);
        try {
            Activity home = SysPage2Home.openAccountManager(servers);
            Windows.tap("簽入");
            Windows.logIn("C323456789", "4321");
            MenuJob.waitFor("帳號登入完成!");
            Windows.tap("OK");
            // the user turns the tablet: the page is made anew, its function menu with it
            RuntimeEnvironment.setQualifiers("+port");
            home.recreate();
            Windows.idle(2000);
            SysPage2Home.choose("Brokers");
            View row = Windows.waitFor("Partner broker");
            while (row.findViewById(AccountResources.Id.off_text) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(AccountResources.Id.off_text).performClick();
            for (int i = 0; i < 200 && LocalStore.getBytes(app, "OFTEN_SECURITIES") == null; i++) {
                Windows.idle(100);
            }
            assertEquals("PBX", PriceFormatter.getInstance().bytesToString(LocalStore.getBytes(app, "OFTEN_SECURITIES")));
        } finally {
            servers.stop();
        }
    }
}
