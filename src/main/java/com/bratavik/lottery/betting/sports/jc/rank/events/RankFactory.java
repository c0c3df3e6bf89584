/*
 * A BusEvent that carries no data; instances are made only through create().
 */
package com.bratavik.lottery.betting.sports.jc.rank.events;

import com.bratavik.android.core.events.BusEvent;

public class RankFactory implements BusEvent {

    public static RankFactory create() {
        return new RankFactory();
    }

    private RankFactory() {
    }
}
