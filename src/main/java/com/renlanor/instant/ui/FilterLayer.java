/*
 * Plain holder for one layer of the instant image view: its bitmap, opacity, filter id, blend mode
 * and a progress value that the fade countdown writes.
 */
package com.renlanor.instant.ui;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;

public class FilterLayer {
	public Bitmap bitmap;
	public int opacity;
	public int filterId;
	public PorterDuff.Mode blendMode;
	public int progress;

	final InstantImageView view;
	
	public FilterLayer(InstantImageView view) {
		this.view = view;
	}
}
