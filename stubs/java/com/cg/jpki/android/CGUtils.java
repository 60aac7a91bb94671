package com.cg.jpki.android;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.crypto.CryptoSupport;

/**
 * Stand-in for the FSCA certificate SDK's CGUtils (the SDK is not served), doing the real work
 * with BouncyCastle and the JDK. Keys travel as Base64 PKCS#8 EncryptedPrivateKeyInfo under a
 * password, certificates as Base64 DER, requests as Base64 PKCS#10 and signatures as Base64 PKCS#7.
 * Each call sets GetErrorCode(): 0, or 5071 for a wrong password, 5020 for unreadable data and
 * 5045 for an unsupported key size or algorithm (the codes the callers tell apart).
 */
public class CGUtils {

    private static final int OK = 0;
    private static final int WRONG_PASSWORD = 5071;
    private static final int BAD_DATA = 5020;
    private static final int UNSUPPORTED = 5045;

    private int errorCode;
    private String certificate = "";
    private String privateKey = "";
    private String caCertificates = "";

    public int GetErrorCode() {
        return errorCode;
    }

    /** The new key, encrypted under the password, or "" on failure. */
    public String GenerateRSAKey(int bits, String password, int flags) {
        try {
            KeyPair pair = CryptoSupport.generateRsaKeyPair(bits);
            String key = CryptoSupport.toBase64(
                    CryptoSupport.encryptPrivateKey(pair.getPrivate(), password));
            errorCode = OK;
            return key;
        } catch (GeneralSecurityException | RuntimeException e) {
            errorCode = UNSUPPORTED;
            return "";
        }
    }

    /** A request for the subject signed by the key, with "MD5", "SHA1" or "SHA256" hashing. */
    public String CreatePKCS10(String key, String password, String subject, String hash,
            int flags) {
        try {
            PrivateKey privateKey = decrypt(key, password);
            String request = CryptoSupport.toBase64(CryptoSupport.createCertificationRequest(
                    privateKey, CryptoSupport.publicKeyOf(privateKey), subject, hash + "withRSA"));
            errorCode = OK;
            return request;
        } catch (CryptoSupport.WrongPasswordException e) {
            errorCode = WRONG_PASSWORD;
        } catch (IOException | IllegalArgumentException e) {
            errorCode = BAD_DATA;
        } catch (GeneralSecurityException e) {
            errorCode = UNSUPPORTED;
        }
        return "";
    }

    /**
     * Reads a PKCS#12 file; GetCert, GetPrivateKey (under the same password) and GetCACerts then
     * give its contents.
     *
     * @return the error code
     */
    public int ParsePKCS12(byte[] file, String password) {
        try {
            KeyStore.PrivateKeyEntry entry = CryptoSupport.readPkcs12(file, password);
            Certificate[] chain = entry.getCertificateChain();
            List<String> authorities = new ArrayList<String>();
            for (int i = 1; i < chain.length; i++) {
                authorities.add(CryptoSupport.toBase64(chain[i].getEncoded()));
            }
            certificate = CryptoSupport.toBase64(chain[0].getEncoded());
            privateKey = CryptoSupport.toBase64(
                    CryptoSupport.encryptPrivateKey(entry.getPrivateKey(), password));
            caCertificates = TextUtils.join(",", authorities);
            errorCode = OK;
        } catch (CryptoSupport.WrongPasswordException e) {
            errorCode = WRONG_PASSWORD;
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            errorCode = BAD_DATA;
        }
        return errorCode;
    }

    public String GetCert() {
        return certificate;
    }

    public String GetPrivateKey() {
        return privateKey;
    }

    /** The chain's other certificates, comma-separated, or "". */
    public String GetCACerts() {
        return caCertificates;
    }

    /** Such as "C=TW,O=Bank,OU=Unit,CN=name", or "" for unreadable data. */
    public String CertGetSubject(String cert) {
        X509Certificate read = read(cert);
        return read == null ? "" : CryptoSupport.subjectOf(read);
    }

    /** The serial number in lower-case hexadecimal, or "" for unreadable data. */
    public String CertGetSerialNumber(String cert) {
        X509Certificate read = read(cert);
        return read == null ? "" : read.getSerialNumber().toString(16);
    }

    /** The end of the validity, or null for unreadable data. */
    public Date CertGetNotAfter(String cert) {
        X509Certificate read = read(cert);
        return read == null ? null : read.getNotAfter();
    }

    /** A PKCS#12 file of the key and the certificate under pfxPassword, or null on failure. */
    public byte[] ComposePKCS12(String key, String keyPassword, String cert, String pfxPassword) {
        try {
            byte[] file = CryptoSupport.createPkcs12(decrypt(key, keyPassword),
                    CryptoSupport.readCertificates(cert), pfxPassword);
            errorCode = OK;
            return file;
        } catch (CryptoSupport.WrongPasswordException e) {
            errorCode = WRONG_PASSWORD;
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            errorCode = BAD_DATA;
        }
        return null;
    }

    /** The key encrypted under the new password instead of the old one, or "" on failure. */
    public String ChangeKeyPasswd(String key, String oldPassword, String newPassword) {
        try {
            String changed = CryptoSupport.toBase64(
                    CryptoSupport.encryptPrivateKey(decrypt(key, oldPassword), newPassword));
            errorCode = OK;
            return changed;
        } catch (CryptoSupport.WrongPasswordException e) {
            errorCode = WRONG_PASSWORD;
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            errorCode = BAD_DATA;
        }
        return "";
    }

    /**
     * A PKCS#7 signature holding the data (in the named charset), the signer's certificate and the
     * comma-separated CA certificates, or "" on failure.
     */
    public String Sign(String key, String password, String cert, String caCerts, String data,
            String charset, int flags) {
        try {
            List<X509Certificate> certificates = new ArrayList<X509Certificate>(
                    CryptoSupport.readCertificates(cert));
            for (String authority : caCerts.split(",")) {
                if (authority.length() > 0) {
                    certificates.addAll(CryptoSupport.readCertificates(authority));
                }
            }
            String signature = CryptoSupport.toBase64(CryptoSupport.signPkcs7(
                    decrypt(key, password), certificates, data.getBytes(Charset.forName(charset))));
            errorCode = OK;
            return signature;
        } catch (CryptoSupport.WrongPasswordException e) {
            errorCode = WRONG_PASSWORD;
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            errorCode = BAD_DATA;
        }
        return "";
    }

    private static PrivateKey decrypt(String key, String password)
            throws GeneralSecurityException, IOException {
        return CryptoSupport.decryptPrivateKey(CryptoSupport.fromBase64(key), password);
    }

    private X509Certificate read(String cert) {
        try {
            X509Certificate read = CryptoSupport.readCertificates(cert).get(0);
            errorCode = OK;
            return read;
        } catch (GeneralSecurityException | RuntimeException e) {
            errorCode = BAD_DATA;
            return null;
        }
    }
}
