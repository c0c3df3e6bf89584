/*
 * Bus event that bundles the ad list and the entrance list for the home screen. Both are stored as
 * given at construction, including null, and are exposed through getters. The factory of does the
 * same as the public constructor.
 */
package com.bratavik.lottery.information.phone.app.event;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.Entrances;

public class HomeDataHolder implements BusEvent {
    private final ArrayWrapper<AdInfo> adInfos;
    private final ArrayWrapper<Entrances> entrances;

    public static HomeDataHolder of(ArrayWrapper<AdInfo> adInfos, ArrayWrapper<Entrances> entrances) {
        return new HomeDataHolder(adInfos, entrances);
    }

    public HomeDataHolder(ArrayWrapper<AdInfo> adInfos, ArrayWrapper<Entrances> entrances) {
        this.adInfos = adInfos;
        this.entrances = entrances;
    }

    public ArrayWrapper<AdInfo> getAdInfos() {
        return adInfos;
    }

    public ArrayWrapper<Entrances> getEntrances() {
        return entrances;
    }
}
