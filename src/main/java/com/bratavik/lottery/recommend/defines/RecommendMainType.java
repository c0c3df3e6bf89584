/*
 * Four top-level recommendation views: NEWEST, FOLLOWED, FILTER and SORT.
 */
package com.bratavik.lottery.recommend.defines;

public enum RecommendMainType {
    NEWEST,
    FOLLOWED,
    FILTER,
    SORT
}
