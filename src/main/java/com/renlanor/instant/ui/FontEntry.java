/*
 * Holds one font choice: its typeface, its name and a sort position.
 */
package com.renlanor.instant.ui;

import android.graphics.Typeface;

public class FontEntry {
	final MainEditActivity activity;
	Typeface font;
	String fontName;
	int sortIndex;

	public FontEntry(final MainEditActivity aActivity) {
		activity = aActivity;
	}
}
