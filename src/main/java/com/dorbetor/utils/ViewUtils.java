/*
 * Measures how wide a text would be drawn at a size given in sp.
 */
package com.dorbetor.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

public class ViewUtils {

	/** Width in pixels of text drawn at textSizeSp. */
	public static int getTextViewWidth(Context context, int textSizeSp, String text) {
		Paint paint = new Paint();
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
				context.getResources().getDisplayMetrics()));
		// Rounded up so the width covers the text, e.g. 40.2 px becomes 41; null measures as 0.
		return (int) Math.ceil(paint.measureText(text == null ? "" : text));
	}
}
