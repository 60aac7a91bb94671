package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drateto.securities.ResourceIds;
import com.drateto.securities.utility.CertStore;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The CHT certificate job from the app's start, for a broker whose settings name the CHT CA
 * (CHT_CA_GK): the login's certificate check asks the trading stand-in about the user's
 * certificate and offers to apply; the stand-in wants the trading password first and refuses a
 * wrong one, and with the right one signs the request made on the device, which keeps the
 * certificate. Near its end the certificate menu offers to renew it, and the stand-in renews
 * it after the same check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ChtCertificateJobTest {
    private static final String ID = "A123456789";
    private static final String APPLY = "Give your trading password to apply";

    @Test
    public void theLoginCheckAppliesForAChtCertificateOnceTheTradingPasswordIsRightAndTheMenuRenewsIt() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("CHT_CA_GK;Y"), 0, 0, 0);
        try {
            // the CA issues certificates of 20 days, so the one applied for is due for renewal
            servers.setCertificateDays(20);
            MenuJob job = MenuJob.start(servers);
            MenuJob.waitFor("找不到行動憑證");
            Windows.tap("申請");

            give("9999", APPLY);
            MenuJob.waitFor("wrong trading password");
            assertFalse(CertStore.hasCert(job.home, "TCS", ID));
            Windows.tap("OK");

            give("1234", APPLY);
            MenuJob.waitFor("憑證申請成功！");
            assertTrue(CertStore.hasCert(job.home, "TCS", ID));
            assertEquals("CHCA", CertStore.getCaType(job.home, "TCS", ID));
            assertEquals("REG DONE", CertStore.getStatus(job.home, "TCS", ID));
            assertEquals(ID, CertStore.getCommonName(job.home, "TCS", ID));
            String serial = CertStore.getSerialNumber(job.home, "TCS", ID);
            String notAfter = CertStore.getNotAfter(job.home, "TCS", ID);
            // its end is 20 days after its start, both in the same (Taipei) time
            SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss");
            long span = stamp.parse(notAfter).getTime() - stamp.parse(CertStore.getNotBefore(job.home, "TCS", ID)).getTime();
            assertEquals(20 * 24, Math.round(span / 3600000.0));
            Windows.tap("OK");

            servers.setCertificateDays(365);
            Windows.idle(1000); // the renewed certificate starts a second later
            Windows.tap("Certificate");
            MenuJob.waitFor("您的憑證將於" + notAfter + "到期，是否展期？");
            Windows.tap("展期");
            give("1234", "Give your trading password to renew");
            MenuJob.waitFor("憑證展期成功！");
            assertNotEquals(serial, CertStore.getSerialNumber(job.home, "TCS", ID));
            assertTrue(CertStore.getNotAfter(job.home, "TCS", ID).compareTo(notAfter) > 0);
            assertEquals("CHCA", CertStore.getCaType(job.home, "TCS", ID));
            // the kept start date is the renewed certificate's
            X509Certificate renewed = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getMimeDecoder().decode(CertStore.getCertData(job.home, "TCS", ID))));
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            assertEquals(format.format(renewed.getNotBefore()), CertStore.getNotBefore(job.home, "TCS", ID));
        } finally {
            servers.stop();
        }
    }

    /** Gives the trading password in the identity check the stand-in asked for with the prompt. */
    private static void give(String password, String prompt) throws InterruptedException {
        MenuJob.waitFor(prompt);
        ((EditText) Windows.byId(ResourceIds.IdRes.main_check_box)).setText(password);
        Windows.tap("OK");
    }
}
