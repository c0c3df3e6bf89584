/*
 * Registers with AppEnvironment four match-related types, each paired with the adapter from that
 * type's own nested TypeAdapter.create().
 */
package com.bratavik.lottery.match;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.match.defines.MatchResultType;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.models.MatchEventType;

public final class TypeAdapterRegistrar {

    /**
     * Adding a type means adding one line here that names both the class and its adapter factory.
     */
    public static void registerTypeAdapters() {
        AppEnvironment.registerTypeAdapter(RemindMatchType.class, RemindMatchType.TypeAdapter.create());
        AppEnvironment.registerTypeAdapter(MatchScoreRemindType.class, MatchScoreRemindType.TypeAdapter.create());
        AppEnvironment.registerTypeAdapter(MatchResultType.class, MatchResultType.TypeAdapter.create());
        AppEnvironment.registerTypeAdapter(MatchEventType.class, MatchEventType.TypeAdapter.create());
    }

}
