package com.bratavik.android.ui.services;

import android.content.Intent;

import java.util.Map;

/**
 * Turns a route target (the map that server data carries) into the intent of its screen.
 */
public interface RouteResolver {

    Intent resolveIntent(Map<String, Object> routeTarget);
}
