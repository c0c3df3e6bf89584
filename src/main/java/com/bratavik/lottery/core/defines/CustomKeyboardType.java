package com.bratavik.lottery.core.defines;

/**
 * Keys of the custom number keyboard, in grid order; the delete key has no text.
 */
public enum CustomKeyboardType {
    ONE("1"), TWO("2"), THREE("3"), FOUR("4"), FIVE("5"), SIX("6"),
    SEVEN("7"), EIGHT("8"), NINE("9"), ZERO("0"), DELETE(""), COMFIRM("确定");

    private final String text;

    CustomKeyboardType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static String getCustomKeyboardText(int position) {
        return values()[position].getText();
    }
}
