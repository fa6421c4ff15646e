/*
 * Handles taps on the camera screen's three strips. The left strip starts one capture through the
 * activity's camera, the right strip opens the preference screen, and the middle strip opens the
 * home screen with a gallery action and then closes the camera activity. Every piece of state it
 * reads or writes lives on the shared activity.
 */
package com.renlanor.instant.ui;

import android.content.Intent;
import android.view.View;
import com.renlanor.instant.R;

final class ButtonClickListener implements View.OnClickListener {
    final CameraUIActivity activity;

    ButtonClickListener(CameraUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_strip:
                // The flag is set before takePicture, so later taps do nothing while it stays
                // true. The flag is set even when no camera is open.
                if (!activity.cameraReady) {
                    activity.cameraReady = true;
                    if (activity.mCam != null) {
                        if (activity.mCameraId == 0) {
                            activity.mCam.takePicture(activity.shutterCallback, null,
                                    activity.pictureCallback);
                        } else {
                            activity.mCam.takePicture(activity.shutterCallback, null,
                                    activity.pictureCallback);
                        }
                    }
                }
                break;

            case R.id.right_strip:
                Intent prefIntent = new Intent(activity.mContext, PrefrenceActivity.class);
                activity.startActivity(prefIntent);
                break;

            case R.id.middle_strip:
                Intent intent = new Intent(activity.mContext, InstantHomeActivity.class);
                intent.setAction("com.renlanor.instant.gotogalary");

                activity.startActivity(intent);
                // Finishing the camera activity keeps it off the back stack behind the home
                // screen.
                activity.finish();
                break;
        }
    }
}
