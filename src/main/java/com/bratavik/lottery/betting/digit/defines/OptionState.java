/*
 * Lists three states a selection button can take: normal, optional or required.
 */
package com.bratavik.lottery.betting.digit.defines;

/**
 * 按钮状态
 */
public enum OptionState {
    NORMAL, OPTIONAL, REQUIRED
}
