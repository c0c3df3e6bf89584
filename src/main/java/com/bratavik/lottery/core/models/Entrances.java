/*
 * An AdInfo with an added display name; height and position are always passed to the parent as
 * null.
 */
package com.bratavik.lottery.core.models;

import java.util.Map;

public class Entrances extends AdInfo {

    private final String name;

    public Entrances(String imageUrl, String name, Map<String, Object> routeTarget) {
        super(imageUrl, null, null, routeTarget);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
