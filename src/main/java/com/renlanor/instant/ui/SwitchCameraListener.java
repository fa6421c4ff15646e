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
        TraceLog.log(activity.tag, "onSwitched  isSwitchOn=" + isSwitchOn);

        if (!isSwitchOn) {
            // open back camera
            TraceLog.log(activity.tag, "onSwitched to findBackCamera()");
            activity.cameraId = activity.findBackCameraId();

            TraceLog.log(activity.tag, "onSwitched  mCameraId=" + activity.cameraId);
            // The requested camera is missing. Show a toast, flip the switch back, and pick the
            // other camera. The early return skips saving the preference and restarting the
            // preview, so the running preview keeps going.
            if (activity.cameraId < 0) {
                TraceLog.log(activity.tag, "onSwitched  mCameraId<0 ");
                Toast.makeText(TempImageStore.getContext(),
                        activity.context.getString(R.string.camera_not_available),
                        300)
                        .show();

                activity.flashSwitch.setSwitchState(true);

                // fall back to front camera
                TraceLog.log(activity.tag, "onSwitched return to findFrontCamera()");
                activity.cameraId = activity.findFrontCameraId();
                return;
            }
        } else {
            // open front camera
            TraceLog.log(activity.tag, "onSwitched to findBackCamera()");
            activity.cameraId = activity.findFrontCameraId();

            TraceLog.log(activity.tag, "onSwitched  mCameraId=" + activity.cameraId);
            if (activity.cameraId < 0) {
                Toast.makeText(TempImageStore.getContext(),
                        activity.context.getString(R.string.front_camera_not_available),
                        300)
                        .show();

                activity.flashSwitch.setSwitchState(false);

                // fall back to back camera
                TraceLog.log(activity.tag, "onSwitched return to findBackCamera()");
                activity.cameraId = activity.findBackCameraId();
                return;
            }
        }

        TraceLog.log(activity.tag, "onSwitched  after all find, final mCameraId=" + activity.cameraId);
        // Reached only when the requested camera exists. The chosen id is persisted before the
        // preview restarts on it.
        PrefrenceActivity.setCameraId(activity.cameraId);

        activity.startCameraInLayout(activity.previewLayout, activity.cameraId);
    }
}
