package com.drateto.securities.utility;

import android.content.Context;
import android.util.Base64;

import com.drateto.finance.core.object.LocalStore;
import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.cert.CertRecord;
import com.drateto.securities.object.ACCInfo;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's store of certificates and of small values kept on the device (LocalStore). A
 * certificate is kept as a CertRecord per broker and account; its dates read "yyyyMMdd" (more
 * digits may follow).
 */
public class CertStore {
    private static final long DAY = 24L * 60 * 60 * 1000;

    // values

    public static byte[] read(Context context, String key) {
        return LocalStore.getBytes(context, key);
    }

    public static void write(Context context, String key, byte[] value) {
        LocalStore.putBytes(context, key, value);
    }

    public static void remove(Context context, String key) {
        LocalStore.removeKey(context, key);
    }

    // certificates

    private static CertRecord record(Context context, String brokerId, String account) {
        return CertRecord.load(context, brokerId, account);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Stores a record under its broker and account; false when it cannot be written. A record
     * without a start date takes the one of the certificate it holds, and that certificate
     * (Base64) with its issuer and subject, ByteCodec-encoded into issuerDn and subjectDn.
     */
    public static boolean save(Context context, CertRecord record) {
        try {
            X509Certificate certificate = text(record.notBefore).length() == 0 ? certificateOf(record) : null;
            if (certificate != null) {
                record.notBefore = startDate(certificate);
                record.certificate = Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
                record.issuerDn = ByteCodec.encode(certificate.getIssuerX500Principal().getName());
                record.subjectDn = ByteCodec.encode(certificate.getSubjectX500Principal().getName());
            }
            LocalStore.putObject(context, CertRecord.storeKey(record.brokerId, record.account), record);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores a certificate: its common name, password, expiry date, serial number and the key
     * data, replacing what was kept for the broker and account.
     */
    public static boolean save(Context context, String brokerId, String account, String commonName, String password,
            String notAfter, String serialNumber, byte[] keyData) {
        CertRecord record = CertRecord.load(context, brokerId, account, null);
        record.commonName = commonName;
        record.password = password;
        record.notAfter = notAfter;
        record.serialNumber = serialNumber;
        record.notBefore = null;
        record.keyData = keyData;
        return save(context, record);
    }

    /** Stores a certificate as save does, with the CA type it came from. */
    public static void save(Context context, String brokerId, String account, String commonName, String password,
            String notAfter, String serialNumber, byte[] keyData, String caType) {
        save(context, brokerId, account, commonName, password, notAfter, serialNumber, keyData);
        CertRecord record = CertRecord.load(context, brokerId, account, caType);
        record.caType = caType;
        save(context, record);
    }

    /** Keeps the request (CSR) made for a new certificate. */
    public static void saveCsr(Context context, String brokerId, String account, String csr) {
        CertRecord record = CertRecord.load(context, brokerId, account, null);
        record.csr = csr;
        save(context, record);
    }

    public static void deleteCert(Context context, String brokerId, String account) {
        remove(context, CertRecord.storeKey(brokerId, account));
    }

    /** True when a certificate (or its PKCS#12) is kept for the broker and account. */
    public static boolean hasCert(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record != null && ((record.certificate != null && record.certificate.length() > 0)
                || record.pkcs12 != null || record.keyData != null);
    }

    public static String getCommonName(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.commonName);
    }

    public static String getSerialNumber(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.serialNumber);
    }

    public static String getNotAfter(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.notAfter);
    }

    public static String getNotBefore(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.notBefore);
    }

    public static String getPassword(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.password);
    }

    /** The kept certificate as Base64 text: its certificate text, else the one in its PKCS#12; "" when none. */
    public static String getCertData(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        if (record == null || text(record.certificate).length() > 0) {
            return record == null ? "" : record.certificate;
        }
        X509Certificate certificate = certificateOf(record);
        try {
            return certificate == null ? "" : Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCsr(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.csr);
    }

    public static byte[] getPfx(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? null : record.pkcs12;
    }

    public static String getCaType(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.caType);
    }

    public static String getCertKey(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.privateKey);
    }

    public static String getStatus(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.status);
    }

    public static String getOrgUnits(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.orgUnits);
    }

    public static byte[] getKeyData(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? null : record.keyData;
    }

    public static byte[] getEncodedKey(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? null : record.encodedKey;
    }

    public static String getCaCode(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.caCode);
    }

    public static String getIssuer(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.issuer);
    }

    /** Where the certificate came from ("FSCA", "TWCA", ...), "" when unknown. */
    public static String getCertSource(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return record == null ? "" : text(record.source);
    }

    /** True when the kept record names its CA type. */
    public static boolean hasCaType(Context context, String brokerId, String account) {
        return getCaType(context, brokerId, account).length() > 0;
    }

    /** {private key, password} of the certificate, "" where none is kept. */
    public static String[] getKeyAndPassword(Context context, String brokerId, String account) {
        CertRecord record = record(context, brokerId, account);
        return new String[] { record == null ? "" : text(record.privateKey), record == null ? "" : text(record.password) };
    }

    static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        String digits = date.replaceAll("[^0-9]", "");
        if (digits.length() < 8) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        try {
            return format.parse(digits.substring(0, 8));
        } catch (ParseException e) {
            return null;
        }
    }

    /** True when the kept certificate's expiry date has passed (a certificate without one never expires). */
    public static boolean isExpired(Context context, String brokerId, String account) {
        Date end = parseDate(getNotAfter(context, brokerId, account));
        return end != null && end.getTime() + DAY <= System.currentTimeMillis();
    }

    /**
     * The expiry date of the kept certificate when it can be renewed now: it expires within the
     * days of the CA_CHECK_DATE_RANGE text (30 when not given) of the server time (device clock
     * plus offset ms). "" when it is further off, already expired, or missing.
     */
    public static String checkExpiry(Context context, String brokerId, String account, long offset) {
        String notAfter = getNotAfter(context, brokerId, account);
        Date end = parseDate(notAfter);
        if (end == null) {
            return "";
        }
        int range = 30;
        try {
            range = Integer.parseInt(ACCInfo.getInstance().getMessage("CA_CHECK_DATE_RANGE").trim());
        } catch (NumberFormatException e) {
            // keeps 30 days
        }
        long now = System.currentTimeMillis() + offset;
        long left = end.getTime() + DAY - now;
        return left > 0 && left <= range * DAY ? notAfter : "";
    }

    /** True when the kept certificate can be renewed now (see checkExpiry). */
    public static boolean isNearExpiry(Context context, String brokerId, String account, String deviceId) {
        return checkExpiry(context, brokerId, account, 0).length() > 0;
    }

    /**
     * The expiry notice of the kept certificate: "" while it is good or none is kept, the
     * CA_OUT_OF_EXPDATE text once it has expired, and within its renewal window (checkExpiry) the
     * text of messageKey, or of CERT_UPDATE_MSG when there is no such text, with "[0]" replaced by
     * the expiry date.
     */
    public static String getCertMessage(Context context, String brokerId, String account, String messageKey) {
        ACCInfo info = ACCInfo.getInstance();
        if (!hasCert(context, brokerId, account)) {
            return "";
        }
        if (isExpired(context, brokerId, account)) {
            return info.getMessage("CA_OUT_OF_EXPDATE");
        }
        String notAfter = checkExpiry(context, brokerId, account, 0);
        if (notAfter.length() == 0) {
            return "";
        }
        String text = info.hasMessage(messageKey) ? info.getMessage(messageKey) : info.getMessage("CERT_UPDATE_MSG");
        return text.replace("[0]", notAfter);
    }

    /** The renewal question of the kept certificate (text CERT_UPDATE_MSG). */
    public static String getUpdateMessage(Context context, String brokerId, String account) {
        return getCertMessage(context, brokerId, account, "CERT_UPDATE_MSG");
    }

    /**
     * The certificate a record holds: the one of the PKCS#12 it keeps (see pkcs12Of), which a
     * renewal replaces, else its certificate text (Base64 or PEM); null when there is none.
     */
    private static X509Certificate certificateOf(CertRecord record) {
        KeyStore store = pkcs12Of(record);
        try {
            Enumeration<String> aliases = store == null ? null : store.aliases();
            while (aliases != null && aliases.hasMoreElements()) {
                java.security.cert.Certificate found = store.getCertificate(aliases.nextElement());
                if (found instanceof X509Certificate) {
                    return (X509Certificate) found;
                }
            }
        } catch (Exception e) {
            // an unreadable store holds none: look at the certificate text
        }
        try {
            if (text(record.certificate).length() > 0) {
                String body = record.certificate.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                return (X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(Base64.decode(body, Base64.DEFAULT)));
            }
        } catch (Exception e) {
            // unreadable text holds none
        }
        return null;
    }

    /** The start of a certificate's validity, yyyyMMddHHmmss Taipei time. */
    static String startDate(X509Certificate certificate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        return format.format(certificate.getNotBefore());
    }

    /**
     * The PKCS#12 a record holds (pkcs12, certificate data or key data, raw or as Base64 text),
     * opened with its password, or null.
     */
    private static KeyStore pkcs12Of(CertRecord record) {
        char[] password = text(record.password).toCharArray();
        for (byte[] held : new byte[][] { record.pkcs12, record.certificateData, record.keyData }) {
            if (held == null || held.length == 0) {
                continue;
            }
            byte[] decoded = null;
            try {
                decoded = Base64.decode(held, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                // raw bytes only
            }
            for (byte[] form : new byte[][] { held, decoded }) {
                if (form == null) {
                    continue;
                }
                try {
                    KeyStore store = KeyStore.getInstance("PKCS12");
                    store.load(new ByteArrayInputStream(form), password);
                    return store;
                } catch (Exception e) {
                    // not a PKCS#12 in this form, or under another password
                }
            }
        }
        return null;
    }

    /**
     * Text of a CA library error code; 0 is success.
     */
    public static String getErrorMessage(int code) {
        if (code == 0) {
            return "OK";
        }
        String text = ACCInfo.getInstance().getMessage("CA_ERROR_" + code);
        return text.length() > 0 ? text : "(" + code + ")";
    }

    /**
     * Signs data (UTF-8) with the key of the kept PKCS#12 (see pkcs12Of) and its password
     * (SHA256withRSA). null when no key is kept or it cannot be opened.
     */
    public static byte[] sign(Context context, String brokerId, String account, String data) {
        CertRecord record = record(context, brokerId, account);
        KeyStore store = record == null ? null : pkcs12Of(record);
        if (store == null) {
            return null;
        }
        try {
            char[] password = text(record.password).toCharArray();
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (store.isKeyEntry(alias)) {
                    Signature signature = Signature.getInstance("SHA256withRSA");
                    signature.initSign((PrivateKey) store.getKey(alias, password));
                    signature.update(data.getBytes(StandardCharsets.UTF_8));
                    return signature.sign();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The signature of sign as base64 text, "" when there is none. */
    public static String signText(Context context, String brokerId, String account, String data) {
        return new ByteEncoder().encode(sign(context, brokerId, account, data));
    }
}
