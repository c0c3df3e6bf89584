/*
 * Random helpers: distinct integers in a range by rejection, strings of random characters from an
 * alphabet with a default, and a uniform integer in an inclusive range.
 */
package com.bratavik.lottery.core.combinatorics;

import android.text.TextUtils;

import java.util.Random;

public final class Randoms {

    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 生成count个不同的随机数
     */
    public static int[] distinctRandoms(int min, int max, int count) {
        final int MAX = max - min;
        // Returns null when max < min or when min..max holds fewer than count values; min = 1, max
        // = 5 allows count up to 5.
        if (count > MAX + 1 || max < min)
            return null;

        int[] r = new int[count];
        for (int i = 0; i < count; ) {
            // A repeated value is drawn again, so when count is close to the range size the last
            // picks can take many tries.
            int n = (int) (Math.random() * (MAX + 1.0)) + min;
            boolean flag = true;
            for (int j = 0; j < i; j++) {
                if (n == r[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                r[i] = n;
                i++;
            }
        }
        return r;
    }

    public static String randomString(int length, String alphabet) {
        String myString;
        // A null or empty alphabet falls back to ALPHABET.
        if (TextUtils.isEmpty(alphabet)) {
            myString = ALPHABET;
        } else {
            myString = alphabet;
        }
        final Random random = new Random();
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; ++i) {
            sb.append(myString.charAt(random.nextInt(myString.length())));
        }
        return sb.toString();
    }

    public static String randomAlphanumeric(int length) {
        return randomString(length, null);
    }

    public static int randomInt(int min, int max) {
        // Equal bounds return min without drawing.
        if (min == max) return min;
        Random random = new Random();
        // max - min + 1 must be positive for nextInt. min=3, max=10 gives nextInt(8) + 3, within 3..10.
        return random.nextInt(max - min + 1) + min;
    }
}
