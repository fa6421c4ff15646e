/*
 * Shutter callback with an empty onShutter, so the shutter moment triggers no action here.
 */
package com.renlanor.instant.ui;

import android.hardware.Camera;

class ShutterCallbackListener implements Camera.ShutterCallback {
	final CameraUIActivity activity;

	ShutterCallbackListener(final CameraUIActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onShutter() {
	}
}
