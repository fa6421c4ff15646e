/*
 * Closes the dialog and swaps the edit screen for CameraUIActivity.
 */
package com.renlanor.instant.ui;

import android.content.DialogInterface;
import android.content.Intent;

class CameraDialogListener  implements DialogInterface.OnClickListener {
	final MainEditActivity activity;
	
	CameraDialogListener(MainEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    	// The new activity starts before finish so the edit screen is replaced rather than simply
    	// closed.
    	Intent intent = new Intent(activity.context, CameraUIActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
