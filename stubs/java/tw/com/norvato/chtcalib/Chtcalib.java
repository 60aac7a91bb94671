package tw.com.norvato.chtcalib;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import standin.crypto.CryptoSupport;

/**
 * Stand-in for the CHT certificate authority's Chtcalib SDK (not served), doing the real work with
 * BouncyCastle and the JDK. generateCSR makes a key and a Base64 PKCS#10 request and keeps the key,
 * encrypted under the password, in the app's private preferences until generatePFX joins it with
 * the certificate that the authority issued into a Base64 PKCS#12 file. A Chtcalib made from such a
 * file logs in with its password and then gives the certificate's fields.
 */
public class Chtcalib {

    private static final String PREFERENCES = "chtcalib";
    private static final String PENDING_KEY = "pendingKey";

    private final String pfx;
    private KeyStore.PrivateKeyEntry entry;
    private X509Certificate certificate;

    public Chtcalib() {
        this(null, null);
    }

    /** For a Base64 PKCS#12 file and its password; login reads it. */
    public Chtcalib(String pfx, String password) {
        this.pfx = pfx;
    }

    /**
     * A request of keyLength bits (2048 when it is not above 0, as the app passes when no setting
     * gives one) for the subject (such as "CN=name"), or "" on failure. The flag (false at every
     * call) is not used.
     */
    public String generateCSR(int keyLength, String subject, String password, Context context,
            boolean flag) {
        try {
            KeyPair pair = CryptoSupport.generateRsaKeyPair(keyLength > 0 ? keyLength : 2048);
            String request = CryptoSupport.toBase64(CryptoSupport.createCertificationRequest(
                    pair.getPrivate(), pair.getPublic(), subject, "SHA256withRSA"));
            preferences(context).edit().putString(PENDING_KEY, CryptoSupport.toBase64(
                    CryptoSupport.encryptPrivateKey(pair.getPrivate(), password))).commit();
            return request;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Base64 PKCS#12 file of the key that generateCSR kept and the issued certificate (Base64
     * DER, PEM or PKCS#7), under the same password, or "" on failure.
     */
    public String generatePFX(String cert, String password, Context context) {
        SharedPreferences preferences = preferences(context);
        try {
            PrivateKey key = CryptoSupport.decryptPrivateKey(
                    CryptoSupport.fromBase64(preferences.getString(PENDING_KEY, "")), password);
            String file = CryptoSupport.toBase64(CryptoSupport.createPkcs12(key,
                    CryptoSupport.readCertificates(cert), password));
            preferences.edit().remove(PENDING_KEY).commit();
            return file;
        } catch (Exception e) {
            return "";
        }
    }

    /** Opens the PKCS#12 file; false for a wrong password or unreadable data. */
    public boolean login(String password) {
        try {
            entry = CryptoSupport.readPkcs12(CryptoSupport.fromBase64(pfx), password);
            return true;
        } catch (Exception e) {
            entry = null;
            return false;
        }
    }

    /** Reads the certificate of the opened file, which the getters below then describe. */
    public X509Certificate getCertificate() {
        certificate = (X509Certificate) entry.getCertificate();
        return certificate;
    }

    public String getCN() {
        return CryptoSupport.commonNameOf(certificate);
    }

    /** The serial number in upper-case hexadecimal. */
    public String getSN() {
        return certificate.getSerialNumber().toString(16).toUpperCase(Locale.US);
    }

    /** The certificate, Base64 DER. */
    public String getCert() {
        try {
            return CryptoSupport.toBase64(certificate.getEncoded());
        } catch (Exception e) {
            return "";
        }
    }

    /** The end of the validity as yyyyMMddHHmmss, Taipei time. */
    public String getEndTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        return format.format(certificate.getNotAfter());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
