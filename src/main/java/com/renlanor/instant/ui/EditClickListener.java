/*
 * A click ends text input through the activity's onTextInputDone.
 */
package com.renlanor.instant.ui;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final MainEditActivity activity;
	
	EditClickListener(MainEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onTextInputDone();
	}

}
