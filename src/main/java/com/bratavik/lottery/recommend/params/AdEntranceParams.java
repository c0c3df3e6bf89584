/*
 * Carries three ArrayWrapper collections together as one bus event: ad entries, entrances and
 * entrance titles. The private constructor means instances are built only through of().
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.Entrances;

public class AdEntranceParams implements BusEvent{
    private final ArrayWrapper<AdInfo> adInfo;
    private final ArrayWrapper<Entrances> entrances;
    private final ArrayWrapper<String> entranceTitle;

    private AdEntranceParams(ArrayWrapper<AdInfo> adInfo, ArrayWrapper<Entrances> entrances, ArrayWrapper<String> entranceTitle){
        this.adInfo = adInfo;
        this.entrances = entrances;
        this.entranceTitle = entranceTitle;
    }

    /**
     * Stores the wrappers as given, with no null check and no copy made here, so changes to a
     * shared wrapper show through the getters. Nothing checks that the three wrappers have
     * matching lengths.
     */
    public static AdEntranceParams of(ArrayWrapper<AdInfo> adInfo, ArrayWrapper<Entrances> entrances, ArrayWrapper<String> entranceTitle){
        return new AdEntranceParams(adInfo, entrances, entranceTitle);
    }

    public ArrayWrapper<AdInfo> getAdInfo() {
        return adInfo;
    }

    public ArrayWrapper<Entrances> getEntrances() {
        return entrances;
    }

    public ArrayWrapper<String> getEntranceTitle() {
        return entranceTitle;
    }
}
