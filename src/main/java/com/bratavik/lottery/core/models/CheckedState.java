/*
 * Three states for a checkable item: disabled, unchecked or checked.
 */
package com.bratavik.lottery.core.models;

public enum  CheckedState {

    Disabled,

    Unchecked,

    Checked
}
