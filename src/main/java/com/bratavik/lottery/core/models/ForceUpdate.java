/*
 * Update settings made of a list of targets, each a name with a tip text, plus one update URL
 * shared by all of them. All fields are final and set once; nothing checks them.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class ForceUpdate {
    private final ArrayWrapper<Target> targets;
    private final String updateUrl;

    public ForceUpdate(ArrayWrapper<Target> targets, String updateUrl) {
        this.targets = targets;
        this.updateUrl = updateUrl;
    }

    public ArrayWrapper<Target> getTargets() {
        return targets;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * One entry in the targets list, holding only a name and a tip.
     */
    public static class Target {

        private final String targetName;

        private final String tips;

        public Target(String targetName, String tips) {
            this.targetName = targetName;
            this.tips = tips;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTips() {
            return tips;
        }
    }
}
