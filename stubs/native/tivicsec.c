/* Stand-in for the native library tivicsec that com.galvolin.utils.EncryptUtil loads. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static const char SECRET[] = "tivicsec";

/* FNV-1a over s, from seed, ended with a splitmix64 finaliser */
static uint64_t digest(const char *s, size_t n, uint64_t seed) {
    uint64_t h = seed;
    for (size_t i = 0; i < n; i++) {
        h ^= (unsigned char) s[i];
        h *= 0x100000001b3ULL;
    }
    h ^= h >> 30; h *= 0xbf58476d1ce4e5b9ULL;
    h ^= h >> 27; h *= 0x94d049bb133111ebULL;
    return h ^ (h >> 31);
}

/* XORs each byte with a keystream seeded from SECRET and the length, as lowercase hex */
JNIEXPORT jstring JNICALL Java_com_galvolin_utils_EncryptUtil_nativeEncrypt(JNIEnv *env, jclass cls, jstring str) {
    if (str == NULL) return NULL;
    const char *in = (*env)->GetStringUTFChars(env, str, NULL);
    size_t n = strlen(in);
    char *out = malloc(2 * n + 1);
    uint64_t ks = digest(SECRET, sizeof SECRET - 1, 0xcbf29ce484222325ULL) ^ n;
    for (size_t i = 0; i < n; i++) {
        ks ^= ks << 13; ks ^= ks >> 7; ks ^= ks << 17;
        unsigned char c = (unsigned char) in[i] ^ (unsigned char) ks;
        out[2 * i] = "0123456789abcdef"[c >> 4];
        out[2 * i + 1] = "0123456789abcdef"[c & 15];
    }
    out[2 * n] = 0;
    (*env)->ReleaseStringUTFChars(env, str, in);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

/* 16 AES key bytes derived from the key string and SECRET */
JNIEXPORT jbyteArray JNICALL Java_com_galvolin_utils_EncryptUtil_nativeAES(JNIEnv *env, jclass cls, jstring key) {
    if (key == NULL) return NULL;
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    size_t n = strlen(k);
    uint64_t seed = digest(SECRET, sizeof SECRET - 1, 0xcbf29ce484222325ULL);
    uint64_t h[2] = { digest(k, n, seed), digest(k, n, ~seed) };
    (*env)->ReleaseStringUTFChars(env, key, k);
    jbyte bytes[16];
    for (int i = 0; i < 16; i++) bytes[i] = (jbyte) (h[i / 8] >> (8 * (i % 8)));
    jbyteArray result = (*env)->NewByteArray(env, 16);
    (*env)->SetByteArrayRegion(env, result, 0, 16, bytes);
    return result;
}
