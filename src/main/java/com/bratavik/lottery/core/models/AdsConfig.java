/*
 * Wraps the launch-time settings: a LaunchInfo holding a list of AdInfo items, a duration and a
 * skippable flag. Every value is set once in a constructor and never checked.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class AdsConfig {

    private final LaunchInfo launch;

    public AdsConfig(LaunchInfo launch) {
        this.launch = launch;
    }

    public LaunchInfo getLaunch() {
        return launch;
    }

    public static class LaunchInfo {

        private final ArrayWrapper<AdInfo> items;

        /**
         * Boxed, so null is possible; a caller unboxing it to int would throw on null.
         */
        private final Integer duration;

        private final Boolean skippable;

        public LaunchInfo(ArrayWrapper<AdInfo> items, Integer duration, Boolean skippable) {
            this.items = items;
            this.duration = duration;
            this.skippable = skippable;
        }

        public ArrayWrapper<AdInfo> getItems() {
            return items;
        }

        public Integer getDuration() {
            return duration;
        }

        public Boolean getSkippable() {
            return skippable;
        }
    }
}
