/*
 * A cache key made from a single non-null string. equals, hashCode and the disk cache digest all
 * depend only on that string, so two instances with the same text act as the same key.
 */
package com.bumptech.glide.i;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class d implements com.bumptech.glide.load.Key {
    private final String b;

    public d(String signature) {
        // Rejecting null here means equals, hashCode and updateDiskCacheKey can use b without null
        // checks.
        if (signature == null) {
            throw new NullPointerException("Signature cannot be null!");
        }
        this.b = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        d that = (d) o;

        return b.equals(that.b);
    }

    @Override
    public int hashCode() {
        return b.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Only the UTF-8 bytes of the string go into the digest; no type marker is added.
        messageDigest.update(b.getBytes("UTF-8"));
    }

    @Override
    public String toString() {
        return "StringSignature{" +
                "signature='" + b + '\'' +
                '}';
    }
}
