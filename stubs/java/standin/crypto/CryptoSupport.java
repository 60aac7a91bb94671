package standin.crypto;

import android.util.Base64;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Shared by the stand-ins for the certificate authorities' SDKs (CGUtils, Chtcalib, PKCS12Utils
 * and the TWCA native library): RSA keys, password-protected keys, PKCS#10 requests, PKCS#12
 * files, certificates and PKCS#7 signatures, handed on to BouncyCastle and the JDK.
 */
public final class CryptoSupport {

    /** A wrong password; any other failure of reading a key or file is an IOException. */
    public static class WrongPasswordException extends GeneralSecurityException {
        private static final long serialVersionUID = 1L;

        WrongPasswordException(Throwable cause) {
            super(cause);
        }
    }

    private static final Provider BOUNCY_CASTLE = new BouncyCastleProvider();
    private static final String PKCS12_ALIAS = "key";

    private CryptoSupport() {
    }

    public static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Line breaks and other white space are skipped. */
    public static byte[] fromBase64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static KeyPair generateRsaKeyPair(int bits) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(bits);
        return generator.generateKeyPair();
    }

    /** The key as a DER EncryptedPrivateKeyInfo (PKCS#8, AES-256-CBC under the password). */
    public static byte[] encryptPrivateKey(PrivateKey key, String password)
            throws GeneralSecurityException {
        try {
            return new JcaPKCS8Generator(key, new JceOpenSSLPKCS8EncryptorBuilder(
                    PKCS8Generator.AES_256_CBC).setProvider(BOUNCY_CASTLE)
                    .setPassword(password.toCharArray()).build()).generate().getContent();
        } catch (Exception e) {
            throw new GeneralSecurityException(e);
        }
    }

    public static PrivateKey decryptPrivateKey(byte[] encrypted, String password)
            throws GeneralSecurityException, IOException {
        PKCS8EncryptedPrivateKeyInfo info;
        try {
            info = new PKCS8EncryptedPrivateKeyInfo(encrypted);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        byte[] plain;
        try {
            plain = info.decryptPrivateKeyInfo(new JceOpenSSLPKCS8DecryptorProviderBuilder()
                    .setProvider(BOUNCY_CASTLE).build(password.toCharArray())).getEncoded();
        } catch (PKCSException | RuntimeException e) {
            throw new WrongPasswordException(e);
        } catch (Exception e) {
            throw new GeneralSecurityException(e);
        }
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(plain));
    }

    public static PublicKey publicKeyOf(PrivateKey key) throws GeneralSecurityException {
        RSAPrivateCrtKey rsa = (RSAPrivateCrtKey) key;
        return KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(rsa.getModulus(), rsa.getPublicExponent()));
    }

    /**
     * A DER PKCS#10 request for the subject (such as "CN=name"), signed with the algorithm (such
     * as "SHA256withRSA").
     */
    public static byte[] createCertificationRequest(PrivateKey key, PublicKey publicKey,
            String subject, String signatureAlgorithm)
            throws GeneralSecurityException, IOException {
        try {
            ContentSigner signer = new JcaContentSignerBuilder(signatureAlgorithm)
                    .setProvider(BOUNCY_CASTLE).build(key);
            return new JcaPKCS10CertificationRequestBuilder(new X500Name(subject), publicKey)
                    .build(signer).getEncoded();
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        } catch (org.bouncycastle.operator.OperatorCreationException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * Certificates given as DER, as PEM text or as a PKCS#7 bundle, each also as Base64 text; the
     * first one is the holder's.
     */
    public static List<X509Certificate> readCertificates(String text)
            throws GeneralSecurityException {
        byte[] bytes = text.contains("-----BEGIN") ? text.getBytes(StandardCharsets.US_ASCII)
                : fromBase64(text);
        return readCertificates(bytes);
    }

    public static List<X509Certificate> readCertificates(byte[] bytes)
            throws GeneralSecurityException {
        Collection<? extends Certificate> read = CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(bytes));
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        for (Certificate certificate : read) {
            certificates.add((X509Certificate) certificate);
        }
        if (certificates.isEmpty()) {
            throw new GeneralSecurityException("no certificate");
        }
        return certificates;
    }

    /** The subject name in the order it is encoded, such as "C=TW,O=Bank,CN=name". */
    public static String subjectOf(X509Certificate certificate) {
        return X500Name.getInstance(certificate.getSubjectX500Principal().getEncoded()).toString();
    }

    /** The value of the subject's CN, or "" when it has none. */
    public static String commonNameOf(X509Certificate certificate) {
        for (String part : subjectOf(certificate).split(",")) {
            if (part.trim().startsWith("CN=")) {
                return part.trim().substring(3);
            }
        }
        return "";
    }

    /**
     * A PKCS#12 file holding the key with its certificate chain under the password.
     *
     * @throws GeneralSecurityException when the first certificate does not belong to the key
     */
    public static byte[] createPkcs12(PrivateKey key, List<X509Certificate> chain, String password)
            throws GeneralSecurityException, IOException {
        byte[] certified = chain.get(0).getPublicKey().getEncoded();
        if (!Arrays.equals(publicKeyOf(key).getEncoded(), certified)) {
            throw new GeneralSecurityException("the certificate is not the key's");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry(PKCS12_ALIAS, key, password.toCharArray(),
                chain.toArray(new Certificate[chain.size()]));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, password.toCharArray());
        return out.toByteArray();
    }

    /** The first key in a PKCS#12 file, with its certificate chain. */
    public static KeyStore.PrivateKeyEntry readPkcs12(byte[] file, String password)
            throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try {
            store.load(new ByteArrayInputStream(file), password.toCharArray());
        } catch (IOException e) {
            if (e.getCause() instanceof UnrecoverableKeyException) {
                throw new WrongPasswordException(e);
            }
            throw e;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        for (String alias : java.util.Collections.list(store.aliases())) {
            if (store.isKeyEntry(alias)) {
                return (KeyStore.PrivateKeyEntry) store.getEntry(alias,
                        new KeyStore.PasswordProtection(password.toCharArray()));
            }
        }
        throw new IOException("no key in the PKCS#12 file");
    }

    /**
     * A DER PKCS#7 SignedData holding the data, signed with SHA256withRSA, and the certificates.
     */
    public static byte[] signPkcs7(PrivateKey key, List<X509Certificate> certificates, byte[] data)
            throws GeneralSecurityException, IOException {
        try {
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA")
                    .setProvider(BOUNCY_CASTLE).build(key);
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(BOUNCY_CASTLE).build())
                    .build(signer, certificates.get(0)));
            generator.addCertificates(new JcaCertStore(certificates));
            return generator.generate(new CMSProcessableByteArray(data), true).getEncoded();
        } catch (org.bouncycastle.operator.OperatorCreationException
                | org.bouncycastle.cms.CMSException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
