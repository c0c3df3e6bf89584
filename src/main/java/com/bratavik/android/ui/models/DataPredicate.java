package com.bratavik.android.ui.models;

import java.util.Map;

/**
 * What a list offers when it is empty or can load more, as the server sends it: the tips, the
 * button text, and either the parameters of the next request or a route to another screen.
 */
public class DataPredicate {

    private String tips;

    private String operateTips;

    private Map<String, Object> getDataParams;

    private Map<String, Object> routeTarget;

    public String getTips() {
        return tips;
    }

    public String getOperateTips() {
        return operateTips;
    }

    public Map<String, Object> getGetDataParams() {
        return getDataParams;
    }

    public Map<String, Object> getRouteTarget() {
        return routeTarget;
    }
}
