/*
 * Steps a fade down on fadeHandler, copying fadeAlpha into the progress of layer 2 and reposting
 * itself every 100 ms. Once fadeAlpha drops below zero it resets that progress, stops blow
 * detection and sends message 1 to the view's parentHandler.
 */
package com.renlanor.instant.ui;

import com.renlanor.instant.util.BlowDetector;

class CountdownRunnable implements Runnable {
	final InstantImageView view;
	
	CountdownRunnable(InstantImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (InstantImageView.fadeAlpha < 0) {
			((FilterLayer) InstantImageView.layers.get(2)).progress = 0;
			InstantImageView.fadeHandler.removeCallbacks(InstantImageView.fadeRunnable);

			BlowDetector.stopDetecting();
			
			view.workerHandler = null;
			view.parentHandler.sendEmptyMessage(1);
		} else {
			((FilterLayer) InstantImageView.layers.get(2)).progress = (int) InstantImageView.fadeAlpha;
			// Each tick subtracts 1 plus a tenth of the speed setting; with speed 10 the value
			// falls by 2 every 100 ms.
			InstantImageView.fadeAlpha = InstantImageView.fadeAlpha - 1.0f - PrefrenceActivity.getDvSpeed() / 10.0f;

			InstantImageView.fadeHandler.postDelayed(this, 100);
			view.requestRender();
		}
	}
}
