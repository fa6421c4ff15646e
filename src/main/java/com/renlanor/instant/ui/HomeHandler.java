/*
 * Runs home-screen work posted as numbered messages. 0 slides the panel in once and may show a
 * message dialog, and 1 calls promptIfDue. 2, 3 and 6 set the free-version flag, with 2 also
 * refreshing the screen, and 5 and 6 show a purchase result toast.
 */
package com.renlanor.instant.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renlanor.instant.R;
import com.renlanor.instant.util.PanelAnimator;
import com.renlanor.instant.util.TempImageStore;

class HomeHandler extends Handler {
	final InstantHomeActivity activity;
	
	HomeHandler(InstantHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// isReady is cleared after the first pop-in, so later 0 messages do not animate the
			// panel again.
			if (activity.isReady) {
				PanelAnimator.popIn(activity.findViewById(R.id.panel), UiLayout.getBottomOffset());
				activity.isReady = false;
			}

			if (activity.isCompactScreen) {
				activity.showMessageDialog();
			}
			break;

		case 1:
			activity.promptIfDue();
			break;
			
		case 2:
			PrefrenceActivity.setFreeVersion(true);
			activity.refresh();
			break;
			
		case 3:
			PrefrenceActivity.setFreeVersion(false);
			break;
			
		case 5:
			Toast.makeText(TempImageStore.getContext(), "buy fail", Toast.LENGTH_LONG).show();
			break;			
		case 6:
			Toast.makeText(TempImageStore.getContext(), "buy ok", Toast.LENGTH_LONG).show();
			PrefrenceActivity.setFreeVersion(false);
			break;
		}
	}
}
