/*
 * Static helpers for betting screens: lenient integer parsing, lookup of a category by id, and
 * countdown text.
 */
package com.bratavik.lottery.betting.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratavik.lottery.betting.BettingR;
import com.bratavik.lottery.betting.models.IBettingCategory;

/**
 * 投注工具类。
 */
public final class BettingUtils {

  /**
   * 安全地从字符串中解析出数字。
   *
   * @param text 待解析的字符串
   * @return 如果解析出的数字小于0，则返回0；如果不是纯数字，也返回0。
   */
  public static int parseIntSafe(String text) {
    // Signs, spaces, decimal points and the empty string fail this check, so "-5" and " 5" both
    // give 0.
    boolean isDigit = text.matches("^\\d+$");
    if (!isDigit) {
      return 0;
    }
    // A digit run beyond Integer.MAX_VALUE, e.g. "3000000000", passes the regex and then returns
    // 0.
    int value;
    try {
      value = Integer.parseInt(text);
    } catch (NumberFormatException e) {
      return 0;
    }
    if (value < 0) {
      value = 0;
    }
    return value;
  }

  /**
   * Returns the first item whose int id equals id, or null for a null id, an empty iterable or no
   * match.
   */
  public static <T extends IBettingCategory> T findCategory(Iterable<T> categories, Integer id) {
    if (id == null) {
      return null;
    }
    for (T item : categories) {
      if (item.getId() == id.intValue()) {
        return item;
      }
    }
    return null;
  }

  /**
   * 格式化出剩余时间。
   *
   * @param context         用于获取资源的上下文。
   * @param countdownMillis 剩余的毫秒数。
   * @return 格式化后的字符串。
   */
  @NonNull
  public static CharSequence formatCountdown(Context context, long countdownMillis) {
    if (countdownMillis <= 0) {
      return context.getResources().getString(BettingR.string.betting_end_sale);
    }

    // Integer division drops partial seconds, so 999 ms shows "00:00". For example, 90061000 ms is
    // 90061 s, which splits into 1 day, 1 hour, 1 minute and 1 second and shows "1天 01:01:01".
    // 59999 ms shows "00:59".
    long countdownSecs = countdownMillis / 1000;
    long seconds = countdownSecs % 60;
    long countdownMins = countdownSecs / 60;
    long minutes = countdownMins % 60;
    long countdownHours = countdownMins / 60;
    long hours = countdownHours % 24;
    long days = countdownHours / 24;

    if (days > 0) {
      return String.format("%d天 %02d:%02d:%02d", days, hours, minutes, seconds);
    }
    if (hours > 0) {
      return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
    return String.format("%02d:%02d", minutes, seconds);
  }
}
