/*
 * Handles the editor's seek bars. Most bars set a layer opacity on the image view, picked by layer
 * number. Two bars restyle the typed text through the dummy text view. Every change that is not
 * skipped ends in a render request, and repeated small moves on one bar are thinned out by
 * remembering the last bar and progress.
 */
package com.renlanor.instant.ui;

import android.widget.SeekBar;

import com.renlanor.instant.hd.R;

final class EditSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MainEditActivity activity;
	public int lastBarId = 0;
	public int lastProgress = 0;
	public boolean pending = false;

	EditSeekBarListener(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {

		// A change is skipped when it comes from the same bar as before and is under 25 steps from
		// the last applied progress, and the text-size bar is never skipped; for example, after 40
		// is applied, 60 is ignored and 65 is applied.
		if (seekBar.getId() != R.id.fangdaSeeker && lastBarId == seekBar.getId()
				&& Math.abs(progress - lastProgress) < 25) {

			lastBarId = seekBar.getId();
			return;
		}

		lastBarId = seekBar.getId();
		lastProgress = progress;
		switch (seekBar.getId()) {
		case R.id.borderSeekbar:
			activity.mInstantImageView.setLayerOpacity(9, progress);
			break;
		case R.id.borderSeekbar_rotate:
			activity.mInstantImageView.setLayerOpacity(10, progress);
			break;
		case R.id.rightSeekbar_Tilt:
			activity.mInstantImageView.setLayerOpacity(11, progress);
			break;
		case R.id.rightSeekbar_LeanRight:
			activity.mInstantImageView.setLayerOpacity(12, progress);
			break;
		case R.id.fangdaSeeker:
			final int text_size = 10 + progress;
			activity.mDummyText.setTextSize(text_size);
			activity.mInstantImageView.selectedIndex = text_size;
			activity.applyTypedText();
			break;
		case R.id.qingxieSeeker:
			// Progress 0 gives a spacing multiplier of 0.85, and progress 15 gives 1.0.
			final float lineSpace = (progress / 100.0f) + 0.85f;
			activity.mDummyText.setLineSpacing(1.0f, lineSpace);
			activity.applyTypedText();
			break;
		case R.id.topSeekbar:
			activity.mInstantImageView.setLayerOpacity(1, progress);
			break;
		case R.id.sideSeekbar:
			activity.mInstantImageView.setLayerOpacity(5, progress);
			break;
		case R.id.borderSeekbarSide:
			activity.mInstantImageView.setLayerOpacity(4, progress);
			break;
		case R.id.topSeekbar_text:
			activity.mInstantImageView.setLayerOpacity(3, progress);
			break;

		default:
			break;
		}
		activity.mInstantImageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
