package com.welnotix.crypto;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.crypto.CryptoSupport;

/**
 * Java side of the stand-in for the TWCA native library that twcalib loads (the library is not
 * served): the small JNI library in stubs/native/twcajniV10100U20150115 hands each of twcalib's
 * native methods that the app calls to the static method of the same name here. The work is done
 * with BouncyCastle and the JDK, and the state is shared by the whole process as a native
 * library's is.
 *
 * A key set is the Base64 text that the app stores: after MakeCSR the key alone as a PKCS#8
 * EncryptedPrivateKeyInfo under the PIN, after ImportCert a PKCS#12 file of the key and its
 * certificate under the PIN. LoadRSAKey opens the latter; the certificate's fields and the
 * signatures then come from it. Failures answer twcalib's codes: 0x8003 for a wrong PIN, 0x8002
 * when no request can be made and 0x9002 for anything else.
 */
final class TwcaLibrary {

    private static final int OK = 0;
    private static final int CREATE_CSR_FAILED = 0x8002;
    private static final int WRONG_PIN = 0x8003;
    private static final int OTHER = 0x9002;

    private static String keySet = "";
    private static String request = "";
    private static String signature = "";
    private static PrivateKey loadedKey;
    private static X509Certificate loadedCertificate;

    private TwcaLibrary() {
    }

    /**
     * Makes a SHA256withRSA request for the subject with the given key and keeps the key under
     * the PIN as the key set. With a loaded key, the request is also signed with it, for renewal.
     */
    static synchronized int MakePKCS10(byte[] modulus, byte[] publicExponent,
            byte[] privateExponent, byte[] primeP, byte[] primeQ, byte[] primeExponentP,
            byte[] primeExponentQ, byte[] crtCoefficient, int keySize, String subject,
            String pin) {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PrivateKey key = factory.generatePrivate(new RSAPrivateCrtKeySpec(
                    new BigInteger(modulus), new BigInteger(publicExponent),
                    new BigInteger(privateExponent), new BigInteger(primeP), new BigInteger(primeQ),
                    new BigInteger(primeExponentP), new BigInteger(primeExponentQ),
                    new BigInteger(crtCoefficient)));
            PublicKey publicKey = factory.generatePublic(
                    new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(publicExponent)));
            byte[] der = CryptoSupport.createCertificationRequest(key, publicKey, subject,
                    "SHA256withRSA");
            String newKeySet = CryptoSupport.toBase64(CryptoSupport.encryptPrivateKey(key, pin));
            String newSignature = "";
            if (loadedKey != null) {
                Signature signer = Signature.getInstance("SHA256withRSA");
                signer.initSign(loadedKey);
                signer.update(der);
                newSignature = CryptoSupport.toBase64(signer.sign());
            }
            request = CryptoSupport.toBase64(der);
            keySet = newKeySet;
            signature = newSignature;
            return OK;
        } catch (Exception e) {
            return CREATE_CSR_FAILED;
        }
    }

    static synchronized String getKeySet() {
        return keySet;
    }

    /** The last request, Base64 DER. */
    static synchronized String getCSR() {
        return request;
    }

    /** The loaded key's signature of the last request, Base64, or "" when none was loaded. */
    static synchronized String getSignature() {
        return signature;
    }

    /**
     * Joins the key of a key set (a key alone, or a PKCS#12 file) with the issued certificate
     * (Base64 DER, PEM or PKCS#7) into a PKCS#12 key set under the PIN. The flags are not used.
     */
    static synchronized int ImportCert(String keySetText, String pin, String certificate,
            int flags) {
        try {
            byte[] bytes = CryptoSupport.fromBase64(keySetText);
            PrivateKey key;
            try {
                key = CryptoSupport.decryptPrivateKey(bytes, pin);
            } catch (CryptoSupport.WrongPasswordException e) {
                throw e;
            } catch (Exception e) {
                key = CryptoSupport.readPkcs12(bytes, pin).getPrivateKey();
            }
            List<X509Certificate> chain = CryptoSupport.readCertificates(certificate);
            keySet = CryptoSupport.toBase64(CryptoSupport.createPkcs12(key, chain, pin));
            return OK;
        } catch (CryptoSupport.WrongPasswordException e) {
            return WRONG_PIN;
        } catch (Exception e) {
            return OTHER;
        }
    }

    /** Opens a PKCS#12 key set with the PIN; its key and certificate become the loaded ones. */
    static synchronized int LoadRSAKey(String keySetText, String pin) {
        try {
            KeyStore.PrivateKeyEntry entry =
                    CryptoSupport.readPkcs12(CryptoSupport.fromBase64(keySetText), pin);
            loadedKey = entry.getPrivateKey();
            loadedCertificate = (X509Certificate) entry.getCertificate();
            return OK;
        } catch (CryptoSupport.WrongPasswordException e) {
            return WRONG_PIN;
        } catch (Exception e) {
            return OTHER;
        }
    }

    static synchronized String getCN() {
        return loadedCertificate == null ? "" : CryptoSupport.commonNameOf(loadedCertificate);
    }

    /** The loaded certificate's serial number in upper-case hexadecimal, or "". */
    static synchronized String getHexSN() {
        return loadedCertificate == null ? ""
                : loadedCertificate.getSerialNumber().toString(16).toUpperCase(Locale.US);
    }

    /** The end of the loaded certificate's validity as yyyyMMddHHmmss in GMT, or "". */
    static synchronized String getNotafter() {
        if (loadedCertificate == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(loadedCertificate.getNotAfter());
    }
}
