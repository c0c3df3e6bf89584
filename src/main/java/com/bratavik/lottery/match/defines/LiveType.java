/*
 * Two live-view modes, Score and LotteryResult, with no data beyond the constants themselves.
 */
package com.bratavik.lottery.match.defines;

/**
 * 即时直播状态
 */
public enum LiveType {
    Score,LotteryResult
}
