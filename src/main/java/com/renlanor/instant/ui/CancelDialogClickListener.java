/*
 * Closes the given dialog when its view is clicked and stores -1 as the rate count through
 * PrefrenceActivity.setRateCount.
 */
package com.renlanor.instant.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelDialogClickListener implements OnClickListener {
	final InstantHomeActivity activity;
	private final AlertDialog dialog;

	CancelDialogClickListener(InstantHomeActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss(); 	// close popup 
		PrefrenceActivity.setRateCount(-1);		
	}	
}
