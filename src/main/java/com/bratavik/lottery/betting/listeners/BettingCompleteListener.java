/*
 * Callback a caller implements to be notified, without arguments, that betting has completed.
 */
package com.bratavik.lottery.betting.listeners;

public interface BettingCompleteListener {

    void onBettingComplete();
}
