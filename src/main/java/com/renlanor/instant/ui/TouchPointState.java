/*
 * Holds the last touch x and y recorded for one TouchImageView.
 */
package com.renlanor.instant.ui;

class TouchPointState {
	final TouchImageView view;
	int lastX = 0;
	int lastY = 0;

	TouchPointState(final TouchImageView view) {
		this.view = view;

	}
}
