/*
 * Responds to the camera switch: off selects the back camera and on selects the front. If the
 * wanted camera is missing, it shows a toast, sets the switch back, picks the other camera and
 * returns early, which leaves both the saved preference and the preview untouched. On success it
 * saves the chosen id through PrefrenceActivity and restarts the preview in the activity's layout
 * with that id. All state is read and written on the shared activity.
 */
package com.renlanor.instant.ui;

import android.widget.Toast;
import com.renlanor.instant.R;
import com.renlanor.instant.util.BlowListener;
import com.renlanor.instant.util.TempImageStore;
import com.renlanor.instant.util.TraceLog;

class SwitchCameraListener implements BlowListener {
    final CameraUIActivity activity;

    SwitchCameraListener(CameraUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(boolean isSwitchOn) {
        TraceLog.log(activity.mTag, "onSwitched  isSwitchOn=" + isSwitchOn);

        if (!isSwitchOn) {
            // open back camera
            TraceLog.log(activity.mTag, "onSwitched to findBackCamera()");
            activity.mCameraId = activity.findBackCameraId();

            TraceLog.log(activity.mTag, "onSwitched  mCameraId=" + activity.mCameraId);
            // A negative id means the lookup found no back camera, for example on a device that
            // has only a front camera.
            if (activity.mCameraId < 0) {
                TraceLog.log(activity.mTag, "onSwitched  mCameraId<0 ");
                Toast.makeText(TempImageStore.getContext(),
                        activity.mContext.getString(R.string.camera_not_available),
                        300)
                        .show();

                // Setting the switch to on makes the control match the front camera chosen next.
                activity.mSwitchBtn.setSwitchState(true);

                // fall back to front camera
                TraceLog.log(activity.mTag, "onSwitched return to findFrontCamera()");
                // This id may also be negative if neither camera exists. The early return skips
                // saving the id and restarting the preview.
                activity.mCameraId = activity.findFrontCameraId();
                return;
            }
        } else {
            // open front camera
            TraceLog.log(activity.mTag, "onSwitched to findBackCamera()");
            activity.mCameraId = activity.findFrontCameraId();

            TraceLog.log(activity.mTag, "onSwitched  mCameraId=" + activity.mCameraId);
            // A negative id means the lookup found no front-facing camera on the device.
            if (activity.mCameraId < 0) {
                Toast.makeText(TempImageStore.getContext(),
                        activity.mContext.getString(R.string.front_camera_not_available),
                        300)
                        .show();

                // Setting the switch to off makes the control match the back camera chosen next.
                activity.mSwitchBtn.setSwitchState(false);

                // fall back to back camera
                TraceLog.log(activity.mTag, "onSwitched return to findBackCamera()");
                activity.mCameraId = activity.findBackCameraId();
                return;
            }
        }

        TraceLog.log(activity.mTag, "onSwitched  after all find, final mCameraId=" + activity.mCameraId);
        // The id is saved before the preview restarts, so the stored choice matches the camera
        // being opened.
        PrefrenceActivity.setCameraId(activity.mCameraId);

        activity.startCameraInLayout(activity.previewLayout, activity.mCameraId);
    }
}
