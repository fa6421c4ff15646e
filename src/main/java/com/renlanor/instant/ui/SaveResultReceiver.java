/*
 * Receives the save service's result broadcast and winds up the save on the editor activity.
 */
package com.renlanor.instant.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renlanor.instant.util.TempImageStore;

/**
 * Runs when the save service reports back. On every path it clears save state, stops the service
 * and resets mRandomCaptionTimeToken.
 */
class SaveResultReceiver extends BroadcastReceiver {
	final MainEditActivity activity;

	SaveResultReceiver(MainEditActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String toastMessage = intent.getStringExtra(SaveService.failReasonKey);

		// The progress dialog is dismissed first, whatever the result.
		MainEditActivity.dismissProgressDialog();

		// runInBackground runs only when the result extra equals resultSuccess; a missing extra
		// counts as failure.
		if (SaveService.resultSuccess.equals(intent.getStringExtra(SaveService.saveResultKey)))
			activity.runInBackground();

		// When a temporary copy for sharing was being made, handler message 4 is sent instead of a
		// toast.
		if (InstantImageView.isTempA || InstantImageView.isTempB) {

			activity.mHandler.sendEmptyMessage(4);

		} else {

			if ((toastMessage != null) && (toastMessage.length() != 0)) {
				Toast.makeText(TempImageStore.getContext(), toastMessage,
						Toast.LENGTH_LONG).show();
			}
		}

		activity.context.stopService(new Intent(activity.context,
				SaveService.class));

		activity.mRandomCaptionTimeToken = 0;
	}
}
