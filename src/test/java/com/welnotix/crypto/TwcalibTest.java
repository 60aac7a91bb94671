/*
 * Checks twcalib's key, request and certificate round trips against a certificate authority that
 * the test builds with BouncyCastle. In each test MakeCSR makes a key set and a request, issue()
 * signs a certificate for that request, and ImportCert and LoadRSAKey take that certificate back.
 * Before each test, load() gives every test a newly loaded lib and a fresh authority key pair.
 * Calls go in order: getKeySet and getCSR after MakeCSR, and LoadRSAKey on the key set that
 * ImportCert returned.
 */
package com.welnotix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The TWCA flows as CertApplyController and CaCertHandler run them: MakeCSR, the authority's
 * certificate through ImportCert, LoadRSAKey, and a renewal request signed with the loaded key.
 */
@RunWith(RobolectricTestRunner.class)
public class TwcalibTest {

    /**
     * The 24L makes the whole product long, so 365 * DAY (31,536,000,000) does not overflow int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private twcalib lib;
    private KeyPair authority;

    @Before
    public void load() throws Exception {
        lib = new twcalib();
        // Load returns 0 on success, and the tests expect that before any other call.
        assertEquals(0, lib.Load(RuntimeEnvironment.getApplication()));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        authority = generator.generateKeyPair();
    }

    /** The authority's answer to a request: its certificate, Base64 DER. */
    private String issue(String csr, BigInteger serial, Date notAfter) throws Exception {
        JcaPKCS10CertificationRequest request =
                new JcaPKCS10CertificationRequest(Base64.decode(csr, Base64.DEFAULT));
        // A request whose signature does not match its own public key fails here, before any
        // certificate is issued.
        assertTrue(request.isSignatureValid(
                new JcaContentVerifierProviderBuilder()
                        .build(request.getPublicKey())));
        // The certificate is valid from one day back, so it is already valid when it is imported;
        // its subject and public key are copied from the request.
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(new X500Name("C=TW,CN=Test CA"), serial,
                        new Date(System.currentTimeMillis() - DAY), notAfter,
                        request.getSubject(), request.getPublicKey())
                        .build(new JcaContentSignerBuilder("SHA256withRSA")
                                .build(authority.getPrivate())));
        return Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
    }

    @Test
    public void appliedCertificateIsImportedAndLoaded() throws Exception {
        assertEquals(0, lib.MakeCSR(1024, "CN=A123456789", "pin1"));
        String keySet = lib.getKeySet();
        // Seconds are cut off because X.509 times hold whole seconds: a time ending in 123 ms
        // loses those 123 ms, so the comparison at the end matches exactly.
        Date notAfter = new Date((System.currentTimeMillis() / 1000 + 365 * DAY / 1000) * 1000);
        String certificate = issue(lib.getCSR(), new BigInteger("1a2b3c", 16), notAfter);

        // A second instance proves that importing needs only the key set string and pin, not state
        // left by the instance that made the request.
        twcalib importer = new twcalib();
        assertEquals(0, importer.Load(RuntimeEnvironment.getApplication()));
        assertEquals(0, importer.ImportCert(keySet, "pin1", certificate, 4096));
        String stored = importer.getKeySet();
        // A wrong pin must give 0x8003 and must not keep the right pin from loading afterwards.
        assertEquals(0x8003, importer.LoadRSAKey(stored, "wrong"));
        assertEquals(0, importer.LoadRSAKey(stored, "pin1"));
        assertEquals("A123456789", importer.getCN());
        // The serial 0x1a2b3c is expected in upper case: "1A2B3C".
        assertEquals("1A2B3C", importer.getHexSN());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The argument 8 is expected to give the expiry as local time at GMT+8, in yyyyMMddHHmmss
        // form.
        assertEquals(format.format(notAfter), importer.getNotafterLocalTime(8));
    }

    @Test
    public void certificateOfAnotherKeyIsRefused() throws Exception {
        assertEquals(0, lib.MakeCSR(1024, "CN=A123456789", "pin1"));
        String firstKeySet = lib.getKeySet();
        // The second MakeCSR replaces the key, so the certificate issued next belongs to a key
        // other than firstKeySet's.
        assertEquals(0, lib.MakeCSR(1024, "CN=A123456789", "pin1"));
        String otherCertificate = issue(lib.getCSR(), BigInteger.TEN,
                new Date(System.currentTimeMillis() + DAY));
        assertNotEquals(0, lib.ImportCert(firstKeySet, "pin1", otherCertificate, 4096));
        // With the wrong pin the pin failure, 0x8003, is expected rather than the key mismatch.
        assertEquals(0x8003, lib.ImportCert(firstKeySet, "pin2", otherCertificate, 4096));
    }

    @Test
    public void renewalRequestIsSignedWithTheLoadedCertificatesKey() throws Exception {
        assertEquals(0, lib.MakeCSR(1024, "CN=B987654321", "pin"));
        String certificate = issue(lib.getCSR(), BigInteger.valueOf(77),
                new Date(System.currentTimeMillis() + DAY));
        assertEquals(0, lib.ImportCert(lib.getKeySet(), "pin", certificate, 4096));
        assertEquals(0, lib.LoadRSAKey(lib.getKeySet(), "pin"));

        twcalib renewal = new twcalib();
        assertEquals(0, renewal.MakeCSR(1024, "CN=B987654321", "pin"));
        // A fresh instance is expected to report serial 77 (0x4D) of the certificate loaded
        // through lib, so the loaded certificate outlives that instance.
        assertEquals("4D", renewal.getHexSN());
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(
                        Base64.decode(certificate, Base64.DEFAULT))).getPublicKey());
        // getSignature must be a SHA256withRSA signature over the new request's DER bytes, made
        // with the key of the certificate loaded before.
        verifier.update(Base64.decode(renewal.getCSR(), Base64.DEFAULT));
        assertTrue(verifier.verify(Base64.decode(renewal.getSignature(), Base64.DEFAULT)));
    }
}
