// Stand-in for the app's API server: the signing and encryption scheme of stubs/secrecy/secrecy.c, in Java.
package apistub;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private static final byte[] KEY = "apistub-secrecy-key-v1".getBytes(StandardCharsets.US_ASCII);
    private static final int NONCE_LEN = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    static byte[] hmac(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex HMAC-SHA256 of the UTF-8 bytes, as Secrecy.sign gives it. */
    public static String sign(String text) {
        return hex(hmac(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Reverses Secrecy.asymmetricEncrypt: Base64(nonce || UTF-8 XOR keystream). */
    public static String decrypt(String base64) {
        byte[] all = Base64.getDecoder().decode(base64);
        if (all.length < NONCE_LEN) {
            throw new IllegalArgumentException("cipher text too short");
        }
        byte[] plain = new byte[all.length - NONCE_LEN];
        byte[] block = null;
        for (int i = 0; i < plain.length; i++) {
            if (i % 32 == 0) {
                ByteBuffer seed = ByteBuffer.allocate(3 + NONCE_LEN + 4);
                seed.put("enc".getBytes(StandardCharsets.US_ASCII)).put(all, 0, NONCE_LEN).putInt(i / 32);
                block = hmac(seed.array());
            }
            plain[i] = (byte) (all[NONCE_LEN + i] ^ block[i % 32]);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** Plain concatenation in order, null as "" (the app's StringUtil.concat). */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
