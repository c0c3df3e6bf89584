/*
 * Span that thickens the text it covers by turning on synthetic bold in the paint.
 */
package com.bratavik.lottery.core.widgets;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class BoldSpan extends CharacterStyle {

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setFakeBoldText(true);
	}

}
