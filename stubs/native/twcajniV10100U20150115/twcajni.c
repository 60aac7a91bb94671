/*
 * Stand-in for the TWCA native library (libtwcajniV10100U20150115.so) that
 * com.welnotix.crypto.twcalib loads: each of twcalib's native methods that the app calls is handed
 * to the static method of the same name in com.welnotix.crypto.TwcaLibrary, which does the key,
 * request and certificate work in Java.
 */
#include <jni.h>

static jmethodID library_method(JNIEnv *env, jclass *library, const char *name,
        const char *signature) {
    *library = (*env)->FindClass(env, "com/welnotix/crypto/TwcaLibrary");
    if (*library == NULL) return NULL;
    return (*env)->GetStaticMethodID(env, *library, name, signature);
}

static jstring call_string(JNIEnv *env, const char *name) {
    jclass library;
    jmethodID method = library_method(env, &library, name, "()Ljava/lang/String;");
    if (method == NULL) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, library, method);
}

JNIEXPORT jint JNICALL Java_com_welnotix_crypto_twcalib_MakePKCS10(JNIEnv *env, jobject self,
        jbyteArray modulus, jbyteArray public_exponent, jbyteArray private_exponent,
        jbyteArray prime_p, jbyteArray prime_q, jbyteArray prime_exponent_p,
        jbyteArray prime_exponent_q, jbyteArray crt_coefficient, jint key_size,
        jstring subject, jstring pin) {
    jclass library;
    jmethodID method = library_method(env, &library, "MakePKCS10",
            "([B[B[B[B[B[B[B[BILjava/lang/String;Ljava/lang/String;)I");
    if (method == NULL) return -1;
    return (*env)->CallStaticIntMethod(env, library, method, modulus, public_exponent,
            private_exponent, prime_p, prime_q, prime_exponent_p, prime_exponent_q,
            crt_coefficient, key_size, subject, pin);
}

JNIEXPORT jint JNICALL Java_com_welnotix_crypto_twcalib_ImportCert(JNIEnv *env, jobject self,
        jstring key_set, jstring pin, jstring certificate, jint flags) {
    jclass library;
    jmethodID method = library_method(env, &library, "ImportCert",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I");
    if (method == NULL) return -1;
    return (*env)->CallStaticIntMethod(env, library, method, key_set, pin, certificate, flags);
}

JNIEXPORT jint JNICALL Java_com_welnotix_crypto_twcalib_LoadRSAKey(JNIEnv *env, jobject self,
        jstring key_set, jstring pin) {
    jclass library;
    jmethodID method = library_method(env, &library, "LoadRSAKey",
            "(Ljava/lang/String;Ljava/lang/String;)I");
    if (method == NULL) return -1;
    return (*env)->CallStaticIntMethod(env, library, method, key_set, pin);
}

JNIEXPORT jstring JNICALL Java_com_welnotix_crypto_twcalib_getKeySet(JNIEnv *env, jobject self) {
    return call_string(env, "getKeySet");
}

JNIEXPORT jstring JNICALL Java_com_welnotix_crypto_twcalib_getCSR(JNIEnv *env, jobject self) {
    return call_string(env, "getCSR");
}

JNIEXPORT jstring JNICALL Java_com_welnotix_crypto_twcalib_getSignature(JNIEnv *env,
        jobject self) {
    return call_string(env, "getSignature");
}

JNIEXPORT jstring JNICALL Java_com_welnotix_crypto_twcalib_getCN(JNIEnv *env, jobject self) {
    return call_string(env, "getCN");
}

JNIEXPORT jstring JNICALL Java_com_welnotix_crypto_twcalib_getHexSN(JNIEnv *env, jobject self) {
    return call_string(env, "getHexSN");
}

JNIEXPORT jstring JNICALL Java_com_welnotix_crypto_twcalib_getNotafter(JNIEnv *env,
        jobject self) {
    return call_string(env, "getNotafter");
}
