/*
 * Closes the camera activity from a touch, using the screen width stored in UiLayout rather than
 * the view's own size.
 */
package com.renlanor.instant.ui;

import android.view.MotionEvent;
import android.view.View;

class ExitTouchListener implements View.OnTouchListener {
    final CameraUIActivity activity;

    ExitTouchListener(CameraUIActivity activity) {
        this.activity = activity;
    }

    // Finishes the activity when a touch is released in the middle third of the screen.
    @Override
    public boolean onTouch(View dummy, MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch actions compare cleanly. ACTION_UP
        // is the lift of the last finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int screenWidth = UiLayout.getScreenWidth();
                // The bounds are exclusive: at width 1080 a lift must land at an x from 361 to
                // 719.
                if (x > screenWidth / 3 && x < screenWidth * 2 / 3) {
                    activity.finish();
                }
                break;
        }
        // Every event is consumed, so the view keeps getting the rest of the gesture, including
        // the up event.
        return true;
    }
}
