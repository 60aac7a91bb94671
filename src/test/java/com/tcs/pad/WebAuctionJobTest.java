package com.tcs.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.CertStore;
import com.drateto.securities.widget.SecureAuctionWebView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web auction of the menu bar (WEB_AUCTION): its login page, once the user has applied for a certificate in the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class WebAuctionJobTest {
    private MenuJob job;

    @Before
    public void startTheApp() throws Exception {
        job = MenuJob.start();
    }

    @After
    public void stopTheServers() throws Exception {
        job.stop();
    }

    @Test
    public void theAuctionLoginOpensOnlyWithACertificate() throws Exception {
        job.click("Web auction");
        assertNull(job.lastUrl());
        job.click("OK");

        // the certificate the login offers, applied for in the app
        MenuJob.waitFor("您可以申請憑證，是否立即申請？");
        Windows.tap("申請");
        MenuJob.applyCertificate("pw5678");
        job.click("Web auction");

        String broker = ACCInfo.getInstance().getSecuritiesId();
        String user = UserGroup.getInstance().getCurrentUser().getId();

        // the broker's number is its first branch's (the settings' BRANCH.txt)
        assertEquals(Windows.text(), "https://scas.twse.com.tw/SCAS/Account/Login?Brkid=9A95&ID=" + user, job.lastUrl());

        // the page asks for a signature (the bridge signs the first argument, answers the function the last names)
        WebView web = QuotePanelScreen.findType(job.home.getWindow().getDecorView(), WebView.class);
        ((SecureAuctionWebView.AuctionJsBridge) shadowOf(web).getJavascriptInterface("mobile")).SignPkcs7("bid 2330", "", "signed");
        Windows.idle(300);
        Matcher signed = Pattern.compile("^javascript:signed\\('0','','','\\{\"signature\":\"([^\"]+)\"").matcher(job.lastUrl());
        assertTrue(job.lastUrl(), signed.find());
        // made with the key of the certificate the stand-in's CA issued, which it carries with its issuer and subject
        String data = CertStore.getCertData(job.home, broker, user);
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
        assertTrue(job.lastUrl(), job.lastUrl().contains(",\"issdn\":\"" + certificate.getIssuerX500Principal().getName()
                + "\",\"subdn\":\"CN=" + user + "\",\"certfinger\":\"\",\"certb64\":\"" + data + "\"}"));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(certificate.getPublicKey());
        signature.update("bid 2330".getBytes(StandardCharsets.UTF_8));
        assertTrue(signature.verify(Base64.decode(signed.group(1), Base64.DEFAULT)));
    }
}
