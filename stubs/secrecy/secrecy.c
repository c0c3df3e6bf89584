/* Stand-in for the app's native signing library "secrecy": HMAC-SHA256 signing and a keyed stream cipher; the API server stand-in (stubs/server) uses the same key and scheme. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static const char KEY[] = "apistub-secrecy-key-v1";
#define NONCE_LEN 16

typedef struct { uint32_t h[8]; uint8_t buf[64]; uint64_t len; size_t used; } sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const uint8_t *p) {
    uint32_t w[64], s[8];
    for (int i = 0; i < 16; i++) w[i] = (uint32_t)p[4 * i] << 24 | (uint32_t)p[4 * i + 1] << 16 | (uint32_t)p[4 * i + 2] << 8 | p[4 * i + 3];
    for (int i = 16; i < 64; i++)
        w[i] = w[i - 16] + (ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3)) + w[i - 7] + (ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10));
    memcpy(s, c->h, sizeof s);
    for (int i = 0; i < 64; i++) {
        uint32_t t1 = s[7] + (ROR(s[4], 6) ^ ROR(s[4], 11) ^ ROR(s[4], 25)) + ((s[4] & s[5]) ^ (~s[4] & s[6])) + K[i] + w[i];
        uint32_t t2 = (ROR(s[0], 2) ^ ROR(s[0], 13) ^ ROR(s[0], 22)) + ((s[0] & s[1]) ^ (s[0] & s[2]) ^ (s[1] & s[2]));
        memmove(s + 1, s, 7 * sizeof(uint32_t));
        s[4] += t1;
        s[0] = t1 + t2;
    }
    for (int i = 0; i < 8; i++) c->h[i] += s[i];
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t h0[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    memcpy(c->h, h0, sizeof h0);
    c->len = 0;
    c->used = 0;
}

static void sha256_update(sha256_ctx *c, const uint8_t *p, size_t n) {
    c->len += n;
    while (n--) {
        c->buf[c->used++] = *p++;
        if (c->used == 64) { sha256_block(c, c->buf); c->used = 0; }
    }
}

static void sha256_final(sha256_ctx *c, uint8_t out[32]) {
    uint64_t bits = c->len * 8;
    uint8_t pad = 0x80, zero = 0, lenb[8];
    sha256_update(c, &pad, 1);
    while (c->used != 56) sha256_update(c, &zero, 1);
    for (int i = 0; i < 8; i++) lenb[i] = (uint8_t)(bits >> (56 - 8 * i));
    sha256_update(c, lenb, 8);
    for (int i = 0; i < 32; i++) out[i] = (uint8_t)(c->h[i / 4] >> (24 - 8 * (i % 4)));
}

/* HMAC-SHA256 with the built-in key. */
static void hmac(const uint8_t *a, size_t an, uint8_t out[32]) {
    uint8_t k[64] = {0}, pad[64];
    sha256_ctx c;
    memcpy(k, KEY, sizeof KEY - 1);
    for (int i = 0; i < 64; i++) pad[i] = k[i] ^ 0x36;
    sha256_init(&c);
    sha256_update(&c, pad, 64);
    sha256_update(&c, a, an);
    sha256_final(&c, out);
    for (int i = 0; i < 64; i++) pad[i] = k[i] ^ 0x5c;
    sha256_init(&c);
    sha256_update(&c, pad, 64);
    sha256_update(&c, out, 32);
    sha256_final(&c, out);
}

JNIEXPORT jstring JNICALL Java_com_bratavik_lottery_core_Secrecy_sign(JNIEnv *env, jobject self, jbyteArray bytes) {
    jsize n = bytes ? (*env)->GetArrayLength(env, bytes) : 0;
    uint8_t *data = malloc(n + 1), mac[32];
    char hex[65];
    if (n) (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *)data);
    hmac(data, n, mac);
    free(data);
    for (int i = 0; i < 32; i++) sprintf(hex + 2 * i, "%02x", mac[i]);
    return (*env)->NewStringUTF(env, hex);
}

/* Base64(nonce || utf8 XOR keystream), keystream block i = HMAC(key, "enc" || nonce || i as 4 big-endian bytes). */
JNIEXPORT jstring JNICALL Java_com_bratavik_lottery_core_Secrecy_asymmetricEncrypt(JNIEnv *env, jobject self, jstring param) {
    static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    if (!param) return NULL;
    jmethodID getBytes = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, param), "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray utf8 = (*env)->CallObjectMethod(env, param, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    jsize n = (*env)->GetArrayLength(env, utf8), total = NONCE_LEN + n;
    uint8_t *buf = malloc(total + 2), seed[3 + NONCE_LEN + 4], block[32];
    char *out = malloc(4 * (total + 2) / 3 + 4);
    FILE *rnd = fopen("/dev/urandom", "rb");
    if (!rnd || fread(buf, 1, NONCE_LEN, rnd) != NONCE_LEN) {
        srand((unsigned)time(NULL) ^ (unsigned)(uintptr_t)buf);
        for (int i = 0; i < NONCE_LEN; i++) buf[i] = (uint8_t)rand();
    }
    if (rnd) fclose(rnd);
    (*env)->GetByteArrayRegion(env, utf8, 0, n, (jbyte *)buf + NONCE_LEN);
    memcpy(seed, "enc", 3);
    memcpy(seed + 3, buf, NONCE_LEN);
    for (jsize i = 0; i < n; i++) {
        if (i % 32 == 0) {
            uint32_t ctr = (uint32_t)(i / 32);
            for (int j = 0; j < 4; j++) seed[3 + NONCE_LEN + j] = (uint8_t)(ctr >> (24 - 8 * j));
            hmac(seed, sizeof seed, block);
        }
        buf[NONCE_LEN + i] ^= block[i % 32];
    }
    buf[total] = buf[total + 1] = 0;
    int o = 0;
    for (jsize i = 0; i < total; i += 3) {
        uint32_t v = (uint32_t)buf[i] << 16 | (uint32_t)buf[i + 1] << 8 | buf[i + 2];
        out[o++] = B64[v >> 18];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = i + 1 < total ? B64[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < total ? B64[v & 63] : '=';
    }
    out[o] = 0;
    jstring result = (*env)->NewStringUTF(env, out);
    free(buf);
    free(out);
    return result;
}
