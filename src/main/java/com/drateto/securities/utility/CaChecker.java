package com.drateto.securities.utility;

import android.content.Context;
import android.util.Base64;

import com.drateto.finance.sqlite.util.ByteCodec;
import com.drateto.securities.cert.CertRecord;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * What the order and login screens need of a user's kept certificate: whether it is there and
 * good, its fields, and signatures made with it (see CertStore).
 */
public class CaChecker {

    public static boolean hasCertificate(Context context, String brokerId, String account) {
        return CertStore.hasCert(context, brokerId, account);
    }

    /** True when the current user keeps a certificate of the broker. */
    public static boolean isCaInstalled(Context context, String brokerId) {
        UserInfo user = UserGroup.getInstance().getCurrentUser();
        return user != null && CertStore.hasCert(context, brokerId, user.getId());
    }

    /** True when a certificate is kept and has not expired. */
    public static boolean isCertValid(Context context, String brokerId, String account) {
        return CertStore.hasCert(context, brokerId, account) && !CertStore.isExpired(context, brokerId, account);
    }

    public static String getCertSerial(Context context, String brokerId, String account) {
        return CertStore.getSerialNumber(context, brokerId, account);
    }

    public static String getCertData(Context context, String brokerId, String account) {
        return CertStore.getCertData(context, brokerId, account);
    }

    public static String getCertExpiry(Context context, String brokerId, String account) {
        return CertStore.getNotAfter(context, brokerId, account);
    }

    public static String getCertName(Context context, String brokerId, String account) {
        return CertStore.getCommonName(context, brokerId, account);
    }

    public static String getCertIssuer(Context context, String brokerId, String account) {
        return CertStore.getIssuer(context, brokerId, account);
    }

    /**
     * Signature of data with the kept key, base64; with hash set the SHA-256 digest (hex) of the
     * data is signed instead. "" when there is no key.
     */
    public static String sign(Context context, String brokerId, String account, String data, boolean hash) {
        String signed = data;
        if (hash) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                signed = hex.toString();
            } catch (Exception e) {
                return "";
            }
        }
        return CertStore.signText(context, brokerId, account, signed);
    }

    /** Signature of data with the kept key, base64 ("" without a key). */
    public static String signData(Context context, String brokerId, String account, String data) {
        return CertStore.signText(context, brokerId, account, data);
    }

    /** Token of a web certificate login: the kept serial and the server time, or "" without a certificate. */
    public static String getWebToken(Context context, String brokerId, String account) {
        String serial = CertStore.getSerialNumber(context, brokerId, account);
        return serial.length() == 0 ? "" : serial + "@" + AccountMasker.getTimestamp(0);
    }

    /** The web token signed with the kept key (base64), or "". */
    public static String getEncryptedWebToken(Context context, String brokerId, String account) {
        String token = getWebToken(context, brokerId, account);
        return token.length() == 0 ? "" : CertStore.signText(context, brokerId, account, token);
    }

    /** Check code of the kept certificate: the MD5 (hex) of its serial number, or "". */
    public static String getCheckCode(Context context, String brokerId, String account) {
        String serial = CertStore.getSerialNumber(context, brokerId, account);
        return serial.length() == 0 ? "" : new Encryptor().encrypt(serial);
    }

    /**
     * Fills a record's serial number, validity dates (yyyyMMddHHmmss), issuer and subject from its
     * certificate (base64 DER) and stores it under the broker and account; the names also go
     * ByteCodec-encoded into issuerDn and subjectDn. A record whose
     * certificate cannot be read stays as it is.
     */
    public static void syncCertRecord(Context context, String brokerId, String account, CertRecord record) {
        if (record == null || record.certificate == null || record.certificate.length() == 0) {
            return;
        }
        try {
            byte[] der = Base64.decode(record.certificate, Base64.DEFAULT);
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            record.serialNumber = certificate.getSerialNumber().toString(16).toUpperCase(Locale.US);
            record.notBefore = format.format(certificate.getNotBefore());
            record.notAfter = format.format(certificate.getNotAfter());
            record.issuer = certificate.getIssuerX500Principal().getName();
            record.issuerDn = ByteCodec.encode(record.issuer);
            record.subjectDn = ByteCodec.encode(certificate.getSubjectX500Principal().getName());
            record.brokerId = brokerId;
            record.account = account;
            CertStore.save(context, record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
