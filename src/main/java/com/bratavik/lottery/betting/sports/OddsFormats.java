/*
 * Holds one shared DecimalFormat; for example, 1.5 formats as 1.50 and 2.3456 as 2.346.
 */
package com.bratavik.lottery.betting.sports;

import java.text.DecimalFormat;

public final class OddsFormats {

    private OddsFormats() {}

    /**
     * 数值格式，至少保留两位小数，最多三位
     */
    public static final DecimalFormat ODDS_FORMAT = new DecimalFormat("0.00#");
}
