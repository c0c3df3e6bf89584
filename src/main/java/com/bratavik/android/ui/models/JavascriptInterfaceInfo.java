/*
 * Pairs a name with the object a web page reaches under that name. Instances come only from
 * create, and both fields are fixed once set.
 */
package com.bratavik.android.ui.models;

/**
 * An object that a web page reaches under a name (WebView.addJavascriptInterface).
 */
public class JavascriptInterfaceInfo {

    private final String name;

    private final Object object;

    public static JavascriptInterfaceInfo create(String name, Object object) {
        return new JavascriptInterfaceInfo(name, object);
    }

    private JavascriptInterfaceInfo(String name, Object object) {
        this.name = name;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }
}
