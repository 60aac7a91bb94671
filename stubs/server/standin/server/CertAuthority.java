package standin.server;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Stand-in for the broker's certificate authority (not the real CA): a CA key of its own, made
 * at start, that signs the PKCS#10 requests the trading server receives into X.509 user
 * certificates valid for a year (or the days set), due for renewal in their last 30 days.
 */
final class CertAuthority {
    private static final long DAY = 24L * 3600 * 1000;
    private static final long YEAR = 365 * DAY;
    /** Days before its end from which a certificate is due for renewal. */
    static final int RENEWAL_DAYS = 30;

    private final KeyPair key;
    private final X509Certificate certificate;
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());
    /** How long the certificates it issues last, in days. */
    private volatile int validityDays = 365;
    /** The certificates issued, by serial number (upper-case hex). */
    private final Map<String, X509Certificate> issued = new ConcurrentHashMap<String, X509Certificate>();

    CertAuthority() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        key = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Stand-in Broker CA,O=Stand-in");
        Date now = new Date();
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(now.getTime() - 60000), new Date(now.getTime() + 10 * YEAR), name, key.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        certificate = convert(builder.build(signer()));
    }

    private ContentSigner signer() throws Exception {
        return new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate());
    }

    private static X509Certificate convert(X509CertificateHolder holder) throws Exception {
        return new JcaX509CertificateConverter().getCertificate(holder);
    }

    X509Certificate certificate() {
        return certificate;
    }

    /**
     * Signs a request given as Base64 DER PKCS#10: its signature must verify with its own key.
     * Returns the certificate, or null when the text is no valid request.
     */
    X509Certificate sign(String base64Request) {
        return sign(base64Request, null);
    }

    /** As sign(String), for a request of the subject "CN=commonName" only (any subject when null). */
    X509Certificate sign(String base64Request, String commonName) {
        PKCS10CertificationRequest request;
        try {
            byte[] der = Base64.getMimeDecoder().decode(base64Request.trim());
            request = new PKCS10CertificationRequest(der);
            if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().build(request.getSubjectPublicKeyInfo()))
                    || commonName != null && !request.getSubject().equals(new X500Name("CN=" + commonName))) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        try {
            Date now = new Date();
            X509v3CertificateBuilder builder = new X509v3CertificateBuilder(
                    X500Name.getInstance(certificate.getSubjectX500Principal().getEncoded()),
                    BigInteger.valueOf(serial.incrementAndGet()), new Date(now.getTime() - 60000),
                    new Date(now.getTime() + validityDays * DAY), request.getSubject(), request.getSubjectPublicKeyInfo());
            builder.addExtension(Extension.keyUsage, true,
                    new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
            X509Certificate result = convert(builder.build(signer()));
            result.verify(key.getPublic());
            issued.put(result.getSerialNumber().toString(16).toUpperCase(), result);
            return result;
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
    }

    /**
     * A certificate downloaded rather than requested: a new key made here and the certificate
     * issued for it to "CN=commonName" (chain: it, then this CA's).
     */
    KeyStore.PrivateKeyEntry issue(String commonName) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            byte[] request = new JcaPKCS10CertificationRequestBuilder(new X500Name("CN=" + commonName), pair.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())).getEncoded();
            X509Certificate issued = sign(Base64.getEncoder().encodeToString(request), commonName);
            return new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {issued, certificate});
        } catch (Exception e) {
            throw new IllegalStateException("issuing failed", e);
        }
    }

    /** The key and its chain as a PKCS#12 file under the password, in Base64. */
    static String pkcs12(KeyStore.PrivateKeyEntry entry, String password) {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry("certificate", entry.getPrivateKey(), password.toCharArray(), entry.getCertificateChain());
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            store.store(file, password.toCharArray());
            return Base64.getEncoder().encodeToString(file.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets how many days the certificates issued from now on last. */
    void setValidityDays(int days) {
        validityDays = days;
    }

    /** True when the certificate has ended, or ends within RENEWAL_DAYS. */
    static boolean dueForRenewal(X509Certificate certificate) {
        return certificate.getNotAfter().getTime() - System.currentTimeMillis() <= RENEWAL_DAYS * DAY;
    }

    /** The certificate this CA issued under the serial number (hex), or null. */
    X509Certificate issued(String serialHex) {
        return serialHex == null ? null : issued.get(serialHex.trim().toUpperCase());
    }

    static String base64(X509Certificate certificate) {
        try {
            return Base64.getEncoder().encodeToString(certificate.getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
