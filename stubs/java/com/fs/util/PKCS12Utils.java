package com.fs.util;

import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.pkcs.RSAPrivateKeyStructure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Locale;

import standin.crypto.CryptoSupport;

/**
 * Stand-in for the securities SDK's PKCS12Utils (the SDK is not served): it reads a PKCS#12 file
 * with BouncyCastle and the JDK and gives its RSA key and its certificate. The type byte that the
 * callers pass (3) is not used.
 */
public class PKCS12Utils {

    private final KeyStore.PrivateKeyEntry entry;

    /** @throws IOException for unreadable data or a wrong password */
    public PKCS12Utils(InputStream in, char[] password, byte type) throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0;) {
            file.write(buffer, 0, read);
        }
        try {
            entry = CryptoSupport.readPkcs12(file.toByteArray(), new String(password));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @SuppressWarnings("deprecation")
    public RSAPrivateKeyStructure getPrivateKey() {
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) entry.getPrivateKey();
        return new RSAPrivateKeyStructure(key.getModulus(), key.getPublicExponent(),
                key.getPrivateExponent(), key.getPrimeP(), key.getPrimeQ(), key.getPrimeExponentP(),
                key.getPrimeExponentQ(), key.getCrtCoefficient());
    }

    /** The holder's certificate, DER encoded. */
    public byte[] getCertificate() throws IOException {
        try {
            return entry.getCertificate().getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The serial number's bytes (two's complement, big-endian). */
    public byte[] getX509Cert_Serial(byte[] certificate) throws IOException {
        return read(certificate).getSerialNumber().toByteArray();
    }

    /** The end of the validity as generalized time in GMT, such as "20301231235959Z". */
    public String getX509Cert_NotAfter(byte[] certificate) throws IOException {
        return new ASN1GeneralizedTime(read(certificate).getNotAfter(), Locale.US).getTimeString();
    }

    private static X509Certificate read(byte[] certificate) throws IOException {
        try {
            return CryptoSupport.readCertificates(certificate).get(0);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
