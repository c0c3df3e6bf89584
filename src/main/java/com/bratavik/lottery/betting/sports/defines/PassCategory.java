/*
 * Three pass categories: normal, multiple and single.
 */
package com.bratavik.lottery.betting.sports.defines;

/**
 * 串关类型
 */
public enum PassCategory {

    /**
     * 普通过关
     */
    Normal,

    /**
     * 复式过关
     */
    Multiple,

    Single

}
