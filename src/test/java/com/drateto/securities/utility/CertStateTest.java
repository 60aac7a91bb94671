/*
 * Saves certificate records with expiry dates counted from today, then checks what CertDataUtil
 * and CertStore report for each. getCaState gives 0 for a valid certificate, 2 for one near
 * expiry, and 1 for an expired or absent one. checkExpiry returns the expiry date only inside the
 * renewal window, and getCertMessage turns the same states into a notice.
 */
package com.drateto.securities.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.drateto.securities.cert.CertRecord;
import com.drateto.securities.object.ACCInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertStateTest {

    private static String inDays(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        // Dates are formatted as yyyyMMdd in the Asia/Taipei zone. 24L makes the product a long,
        // so the day count cannot overflow int.
        return format.format(new Date(System.currentTimeMillis() + days * 24L * 60 * 60 * 1000));
    }

    private static void keep(Context context, String account, String notAfter) {
        // Only certificate and notAfter are set before saving, and the save must succeed for the
        // later checks to hold.
        CertRecord record = CertRecord.create(context, "KGI", account, "FSCA");
        record.certificate = "MIIB";
        record.notAfter = notAfter;
        assertTrue(CertStore.save(context, record));
    }

    @Test
    public void theStateOfAKeptCertificateFollowsItsExpiryDate() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, CertDataUtil.getCaState(context, "KGI", "none"));
        keep(context, "good", inDays(200));
        keep(context, "soon", inDays(10));
        keep(context, "gone", inDays(-2));
        assertEquals(0, CertDataUtil.getCaState(context, "KGI", "good"));
        assertEquals(2, CertDataUtil.getCaState(context, "KGI", "soon"));
        assertEquals(1, CertDataUtil.getCaState(context, "KGI", "gone"));
        assertEquals("", CertStore.checkExpiry(context, "KGI", "good", 0));
        // The certificate 10 days out is inside the window and returns its date. The one 200 days
        // out is outside it and returns empty.
        assertEquals(inDays(10), CertStore.checkExpiry(context, "KGI", "soon", 0));
        // the server clock 195 days ahead brings the good one into its renewal window
        assertEquals(inDays(200), CertStore.checkExpiry(context, "KGI", "good", 195L * 24 * 60 * 60 * 1000));
        CertStore.deleteCert(context, "KGI", "soon");
        assertFalse(CertStore.hasCert(context, "KGI", "soon"));
    }

    @Test
    public void theExpiryNoticeOfAKeptCertificateAsksToRenewInItsLastDaysAndToApplyOnceEnded() {
        Context context = RuntimeEnvironment.getApplication();
        // The messages are loaded so the expired case can be compared with the text stored under
        // CA_OUT_OF_EXPDATE.
        ACCInfo.getInstance().loadMessageProperty("acc_message.property");
        keep(context, "good", inDays(200));
        keep(context, "soon", inDays(10));
        keep(context, "gone", inDays(-2));
        // the login check passes the client version where no message of its own is meant
        assertEquals("", CertStore.getCertMessage(context, "KGI", "good", "1.0"));
        assertEquals("", CertStore.getCertMessage(context, "KGI", "none", "1.0"));
        // The near-expiry notice includes the yyyyMMdd expiry date.
        assertEquals("您的憑證將於" + inDays(10) + "到期，是否展期？", CertStore.getCertMessage(context, "KGI", "soon", "1.0"));
        assertEquals(ACCInfo.getInstance().getMessage("CA_OUT_OF_EXPDATE"), CertStore.getCertMessage(context, "KGI", "gone", "1.0"));
    }
}
