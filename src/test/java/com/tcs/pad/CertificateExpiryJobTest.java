package com.tcs.pad;

import android.content.Context;

import com.drateto.securities.cert.CertRecord;
import com.drateto.securities.utility.CertStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The expiry prompts of a certificate the device keeps: near its end date the login's
 * certificate check asks to renew it, and once it has ended the certificate menu asks to apply
 * for a new one, which opens the apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CertificateExpiryJobTest {
    private static final String ID = "A123456789";

    private static String inDays(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        return format.format(new Date(System.currentTimeMillis() + days * 24L * 60 * 60 * 1000));
    }

    /** Keeps a certificate of the user that ends on notAfter, as an earlier apply left it. */
    private static void keep(Context context, String notAfter) {
        CertRecord record = CertRecord.create(context, "TCS", ID, "FSCA");
        record.certificate = "MIIB";
        record.notAfter = notAfter;
        CertStore.save(context, record);
    }

    @Test
    public void aCertificateNearItsEndAsksToRenewAtLoginAndOneEndedAsksToApply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        keep(context, inDays(10));
        Servers servers = Servers.start(0, 0, 0);
        try {
            MenuJob.start(servers);
            MenuJob.waitFor("您的憑證將於" + inDays(10) + "到期，是否展期？", "展期");
            Windows.tap("暫不展期");

            keep(context, inDays(-2));
            Windows.tap("Certificate");
            MenuJob.waitFor("您的憑證即將到期，是否重新申請？");
            Windows.tap("申請");
            MenuJob.waitFor("請設定憑證密碼");
        } finally {
            servers.stop();
        }
    }
}
