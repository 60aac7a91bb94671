/*
 * Stand-in for the app's native library (lib<so_name>-1.10.so, loaded by JniBridge.loadNative):
 * the local-storage encryption behind com.drateto.jni.DratetoJni. The bytes are XORed with a key
 * stream from XTEA in counter mode under a fixed key, so each call is deterministic and undoing it
 * is the same XOR. c writes the result as lower-case hex, two characters a byte, so
 * that it serves as a file name (EncryptedFileStore) and the text of a prefix is a prefix of the
 * text (SearchDatabase looks keywords up by their encrypted beginning); e reads it back; g and
 * it keep the bytes as bytes.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

static const uint32_t KEY[4] = { 0x5d2c7a91u, 0x0e83f4b6u, 0xa7193c5eu, 0x62d8e10fu };
static const char HEX[] = "0123456789abcdef";

/* XTEA encryption of the 64-bit counter block n, 32 rounds. */
static void key_block(uint64_t n, unsigned char out[8]) {
    uint32_t v0 = (uint32_t) n, v1 = (uint32_t) (n >> 32) ^ 0x3c6ef372u, sum = 0;
    for (int i = 0; i < 32; i++) {
        v0 += (((v1 << 4) ^ (v1 >> 5)) + v1) ^ (sum + KEY[sum & 3]);
        sum += 0x9e3779b9u;
        v1 += (((v0 << 4) ^ (v0 >> 5)) + v0) ^ (sum + KEY[(sum >> 11) & 3]);
    }
    for (int i = 0; i < 4; i++) {
        out[i] = (unsigned char) (v0 >> (8 * i));
        out[4 + i] = (unsigned char) (v1 >> (8 * i));
    }
}

static void xor_stream(unsigned char *data, jsize length) {
    unsigned char block[8];
    for (jsize i = 0; i < length; i++) {
        if (i % 8 == 0) {
            key_block((uint64_t) (i / 8), block);
        }
        data[i] ^= block[i % 8];
    }
}

static int hex_index(unsigned char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    return -1;
}

static jbyteArray to_java(JNIEnv *env, const unsigned char *bytes, jsize length) {
    jbyteArray result = (*env)->NewByteArray(env, length);
    if (result != NULL) {
        (*env)->SetByteArrayRegion(env, result, 0, length, (const jbyte *) bytes);
    }
    return result;
}

/* Copies a Java array into new memory (at least one byte), or returns NULL. */
static unsigned char *from_java(JNIEnv *env, jbyteArray array, jsize *length) {
    *length = (*env)->GetArrayLength(env, array);
    unsigned char *bytes = malloc(*length > 0 ? (size_t) *length : 1);
    if (bytes == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "dratetojni");
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, array, 0, *length, (jbyte *) bytes);
    return bytes;
}

static jbyteArray transform(JNIEnv *env, jbyteArray data) {
    jsize length;
    if (data == NULL) return NULL;
    unsigned char *bytes = from_java(env, data, &length);
    if (bytes == NULL) return NULL;
    xor_stream(bytes, length);
    jbyteArray result = to_java(env, bytes, length);
    free(bytes);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_drateto_jni_DratetoJni_c(JNIEnv *env, jclass cls,
        jbyteArray data, jbyteArray same) {
    jsize length;
    if (data == NULL) return NULL;
    unsigned char *bytes = from_java(env, data, &length);
    if (bytes == NULL) return NULL;
    xor_stream(bytes, length);
    unsigned char *text = malloc((size_t) length * 2 + 1);
    if (text == NULL) {
        free(bytes);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "dratetojni");
        return NULL;
    }
    for (jsize i = 0; i < length; i++) {
        text[2 * i] = HEX[bytes[i] >> 4];
        text[2 * i + 1] = HEX[bytes[i] & 15];
    }
    jbyteArray result = to_java(env, text, length * 2);
    free(text);
    free(bytes);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_drateto_jni_DratetoJni_e(JNIEnv *env, jclass cls,
        jbyteArray text, jbyteArray same) {
    jsize text_length;
    if (text == NULL) return NULL;
    unsigned char *chars = from_java(env, text, &text_length);
    if (chars == NULL) return NULL;
    int valid = text_length % 2 == 0;
    for (jsize i = 0; valid && i < text_length; i++) {
        valid = hex_index(chars[i]) >= 0;
    }
    if (!valid) {
        free(chars);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"),
                "not a text that c wrote");
        return NULL;
    }
    jsize length = text_length / 2;
    for (jsize i = 0; i < length; i++) {
        chars[i] = (unsigned char) (hex_index(chars[2 * i]) << 4 | hex_index(chars[2 * i + 1]));
    }
    xor_stream(chars, length);
    jbyteArray result = to_java(env, chars, length);
    free(chars);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_drateto_jni_DratetoJni_g(JNIEnv *env, jclass cls,
        jbyteArray data, jbyteArray same, jint mode) {
    return transform(env, data);
}

JNIEXPORT jbyteArray JNICALL Java_com_drateto_jni_DratetoJni_it(JNIEnv *env, jclass cls,
        jbyteArray data, jbyteArray same, jint mode) {
    return transform(env, data);
}
