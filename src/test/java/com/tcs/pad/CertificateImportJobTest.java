package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drateto.pad.util.UiHelper;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.CertStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Servers;

/**
 * The certificate download of a broker whose settings show the get-certificate button
 * (TWGETCA): on the account management page the button asks the trading stand-in for the
 * user's certificate, which comes as a PKCS#12 file; the certificate password opens it, the
 * certificate is kept and the page shows it valid; a wrong password keeps nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CertificateImportJobTest {
    private static final String ID = "A123456789";

    @Test
    public void theGetCertificateButtonImportsTheDownloadedPkcs12() throws Exception {
        Servers servers = Servers.start(Servers.dataWithSettings("TWGETCA;Y"), 0, 0, 0);
        try {
            MenuJob job = MenuJob.start(servers);
            MenuJob.waitFor("您可以申請憑證，是否立即申請？");
            Windows.tap("暫不申請");
            UiHelper.showAccManageDialog(job.home, 100112, null);
            MenuJob.waitFor("尚無憑證");

            download("9999");
            MenuJob.waitFor(ACCInfo.getInstance().getMessage("CA_DL_F"));
            assertFalse(CertStore.hasCert(job.home, "TCS", ID));
            Windows.tap("OK");

            download("1234");
            MenuJob.waitFor(ACCInfo.getInstance().getMessage("CA_DL_S"), "憑證有效");
            assertEquals("FSCA", CertStore.getCaType(job.home, "TCS", ID));
            assertTrue(CertStore.getSerialNumber(job.home, "TCS", ID).length() > 0);
        } finally {
            servers.stop();
        }
    }

    /** Gets the certificate with the button and opens it with the password. */
    private static void download(String password) throws InterruptedException {
        Windows.tap("取得憑證");
        MenuJob.waitFor("是否下載行動憑證？");
        Windows.tap("OK");
        MenuJob.waitFor("請輸入憑證密碼");
        Windows.type(QuotePanelScreen.findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class),
                password);
        Windows.tap("OK");
    }
}
