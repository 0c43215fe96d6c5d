/*
 * Walks a view tree depth first and sets a typeface style on each TextView it finds.
 */
package com.base.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewHelper {

	/**
	 * Gives every text in view the typeface style (such as Typeface.BOLD).
	 */
	public static void applyStyle(View view, int style) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Keeps the text's current typeface and only changes its style.
			text.setTypeface(text.getTypeface(), style);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int index = 0; index < group.getChildCount(); index++) {
				applyStyle(group.getChildAt(index), style);
			}
		}
	}
}
