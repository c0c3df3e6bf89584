/*
 * Abstract base for GenericRequest subclasses that lets them parse fourteen-digit strings, year
 * down to second, into Date values through toDate.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.android.core.utils.DateTimeUtil;
import com.bratavik.lottery.core.requests.GenericRequest;

import java.util.Date;

public abstract class ScoreChangeRequest<T> extends GenericRequest<T> {

    private static final String FULL_SDF = "yyyyMMddHHmmss";

    protected static Date toDate(String date) {
        return DateTimeUtil.toDate(date, FULL_SDF);
    }
}
