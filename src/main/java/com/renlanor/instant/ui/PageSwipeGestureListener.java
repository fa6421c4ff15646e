/*
 * Turns horizontal flings into font changes. The font flipper slides to the previous or next page,
 * and tickCount moves the same way and wraps around fontList. The chosen typeface goes to both the
 * dummy text and the image view before the typed text is reapplied. Other gestures are left
 * unhandled.
 */
package com.renlanor.instant.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renlanor.instant.hd.R;

final class PageSwipeGestureListener implements GestureDetector.OnGestureListener {
	final MainEditActivity activity;

	PageSwipeGestureListener(final MainEditActivity aActivity) {
		activity = aActivity;
	}

	public boolean onDown(final MotionEvent event) {
		return false;
	}

	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		// A fling needs more than 20 pixels of horizontal travel to turn a page; a shorter one
		// still falls through and reapplies the current font.
		if (e2.getX() - e1.getX() > 20) { // to right

			final Animation pre_in = AnimationUtils.loadAnimation(
					activity.context, R.anim.tnd_push_right_in);
			final Animation pre_out = AnimationUtils.loadAnimation(
					activity.context, R.anim.tnd_push_right_out);
			activity.fontFlipper.setInAnimation(pre_in);
			activity.fontFlipper.setOutAnimation(pre_out);
			activity.fontFlipper.showPrevious();

			activity.tickCount--;
		} else if (e2.getX() - e1.getX() < -20) { // to left
			final Animation next_in = AnimationUtils.loadAnimation(
					activity.context, R.anim.tnd_push_left_in);
			final Animation next_out = AnimationUtils.loadAnimation(
					activity.context, R.anim.tnd_push_left_out);
			activity.fontFlipper.setInAnimation(next_in);
			activity.fontFlipper.setOutAnimation(next_out);
			activity.fontFlipper.showNext();

			activity.tickCount++;
		}

		// Wraps the index: with 5 fonts, -1 becomes 4 and 5 becomes 0.
		if (activity.tickCount < 0)
			activity.tickCount += activity.fontList.size();
		else
			activity.tickCount = activity.tickCount % activity.fontList.size();

		activity.mDummyText
				.setTypeface(activity.fontList.get(activity.tickCount).font);
		activity.mInstantImageView.typeface = activity.fontList
				.get(activity.tickCount).font;
		activity.applyTypedText();
		// Returns true on every fling, even one too short to change pages.
		return true;
	}

	public void onLongPress(final MotionEvent event) {
	}

	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		return false;
	}

	public void onShowPress(final MotionEvent event) {
	}

	public boolean onSingleTapUp(final MotionEvent event) {
		return false;
	}
}
