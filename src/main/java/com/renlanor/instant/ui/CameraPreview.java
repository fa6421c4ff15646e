/*
 * Shows a live camera preview on a surface view and keeps its rotation matched to the screen. The
 * constructor registers the view as its own holder callback. surfaceCreated then starts the
 * preview on the new surface, and surfaceChanged stops it, recomputes the display orientation,
 * rebinds the holder and starts it again. updateCameraDisplayOrientation reads the camera info and
 * window rotation from the owning activity and writes the chosen angle back into the activity's
 * displayMode, negated for a front camera.
 */
package com.renlanor.instant.ui;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	
	final CameraUIActivity activity;
	private SurfaceHolder holder;
    private Camera camera;
	
	public CameraPreview(CameraUIActivity activity, Context context, Camera camera) {
        super(context);
        this.activity = activity;
        this.camera = camera;

        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
	
	// 改变屏幕显示的方向
	public void updateCameraDisplayOrientation() {
		android.hardware.Camera.CameraInfo info = activity
				.getCameraInfo(activity.mCameraId);
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		activity.displayMode = degrees;

		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera example: sensor 270 and screen 0 give 270, then (360-270)%360 = 90,
            // stored as displayMode -90. Sensor 270 and screen 90 give (270+90)%360 = 0, which
            // stays 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
            activity.displayMode = -result;
        } else {  // back-facing
            // Adding 360 keeps the difference non-negative before the modulo: sensor 90 and screen
            // 270 give (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
            activity.displayMode = result;
		}
		camera.setDisplayOrientation(result);

		activity.mCam.getParameters().getPreviewSize();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
		// Without a surface there is nothing to bind the preview to, so the callback leaves the
		// camera untouched.
		if (this.holder.getSurface() == null) {
          return;
        }
        try {
			camera.stopPreview();
		} catch (Exception e) {
		}

		try {
			updateCameraDisplayOrientation();
			camera.setPreviewDisplay(this.holder);
			camera.startPreview();
		} catch (Exception e) {
		}
    }
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        try {
        	camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
        }
    }

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
