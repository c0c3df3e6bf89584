package com.bratavik.android.ui.defines;

/**
 * The side a sliding popup comes in from; arguments store its ordinal.
 */
public enum DirectionType {
    Bottom,
    Top,
    Left,
    Right
}
