/*
 * Passes the adapter made by SchemeType.TypeAdapter.create() to
 * AppEnvironment.registerTypeAdapter, keyed by the SchemeType class.
 */
package com.bratavik.lottery.betting;

import com.bratavik.lottery.betting.defines.SchemeType;
import com.bratavik.lottery.core.AppEnvironment;

/**
 * Class registering {@link com.google.gson.Gson} TypeAdapter
 */
public class GsonRegistrar {

    public static void register() {
        AppEnvironment.registerTypeAdapter(SchemeType.class, SchemeType.TypeAdapter.create());
    }
}
