/*
 * Wraps one RecommendMainType as a bus event, built through the public constructor or the
 * equivalent of() factory; the field is not final and is not checked for null.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.recommend.defines.RecommendMainType;

public class MainTypeParams implements BusEvent {
    private RecommendMainType mainType;

    public MainTypeParams(RecommendMainType mainType) {
        this.mainType = mainType;
    }

    public static MainTypeParams of(RecommendMainType mainType) {
        return new MainTypeParams(mainType);
    }

    public RecommendMainType getMainType() {
        return mainType;
    }
}
