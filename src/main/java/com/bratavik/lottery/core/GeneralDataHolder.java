/*
 * Holds a single process-wide ValueSubject for GeneralData, created eagerly by passing null to the
 * ValueSubject constructor; callers reach it only through getInstance.
 */
package com.bratavik.lottery.core;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.models.GeneralData;

/**
 *
 * 常规数据。
 * </p>
 */
public final class GeneralDataHolder extends ValueSubject<GeneralData> {
    private static final GeneralDataHolder INSTANCE = new GeneralDataHolder();

    public static GeneralDataHolder getInstance() {
        return INSTANCE;
    }

    private GeneralDataHolder() {
        super(null);
    }
}
