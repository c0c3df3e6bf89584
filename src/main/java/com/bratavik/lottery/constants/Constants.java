/*
 * Holds no members; the private constructor prevents creating instances.
 */
package com.bratavik.lottery.constants;

public final class Constants {
    private Constants() {
    }
}
