/*
 * Confirm screen with the Toto category but the inherited Mix play type, so mix mode stays on and
 * the dialog offers Toto plus HToto.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.mixoption;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;

public class JczqTotoOption2 extends JczqMixOption {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Toto;
    }
}
