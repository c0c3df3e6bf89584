package com.bratavik.android.push.settings;

/**
 * Push constants define.
 */
public final class PushConstants {
    /**
     * Prevents instantiation of this constants holder.
     */
    private PushConstants() {
    }
}
