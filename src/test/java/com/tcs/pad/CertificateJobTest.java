package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.widget.EditText;

import com.drateto.finance.core.Request;
import com.drateto.pad.util.UiHelper;
import com.drateto.securities.ResourceIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.CertStore;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Servers;

/**
 * The certificate jobs from the app's start: the login's certificate check asks the trading
 * stand-in about the user's certificate and offers to apply; the ID and a certificate password
 * give a key and request that the stand-in's CA signs; the certificate is kept and the
 * certificate page (100129, as the account page opens it) shows it; the certificate menu renews
 * one that is due after the birthday check, and fetches again one the device no longer holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CertificateJobTest {
    private static final String ID = "A123456789";

    private MenuJob job;

    @Test
    public void aCertificateIsAppliedForShownRenewedAndFetchedAgain() throws Exception {
        Servers servers = Servers.start(0, 0, 0);
        try {
            // the CA issues certificates of 20 days, so the one applied for is due for renewal
            servers.setCertificateDays(20);
            job = MenuJob.start(servers);
            MenuJob.waitFor("您可以申請憑證，是否立即申請？");

            // two different passwords are refused, and nothing is asked of the server
            Windows.tap("申請");
            MenuJob.waitFor("請設定憑證密碼");
            type(ResourceIds.IdRes.ET_CApw, "pw5678");
            type(ResourceIds.IdRes.ET_CAComfirmpw, "pw5679");
            Windows.tap("確　定");
            MenuJob.waitFor("兩次輸入的密碼不同");
            assertFalse(CertStore.hasCert(job.home, "TCS", ID));
            Windows.tap("OK");
            // a certificate password limit whose maximum is 0 sets no upper bound
            ACCInfo.getInstance().setCaPwLimit(true);
            ACCInfo.getInstance().setCaPwLimitMax(0);
            X509Certificate certificate = apply("pw5678");
            assertEquals("CN=" + ID, certificate.getSubjectX500Principal().getName());
            assertTrue(certificate.getIssuerX500Principal().getName().contains("CN=Stand-in Broker CA"));
            String serial = serial(certificate);
            assertEquals(serial, CertStore.getSerialNumber(job.home, "TCS", ID));

            // the account page's personal button opens the certificate page for the current user
            UiHelper.showAccManageDialog(job.home, 100129,
                    new Request(new Request.QueryParams(UserGroup.getInstance().getCurrentUser())));
            String page = MenuJob.waitFor("憑證序號：" + serial);
            assertTrue(page, page.contains("憑證起始日： " + CertStore.getNotBefore(job.home, "TCS", ID).substring(0, 8)));
            assertTrue(page, page.contains("憑證到期日： " + CertStore.getNotAfter(job.home, "TCS", ID)));
            assertTrue(page, page.contains("可展期憑證"));
            Windows.tap("返回");

            // the certificate menu renews the one that is due, once the birthday given is the user's
            servers.setCertificateDays(365);
            Windows.idle(1000); // the renewed certificate starts a second later
            Windows.tap("Certificate");
            MenuJob.waitFor("到期，是否展期？");
            Windows.tap("展期");
            MenuJob.waitFor("憑證展期");
            type(ResourceIds.IdRes.et_twca_order_birthday, "19990101");
            Windows.tap("確　定");
            MenuJob.waitFor("生日格式錯誤");
            Windows.tap("OK");
            MenuJob.waitFor("憑證展期");
            type(ResourceIds.IdRes.et_twca_order_birthday, "19800101");
            Windows.tap("確　定");
            MenuJob.waitFor("憑證展期成功!");
            certificate = kept();
            String renewed = serial(certificate);
            assertNotEquals(serial, renewed);
            assertEquals(renewed, CertStore.getSerialNumber(job.home, "TCS", ID));
            // the kept start date is the renewed certificate's
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            assertEquals(format.format(certificate.getNotBefore()), CertStore.getNotBefore(job.home, "TCS", ID));
            Windows.tap("OK");

            // and fetches the issued certificate the device no longer holds
            CertStore.deleteCert(job.home, "TCS", ID);
            Windows.tap("Certificate");
            MenuJob.waitFor("憑證申請完成");
            assertEquals(renewed, serial(kept()));
        } finally {
            servers.stop();
        }
    }

    /** Types into the field of the window on top that has it. */
    private static void type(int field, String text) {
        Windows.type((EditText) Windows.byId(field), text);
    }

    /** Gives the password twice in the password dialog the apply opens; returns the kept certificate. */
    private X509Certificate apply(String password) throws Exception {
        MenuJob.applyCertificate(password);
        return kept();
    }

    private X509Certificate kept() throws Exception {
        String data = CertStore.getCertData(job.home, "TCS", ID);
        assertFalse("no certificate kept", data.isEmpty());
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
    }

    private static String serial(X509Certificate certificate) {
        return certificate.getSerialNumber().toString(16).toUpperCase();
    }
}
