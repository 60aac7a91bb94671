/*
 * Checks that orders from an account flagged for signing are signed with the user's stored
 * certificate, and that they are refused once it is gone. The test flags the account in its own
 * data copy, starts the servers, applies for a certificate with a password, then places one order.
 * It then deletes the certificate and fills in the same order, expecting the missing-certificate
 * message.
 */
package com.tcs.pad;

import android.widget.EditText;

import com.drateto.finance.account.AccountResources;
import com.drateto.securities.ResourceIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.CertStore;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * Signed orders: the orders of an account flagged CW (stubs/server/data/accounts.txt) are signed
 * with the certificate the user applied for (the order data of TPParameters' ORDER_TEMPLATE), and
 * the trading stand-in takes them only so; without a certificate the order screen refuses them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class OrderSigningJobTest {

    @Test
    public void anAccountsOrdersAreSignedWithTheStoredCertificate() throws Exception {
        Path data = Servers.dataWithSettings();
        Path accounts = data.resolve("accounts.txt");
        // The replace matches only this exact account line; any other wording leaves the file
        // unchanged and the account unflagged, so the write must happen before the servers start
        // and read it.
        Files.write(accounts, new String(Files.readAllBytes(accounts), StandardCharsets.UTF_8)
                .replace("ACCOUNT|A123456789|9A95-0012345|S|Securities account", "ACCOUNT|A123456789|9A95-0012345|S|Securities account|CW")
                .getBytes(StandardCharsets.UTF_8));
        Servers servers = Servers.start(data, 0, 0, 0);
        MenuJob job = MenuJob.start(servers);
        try {
            // The certificate is applied for first, so the buy below has one to sign with.
            TradeScreens.tap("申請");
            TradeScreens.waitFor("請設定憑證密碼");
            ((EditText) TradeScreens.view(ResourceIds.IdRes.ET_CApw)).setText("pw5678");
            ((EditText) TradeScreens.view(ResourceIds.IdRes.ET_CAComfirmpw)).setText("pw5678");
            TradeScreens.tap("確　定");
            TradeScreens.waitFor("憑證申請完成");
            TradeScreens.tap(TradeScreens.ok());

            TradeScreens.tap("Accounts");
            TradeScreens.tap("證券下單");
            TradeScreens.buy("2330", "590", "1");

            // The certificate stored under the job's home for this user id is removed, so the next
            // confirm finds none. The form is then filled field by field because this order is
            // expected to be refused.
            CertStore.deleteCert(job.home, "TCS", "A123456789");
            TradeScreens.pick("2330");
            TradeScreens.type(AccountResources.Id.ET_Price, "590");
            TradeScreens.type(AccountResources.Id.ET_UNIT, "1");
            TradeScreens.tap(AccountResources.Id.RB_BUY);
            TradeScreens.tap(AccountResources.Id.But_Confirm);
            TradeScreens.waitFor(ACCInfo.getInstance().getMessage("CA_NOT_EXIT"));
        } finally {
            servers.stop();
        }
    }
}
