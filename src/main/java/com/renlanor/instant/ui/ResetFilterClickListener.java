/*
 * Dismisses the dialog on click and resets the stored rate count to 0, whereas the cancel and
 * purchase listeners store -1.
 */
package com.renlanor.instant.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class ResetFilterClickListener implements OnClickListener {
	final InstantHomeActivity activity;
	private final AlertDialog dialog;

	ResetFilterClickListener(InstantHomeActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss(); 	// close popup 
		PrefrenceActivity.setRateCount(0);		
	}
}
