/*
 * Turns numbered messages into MainEditActivity actions on the handler's thread: printing, fading,
 * sharing, progress dialogs, saving and tap results. TouchImageView sends 2 and 11 to its handler
 * after a tap that lands on or off the overlay, and 15 after a drag.
 */
package com.renlanor.instant.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renlanor.instant.R;
import com.renlanor.instant.util.TempImageStore;
import com.renlanor.instant.util.TraceLog;

class EditHandler extends Handler {
	final MainEditActivity activity;
	
	EditHandler(MainEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
		{
				TraceLog.log("----", "-----case MSG_EDIT_FADEOVER-------");
				activity.beginPrinting();
			break;
		}
		// A tap on the overlay is ignored while a fade runs. With the graphic container showing,
		// it resets the share state only if the second panel is hidden; otherwise it opens text
		// input.
		case 2:	
		{
			if (activity.mInstantImageView.isFadeActive() == false) {
				if (activity.findViewById(R.id.graphicContainerLayout).getVisibility() == View.VISIBLE) {
					if (activity.findViewById(R.id.secondPanelLayout).getVisibility() == View.INVISIBLE)
						activity.resetShareState();
				} else
					activity.showTextInput();
			}
			break;
		}
		// Same as case 2, but a tap off the overlay finishes text input instead of opening it.
		case 11:
		{
			if (activity.mInstantImageView.isFadeActive() == false) {
				if (activity.findViewById(R.id.graphicContainerLayout).getVisibility() == View.VISIBLE) {
					if (activity.findViewById(R.id.secondPanelLayout).getVisibility() == View.INVISIBLE)
						activity.resetShareState();
				} else
					activity.onTextInputDone();
			}
			break;
		}

		case 3:
		{
			activity.onPrintFinished();
			break;
		}
		case 18:
		{
			Toast.makeText(TempImageStore.getContext(),
		    		   activity.getString(R.string.open_idle_screen_error),
		    		   Toast.LENGTH_LONG).show();
		    
			activity.finish();
			break;
		}
		case 5:
		{
			activity.initFilterGalary_DrawAndThumbNail();
			break;
		}
		case 6:
		{
			activity.runSecondaryTask();
			break;
		}
		case 4:
		{
			// The scale setting is applied before sharing starts.
			PrefrenceActivity.applyScale();
			activity.mInstantShare.doshare();
			break;
		}
		case 7:
		{
			activity.showProgressDialog();
			break;
		}
		case 8:
		{
			MainEditActivity.dismissProgressDialog();
			break;
		}
		case 10:
		{
			activity.saveEditedImage();
			break;
		}
		case 13:
		{
			TraceLog.log("----", "-----case MSG_EDIT_PREDEAL_OVER-------");
			activity.startFade();
			break;
		}
		case 16:
		{
			activity.beginToFade();
			break;
		}
		// Acts only if arg1 equals activity.mRandomCaptionTimeToken, so messages from an earlier save are
		// dropped.
		case 17:
		{
			if(msg.arg1 == activity.mRandomCaptionTimeToken) {
				activity.stopSaveAndNotify();
			}
			
			break;
		}
		case 15:
		{
			// After a drag the overlay has moved, so the temp and root saved flags are cleared.
			InstantImageView.savedToTempA = false;
			InstantImageView.savedToTempB = false;
			InstantImageView.savedToRoot = false;
			break;
		}
		case 14:
		{
			// finish is requested before the process is killed.
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
		
		case 19:
		{
			activity.initFilterGalary_DrawAndThumbNail();
			break;
		}
		default:
			break;
		}
	}
}
