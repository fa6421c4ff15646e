/*
 * Closes the dialog and opens InstantHomeActivity with a custom action, then finishes the edit
 * screen.
 */
package com.renlanor.instant.ui;

import android.content.DialogInterface;
import android.content.Intent;

class GalleryDialogListener implements DialogInterface.OnClickListener {

	final MainEditActivity activity;
	
	GalleryDialogListener(MainEditActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Intent intent = new Intent(activity.context, InstantHomeActivity.class);
		// This action string is all the new intent carries, so InstantHomeActivity must test for
		// exactly this value.
		intent.setAction("com.renlanor.instant.gotogalary");
		activity.startActivity(intent);
		activity.finish();
	}

}
