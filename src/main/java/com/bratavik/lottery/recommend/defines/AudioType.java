/*
 * Four audio states, NORMAL, RECORD, PLAY and FINISH, with no data attached.
 */
package com.bratavik.lottery.recommend.defines;

public enum AudioType {
    NORMAL,
    RECORD,
    PLAY,
    FINISH
}
