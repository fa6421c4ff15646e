/*
 * Closes the dialog and finishes the edit screen.
 */
package com.renlanor.instant.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	
	final MainEditActivity activity;
	
	FinishDialogListener(MainEditActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		// The dialog is dismissed before the activity finishes, which it belongs to.
		dialog.dismiss();  
		activity.finish();  
	}
}
