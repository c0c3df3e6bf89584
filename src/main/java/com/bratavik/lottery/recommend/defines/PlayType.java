/*
 * Two playback commands, PLAY and STOP, with no extra data.
 */
package com.bratavik.lottery.recommend.defines;

public enum PlayType {
    PLAY,
    STOP
}
