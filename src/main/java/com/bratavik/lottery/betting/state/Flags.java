/*
 * Flag set whose isEnabled always returns true and isDisabled always false.
 */
package com.bratavik.lottery.betting.state;

public class Flags {

    public static Flags create() {
        return new Flags();
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isDisabled() {
        return false;
    }
}
