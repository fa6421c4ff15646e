/*
 * Handles clicks in the editor's save and share menu. Share buttons go through shareTo. If a
 * fitting saved image already exists, it shares at once. Otherwise it marks which temporary save
 * is needed and starts the activity's random timer. The save-to-card button starts the timer the
 * same way, and other buttons return to camera or gallery, reset the share state or reopen the
 * menu panel.
 */
package com.renlanor.instant.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.renlanor.instant.hd.R;
import com.renlanor.instant.util.PanelAnimator;
import com.renlanor.instant.util.TempImageStore;

final class ShareMenuClickListener implements View.OnClickListener {
	final MainEditActivity activity;
	Intent screenIntent = null;

	ShareMenuClickListener(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public void shareTo(final String buttonName) {

		activity.mInstantShare.setShareName(buttonName);

		// determine if we have a temp with right type
		if (buttonName.equals("Instagram")
				&& !PrefrenceActivity.isNotAddFrame()) {

			if (InstantImageView.savedToTempB) {
				// instagram always need to add frame,
				// so if we are saved to temp B already,
				// just do the share
				activity.mInstantShare.doshare();
			} else {
				// need the saved to temp B
				InstantImageView.isTempB = true;
				// Clearing the temp A flags leaves temp B as the only requested temporary save.
				InstantImageView.savedToTempA = false;
				InstantImageView.isTempA = false;
				PrefrenceActivity.resetScale();
				activity.startRandomTimer();
			}
		} else {
			// Without the frame requirement, an existing temp A or root save is enough to share
			// right away.
			if (InstantImageView.savedToTempA || InstantImageView.savedToRoot) {
				activity.mInstantShare.doshare();
			} else {

				// Otherwise temp B is cleared and temp A requested, with the scale reset before
				// the timer starts.
				InstantImageView.savedToTempB = false;
				InstantImageView.isTempB = false;
				InstantImageView.isTempA = true;
				PrefrenceActivity.resetScale();
				activity.startRandomTimer();
			}
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

		case R.id.lay_action_save:
			// After a root save, the camera screen is started fresh and this activity is finished;
			// otherwise the activity's own return path is used.
			if (InstantImageView.savedToRoot) {
				screenIntent = new Intent(activity.context,
						CameraUIActivity.class);
				activity.startActivity(screenIntent);
				activity.finish();
			} else {
				activity.goBackToCamera();
			}

			break;

		case R.id.lay_action_share:
			if (InstantImageView.savedToRoot) {
				screenIntent = new Intent(activity.context,
						InstantHomeActivity.class);
				screenIntent.setAction("com.renlanor.instant.gotogalary");
				activity.startActivity(screenIntent);
				activity.finish();
			} else {
				activity.goBackToGallery();
			}

			break;

		case R.id.tnd_send_done:
			activity.resetShareState();
			break;

		case R.id.share_sina:
			shareTo("SinaWeibo");
			break;

		case R.id.share_wechat:
			shareTo("Wechat");
			break;

		case R.id.share_instagram:
		case R.id.share_instagram_txt:
			if (!activity.isInstagramInstalled()) {
				Toast.makeText(TempImageStore.getContext(),
						TempImageStore.getContext().getString(R.string.need_instagram),
						Toast.LENGTH_LONG).show();
				break;
			}

			shareTo("Instagram");

			break;

		case R.id.share_fackbook:
			shareTo("Facebook");
			break;

		case R.id.share_flickr:
			shareTo("Flickr");
			break;

		case R.id.share_Tumblr:
			shareTo("Tumblr");
			break;

		case R.id.share_twitter:
			shareTo("Twitter");
			break;

		case R.id.share_email:
			shareTo("Email");
			break;

		case R.id.share_save_sdcard:

			// check if it is pro
			final boolean isPro = R.class.toString().endsWith("hd.R");
			if (!TempImageStore.isSupported() && isPro
					&& InstantImageView.sizeMode == 2) {
				Toast.makeText(
						TempImageStore.getContext(),
						TempImageStore.getContext().getString(
								R.string.hd_only_for_pro), Toast.LENGTH_LONG)
						.show();
				break;
			}

			// Clearing both temp flags marks this as a full save, so the result receiver shows its
			// toast rather than sending message 4.
			InstantImageView.isTempA = false;
			InstantImageView.isTempB = false;

			activity.mInstantImageView.setToastSavedFlag(true);
			activity.startRandomTimer();
			break;

		case R.id.shareButton1: {
			PanelAnimator.resetPanels();
			PanelAnimator.showMenuPanel();

			final RadioGroup layerSwitch = (RadioGroup) activity
					.findViewById(R.id.layer_switch);
			// Clearing the layer switch leaves no radio button checked when the menu panel
			// reappears.
			layerSwitch.clearCheck();
			break;
		}
		default:
		}

	}
}
