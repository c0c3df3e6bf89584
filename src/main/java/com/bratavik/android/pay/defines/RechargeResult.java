package com.bratavik.android.pay.defines;

/**
 * The outcome of a recharge that a RechargeProcessor hands back; callers only test whether there
 * is one (the flow has ended) or none (it goes on).
 */
public class RechargeResult {
}
