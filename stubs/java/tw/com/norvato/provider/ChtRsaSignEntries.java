package tw.com.norvato.provider;

import java.util.HashMap;

/**
 * Stand-in for the CHT SDK's ChtRsaSignEntries (not served): the RSA signature algorithms that
 * ChungHwaProvider registers, each served by BouncyCastle's implementation.
 */
public final class ChtRsaSignEntries {

    private static final String SPI =
            "org.bouncycastle.jcajce.provider.asymmetric.rsa.DigestSignatureSpi$";

    private ChtRsaSignEntries() {
    }

    public static void putEntries(HashMap<Object, Object> map) {
        map.put("Signature.MD5withRSA", SPI + "MD5");
        map.put("Signature.SHA1withRSA", SPI + "SHA1");
        map.put("Signature.SHA256withRSA", SPI + "SHA256");
    }
}
