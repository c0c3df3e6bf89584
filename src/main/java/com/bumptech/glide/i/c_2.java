/*
 * A disk cache key built from a string, a long timestamp and an int version. equals and hashCode
 * use all three fields, and updateDiskCacheKey feeds the digest the timestamp and version bytes,
 * then the string's UTF-8 bytes.
 */
package com.bumptech.glide.i;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A key based on an identifying string, a timestamp and a version.
 */
@SuppressWarnings("unused")
public class c_2 implements com.bumptech.glide.load.Key {
    private final String b;
    private final long c;
    private final int d;

    public c_2(String key, long timestamp, int version) {
        this.b = key;
        this.c = timestamp;
        this.d = version;
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        c_2 that = (c_2) o;

        if (c != that.c) return false;
        if (d != that.d) return false;
        // Compares the strings in a null-safe way, so two keys with null strings and matching
        // numbers are equal.
        if (b != null ? !b.equals(that.b) : that.b != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = b != null ? b.hashCode() : 0;
        // Folds the 64-bit timestamp into an int by XORing its high and low 32 bits.
        result = 31 * result + (int) (c ^ (c >>> 32));
        result = 31 * result + d;
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) throws UnsupportedEncodingException {
        // 12 bytes hold the 8-byte long followed by the 4-byte int, in ByteBuffer's default
        // big-endian order.
        ByteBuffer timestampAndVersion = ByteBuffer.allocate(12);
        timestampAndVersion.putLong(c);
        timestampAndVersion.putInt(d);
        digest.update(timestampAndVersion.array());
        digest.update(b.getBytes("UTF-8"));
    }
}
