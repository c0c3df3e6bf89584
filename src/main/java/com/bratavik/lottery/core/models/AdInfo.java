/*
 * Immutable description of one image item: its URL, an optional height and position, and a map
 * describing where it leads. Height and position are boxed so they can be null, which is what
 * Entrances passes.
 */
package com.bratavik.lottery.core.models;

import java.util.Map;

public class AdInfo {

    private final String imageUrl;

    private final Float height;

    private final Integer position;

    private final Map<String, Object> routeTarget;

    public AdInfo(String imageUrl, Float height, Integer position, Map<String, Object> routeTarget) {
        this.imageUrl = imageUrl;
        this.height = height;
        this.position = position;
        this.routeTarget = routeTarget;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Float getHeight() {
        return height;
    }

    public Integer getPosition() {
        return position;
    }

    public Map<String, Object> getRouteTarget() {
        return routeTarget;
    }
}
