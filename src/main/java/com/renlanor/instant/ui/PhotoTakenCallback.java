/*
 * Turns the captured image bytes into a bitmap and hands it to InstantImageView with the current
 * camera id and display mode. It then opens the edit screen and finishes the camera activity, so
 * capture leads straight into editing.
 */
package com.renlanor.instant.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

class PhotoTakenCallback implements Camera.PictureCallback {
    final CameraUIActivity activity;

    PhotoTakenCallback(CameraUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // decodeByteArray returns null when the bytes can't be decoded, and that null is passed on
        // unchanged.
        Bitmap cameraBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        InstantImageView.setOrgBitmap(cameraBitmap, activity.mCameraId, activity.displayMode);

        Intent intent = new Intent(activity.mContext, MainEditActivity.class);
        activity.startActivity(intent);

        activity.finish();
    }
}
