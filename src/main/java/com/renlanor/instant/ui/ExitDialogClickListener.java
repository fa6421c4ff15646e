/*
 * Dismisses the dialog it is attached to and then finishes the home activity, whichever button was
 * pressed.
 */
package com.renlanor.instant.ui;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final InstantHomeActivity activity;
	
	ExitDialogClickListener(InstantHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
