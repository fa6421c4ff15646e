/*
 * Dispatches numbered messages for the instant image view. 0 renders the layers, 1 decreases the
 * fade, 2 forwards message 4 to the parent handler when either temp flag is set, and 3
 * preprocesses the original bitmap from its Uri.
 */
package com.renlanor.instant.ui;

import android.os.Handler;
import android.os.Message;

import com.renlanor.instant.util.TraceLog;

class ImageViewHandler extends Handler {
	final InstantImageView view;
	
	ImageViewHandler(InstantImageView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			view.renderLayers();
			break;
			
		case 1:
			view.decreaseFade();
			break;
			
		case 2:
			if (InstantImageView.isTempA || InstantImageView.isTempB) {
				view.parentHandler.sendEmptyMessage(4);
			}
			break;
			
		case 3:
			TraceLog.log("----", "-----------case MSG_IMAGE_PREDEAL_B--");
			try {
				TraceLog.log("----", "-----------before preDealOrgBitmap_B()--");
				view.preprocessOrgBitmapFromUri();
			} catch (Exception ex) {
				TraceLog.log("----", "-----------MSG_IMAGE_PREDEAL_B error------ex="+ex);
				view.parentHandler.sendEmptyMessage(18);
				ex.printStackTrace();
			}
			break;
		}
	}	
}
