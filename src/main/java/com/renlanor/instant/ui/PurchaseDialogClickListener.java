/*
 * Dismisses the purchase dialog and stores -1 as the rate count. It then opens the URL from
 * PrefrenceActivity.getRateUrl in a viewing activity, or shows a notice toast when
 * PrefrenceActivity's store check returns false.
 */
package com.renlanor.instant.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.renlanor.instant.R;
import com.renlanor.instant.util.TempImageStore;

class PurchaseDialogClickListener implements OnClickListener {
	final InstantHomeActivity activity;
	private final AlertDialog dialog;

	PurchaseDialogClickListener(InstantHomeActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss(); 	// close popup 
		PrefrenceActivity.setRateCount(-1);
		
		if (!PrefrenceActivity.isAmazonInstalled()) {
			Toast.makeText(
				TempImageStore.getContext(), 
				TempImageStore.getContext().getString(R.string.dialog_plus_purche_amazon_notice),
				Toast.LENGTH_LONG).show();
		} else {
			// ACTION_VIEW with the parsed Uri leaves it to the system to pick the app that handles
			// that link.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PrefrenceActivity.getRateUrl())));
		}
	}
}
