/*
 * Runs the header reveal: measures its hidden offset, then slides it in.
 */
package com.renlanor.instant.util;

class DelayedShowTask implements Runnable {
	@Override
	public void run() {
		PanelAnimator.computeHeaderOffset();
		PanelAnimator.showHeaderPanel();
	}
}
