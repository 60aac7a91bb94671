package com.drateto.securities.cert;

import android.content.Context;

import com.drateto.finance.core.object.LocalStore;

import java.io.Serializable;

/**
 * A user's certificate as the app keeps it: the certificate, its key, password and request, and
 * what the certificate says of itself. One is kept per broker (brokerId) and account, and type of
 * CA (caType, e.g. "FSCA", "CHCA", "TWCA").
 */
public class CertRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public String brokerId;
    public String account;
    public String caType;
    public String caCode;
    public String source;
    public String userType;
    public String status;
    public String commonName;
    public String serialNumber;
    public String notBefore;
    public String notAfter;
    public String issuer;
    /** Issuer and subject names, ByteCodec-encoded. */
    public byte[] issuerDn;
    public byte[] subjectDn;
    public String orgUnits;
    public String csr;
    public String privateKey;
    /** The private key as the CA library exports it, ByteCodec-encoded. */
    public byte[] encodedKey;
    public String password;
    /** The certificate, base64. */
    public String certificate;
    public byte[] certificateData;
    /** The PKCS#12 of key and certificate. */
    public byte[] pkcs12;
    public byte[] keyData;

    /** Key of the record of a broker and account in LocalStore. */
    public static String storeKey(String brokerId, String account) {
        return "CERT_" + brokerId + "_" + account;
    }

    /** A new record of a broker, account and CA type, with nothing of a certificate yet. */
    public static CertRecord create(Context context, String brokerId, String account, String caType) {
        CertRecord record = new CertRecord();
        record.brokerId = brokerId;
        record.account = account;
        record.caType = caType;
        return record;
    }

    /** The stored record of a broker and account, or null. */
    public static CertRecord load(Context context, String brokerId, String account) {
        try {
            Object stored = LocalStore.getObject(context, storeKey(brokerId, account));
            return stored instanceof CertRecord ? (CertRecord) stored : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The stored record of a broker and account, or a new one of caType when none is stored. */
    public static CertRecord load(Context context, String brokerId, String account, String caType) {
        CertRecord record = load(context, brokerId, account);
        return record != null ? record : create(context, brokerId, account, caType);
    }

    /** Forgets the certificate, its key and request; broker, account and CA type stay. */
    public void clear() {
        status = null;
        commonName = null;
        serialNumber = null;
        notBefore = null;
        notAfter = null;
        issuer = null;
        issuerDn = null;
        subjectDn = null;
        orgUnits = null;
        csr = null;
        privateKey = null;
        encodedKey = null;
        password = null;
        certificate = null;
        certificateData = null;
        pkcs12 = null;
        keyData = null;
    }
}
