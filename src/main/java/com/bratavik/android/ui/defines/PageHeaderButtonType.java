package com.bratavik.android.ui.defines;

/**
 * The page header parts that report a tap: the (optional) title and the right-hand button.
 */
public enum PageHeaderButtonType {
    Title,
    Right
}
