/*
 * Handles camera messages on the handler's thread; only message 0 is acted on, resetting the flash
 * type and then the preview.
 */
package com.renlanor.instant.ui;

import android.os.Handler;
import android.os.Message;

import com.renlanor.instant.util.TraceLog;

class CameraHandler extends Handler {
	final CameraUIActivity activity;
	
	CameraHandler(CameraUIActivity inActivity){
		activity = inActivity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{

		switch (msg.what)
		{
		
			case 0:
			{
				TraceLog.log(activity.mTag, "-----handleMessage ---MSG_CAMERA_TURNFLASH---");
				// Flash type is reset before the preview restarts, so the new preview uses it.
				activity.resetFlashType();
				activity.resetPreview();
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
