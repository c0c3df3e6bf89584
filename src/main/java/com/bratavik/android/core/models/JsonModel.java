package com.bratavik.android.core.models;

import java.io.Serializable;

/**
 * Base of the models that web pages hand to the app as JSON; it adds no fields, so Gson reads and
 * writes only the subclass's own.
 */
public abstract class JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
