/*
 * Holds process-wide settings that init stores once: a Context, an app name, a logo resource id
 * and a Gson built from a shared GsonBuilder. Type adapters registered before init go into that
 * builder, and init then lets an optional callback adjust the builder before building gson. Every
 * getter returns null until init has run.
 */
package com.bratavik.android.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;

import rx.functions.Action1;

public class CoreConfig {
    /**
     * volatile makes a context set by init on one thread visible to getContext on other threads;
     * the other static fields are not volatile.
     */
    private static volatile Context context;
    private static String appName;
    private static Integer logoResId;
    private static Gson gson;
    private static GsonBuilder gsonBuilder = new GsonBuilder();

    public static void init(Context ctx, String name, Integer logoResId, Action1<GsonBuilder> onCreateGson) {
        CoreConfig.context = ctx;
        CoreConfig.appName = name;
        CoreConfig.logoResId = logoResId;

        // The callback runs before create(), so any adapters it registers are part of the built
        // gson.
        if (onCreateGson != null) onCreateGson.call(gsonBuilder);
        // Calling init again rebuilds gson from the same builder, which still holds every adapter
        // registered so far.
        CoreConfig.gson = CoreConfig.gsonBuilder.create();
    }

    public static Context getContext() {
        return CoreConfig.context;
    }

    public static String getAppName() {
        return CoreConfig.appName;
    }

    public static Integer getLogoResId() {
        return logoResId;
    }

    public static Gson getGson() {
        return CoreConfig.gson;
    }

    /**
     * Returns without effect once gson exists, so adapters must be registered before init to be
     * used.
     */
    public static void registerTypeAdapter(Type type, Object typeAdapter) {
        if (CoreConfig.gson != null) {
            return;
        }

        // Stores the builder returned by the call, so the next registration builds on it.
        CoreConfig.gsonBuilder = CoreConfig.gsonBuilder.registerTypeAdapter(type, typeAdapter);
    }

    public static void registerTypeAdapterFactory(TypeAdapterFactory factory) {
        // Same rule as registerTypeAdapter: has no effect once init has built gson.
        if (CoreConfig.gson != null) {
            return;
        }

        CoreConfig.gsonBuilder = CoreConfig.gsonBuilder.registerTypeAdapterFactory(factory);
    }
}
