/*
 * A camera screen built on android.hardware.Camera. onCreate sizes every view from UiLayout
 * rectangles, picks a camera id, and wires the click, touch and switch listeners. The id is the
 * stored preference, else the first back camera, else the first front one. onResume opens that
 * camera through startCameraInLayout, which applies sizes in setParam and attaches a
 * CameraPreview; onPause releases it. Flash is set by a horizontal slider whose pixel offset lives
 * in static fields. setFlashSlider moves it to a fixed stop or by one step, then pushes the
 * matching flash mode to the camera. A failure to open or query the camera shows a toast and
 * finishes the activity.
 */
package com.renlanor.instant.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlanor.instant.hd.R;
import com.renlanor.instant.util.MatrixState;
import com.renlanor.instant.util.SlipSwitchButton;
import com.renlanor.instant.util.TraceLog;
import com.renlanor.instant.util.TempImageStore;

import java.util.Iterator;
import java.util.List;

/**
 * The whole class is written against android.hardware.Camera, which the platform has deprecated in
 * favour of camera2.
 */
@SuppressWarnings("deprecation")
public class CameraUIActivity extends Activity {
	FrameLayout previewLayout;		
	ImageView touchView;
	private CameraPreview mPreview;	
	Context mContext;
	/**
	 * The open camera handle, or null. It is released in onPause and before every reopen, and
	 * onResume uses null as its signal to reopen.
	 */
	Camera mCam;

	/**
	 * Static, so it survives across instances. It holds the translationX the flash slider was last
	 * animated to and is the base from which the relative steps in setFlashSlider are computed.
	 */
	private static float sliderX = 0.0f;
	private static float sliderTarget = 0.0f;
	static boolean sliding = false;
	
	private final ButtonClickListener listener = new ButtonClickListener(this);
	private final MatrixState settings = new MatrixState();
	
	public int displayMode;
	
	String mTag = "Camera";
	//对应前后摄像头
	int mCameraId = 0;
	/**
	 * Cleared by resetFlashType when the camera reports no flash modes. While false,
	 * setFlashSlider ignores the one-step requests -1 and -2.
	 */
	private boolean autoFlash = true;
	boolean mSensorFlag = false;
	boolean cameraReady = false;
	SlipSwitchButton mSwitchBtn;

	 public Handler mHandler = new CameraHandler(this);
	 
	
	//获取摄像头id或摄像头相关信息时要输入一个正确的id
    Camera.CameraInfo getCameraInfo(int cameraid) {
    	// The CameraInfo exists before the query runs. If getCameraInfo throws, the activity
    	// starts finishing, but callers still receive this object with default fields rather than
    	// null.
    	Camera.CameraInfo ci = null;
    	try {
			ci = new Camera.CameraInfo();		
			Camera.getCameraInfo(cameraid, ci);
		} catch (Exception e) {
			Toast.makeText(TempImageStore.getContext(), getString(R.string.toast_fail_to_open_camera), Toast.LENGTH_LONG).show();
			e.printStackTrace();
	        finish();
		}
		return ci;
	}
    /**
     * Rebuilds the preview for CameraID. The layout is cleared and any held handle released before
     * opening, because Camera.open throws while the device is still held, even by this process.
     */
    final void startCameraInLayout(FrameLayout previewLayout, int CameraID) {
		previewLayout.removeAllViews();
                                 
		TraceLog.log(mTag,"startCameraInLayout");
		
		if(mCam != null){		
	            	mCam.release();
	            	mCam = null;
	           }
		
	        TraceLog.log(mTag,"startCameraInLayout to open cameraId="+CameraID);
		try {
			mCam = Camera.open(CameraID);
		} catch (RuntimeException e) {
			// Held by another app or failed to connect: handled below as no camera.
			TraceLog.log(mTag,"startCameraInLayout open failed ex="+e);
		}
		TraceLog.log(mTag,"startCameraInLayout----mCam="+mCam);
		if (mCam != null) {
			mHandler.sendEmptyMessageDelayed(0, 100L);	
			
			//begin set param
			TraceLog.log(mTag,"startCameraInLayout call setParam()");
			// Parameters are applied before the CameraPreview is constructed and added. The view
			// is therefore created against the chosen preview and picture sizes.
			this.setParam();
			//end set param
			//begin add MirrorView  
			TraceLog.log(mTag,"startCameraInLayout add MirrorView");
			mPreview = new CameraPreview(this, this, mCam);
			previewLayout.addView(mPreview);
			//End add MirrorView
		} else {			
			// A null handle here means open threw, so there is nothing to preview and the activity
			// closes.
			Toast.makeText(TempImageStore.getContext(), getString(R.string.toast_fail_to_open_camera), Toast.LENGTH_LONG).show();
	        finish();
		}
	}
    /*
     * 选择闪光灯类型
     */
	private void setFlashType(String flashtype) {
		TraceLog.log(mTag,"-----setFlashtype --flashtype ="+flashtype);
		TraceLog.log(mTag,"-----setFlashtype --mCam ="+mCam);
		// mCam is null when the camera was released in onPause or never opened. This is treated
		// like a failure to open.
		if (mCam == null) {
			Toast.makeText(TempImageStore.getContext(), getString(R.string.toast_fail_to_open_camera), Toast.LENGTH_LONG).show();
	        finish();
	        return;
		}     	
		Camera.Parameters pars = mCam.getParameters();
		pars.setFlashMode(flashtype);
		// If the hardware rejects the mode, setParameters throws. That is reported with a toast
		// but, unlike the null case above, does not close the activity.
		try {
			mCam.setParameters(pars);
		} catch (Exception e) {
			TraceLog.log(mTag,"-----setFlashtype --Exception ="+e.toString());
			
			Toast.makeText(TempImageStore.getContext(), getString(R.string.toast_fail_to_set_camera_parameters), Toast.LENGTH_LONG).show();
		}
	}
     public static int getCameraCount() {
 		return Camera.getNumberOfCameras();
 	}
     //滑块位置对应的闪光灯模式
     private String getFlashModeName(int flashIndex){
    	
		  String mode;
		 // The indexes follow the four slider stops of setFlashSlider in order: 0 torch, 1 on, 2
		 // auto, 3 off. Any other value falls back to auto.
		 switch (flashIndex){
		  case 0:
			    mode = Camera.Parameters.FLASH_MODE_TORCH;
			    break;
		  case 1:
			    mode = Camera.Parameters.FLASH_MODE_ON;
			    break;
		  case 2:
			    mode = Camera.Parameters.FLASH_MODE_AUTO;
			    break;
		  case 3:
			    mode = Camera.Parameters.FLASH_MODE_OFF;
			    break;
		  default:
			    mode = Camera.Parameters.FLASH_MODE_AUTO;
		}
		  return mode;
	}
    
    /**
     * The current slider stop, 0 to 3. Absolute requests set it directly; relative steps change it
     * by one.
     */
    private int flashIndex = 0;
    
    /* this method is used to select the type of the flash*/
    final void setFlashSlider(int flashType) {
		// -1 and -2 ask for a one-stop move; 0 to 3 jump to a fixed stop. Without flash support
		// only the absolute requests pass, so resetFlashType can still park the slider on off.
		if (autoFlash == false && (flashType == -1 || flashType == -2)) 
		{
			return;
		}
		
		ImageView slider = (ImageView) findViewById(R.id.cameraModeSlider);

		// Stop positions are defined on a slider 124 units wide, and scale turns those units into
		// pixels of the current slider width. For example, a 248 px slider gives scale 2.
		float scale = slider.getWidth() / 124.0f;
		float x = 0;		
		
		switch (flashType) {
		case -2:{
			// -2 moves 35 units toward the torch stop unless the slider is already there. curx is
			// the stored offset converted back to units and still contains the +39 bias added
			// below, hence the -39. Example at scale 2 from auto: sliderX is -82, curx is -41 and
			// curx-39 is -80. The check fails, x becomes -45 (the on stop) and flashIndex goes
			// from 2 to 1.
			float curx = sliderX / scale;
			if (curx - 39 >= -10){
				return;
			}
			else {
				x = curx + 35 - 39;
				flashIndex -= 1;
			}
			break;
		}
		case -1:{
				float curx = sliderX / scale;
				// -1 moves 35 units toward the off stop at -115, unless already there, and raises
				// flashIndex by one.
				if (curx - 39 <= -115){
					return;
				}
				else{
					x = curx - 35 - 39;
					flashIndex += 1;
				}
			break;
		}
		// The absolute stops lie 35 units apart, from -10 for torch to -115 for off.
		case 0: //flash_torch（手电筒模式）
			x = -10;
			flashIndex = flashType;
			break;
		case 1: //flash_on
			x = -45;
			flashIndex = flashType;
			break;
		case 2: //flash_auto
			x = -80;
			flashIndex = flashType;
			break;
		case 3: //flash_off
			x = -115;
			flashIndex = flashType;
			break;
		// An unknown type parks the slider on auto, index 2.
		default:
			x = -80;
			flashIndex = 2;
			break;
		}
		// Every stop gets the same 39-unit bias, which is why the relative cases subtract 39 from
		// the stored offset. Auto at scale 2 becomes (39-80)*2 = -82 px.
		x = 39 + x;
		sliderTarget = x * scale;
		ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.cameraModeSlider), "translationX", sliderX, sliderTarget);
		// The target is stored before the animation runs. A step requested mid-animation therefore
		// starts from the target, not from where the view is currently drawn.
		sliderX = sliderTarget;
		anim.setDuration(200);
		anim.start();
		
		// The flash mode is taken from flashIndex, so the slider and the camera change together.
		// With mCam null, setFlashType finishes the activity.
		setFlashType(getFlashModeName(this.flashIndex));
	}
    /*
     * 设置照相机参数
     */
    private void setParam() {
		// Chooses the preview and picture sizes and applies them in a single setParameters call.
		// Any exception, including one from setParameters itself, is only logged, and
		// startCameraInLayout still builds the preview.
		TraceLog.log(mTag,"setParam()");
			try {
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				Camera.Parameters param = mCam.getParameters();
				List<Camera.Size> previewSizes = param.getSupportedPreviewSizes();
				if (previewSizes.size() > 1) {
					for (Camera.Size previewSize : previewSizes) {
						if (previewSize.width >= 0) {
							int previewHight = previewSize.height;
						}
					}
				}
				// Camera.Size equality compares width and height, so a newly built 320×240 Size
				// matches a supported entry. If none matches, the preview size is not changed.
				if (previewSizes.contains(mCam.new Size(320, 240)))
					param.setPreviewSize(320, 240);
				
				/****** get the best picture size ******/
				TraceLog.log(mTag,"--------setParam()----------begin---------");
				List<Camera.Size> pictureSizes = param.getSupportedPictureSizes();
				// The order of the supported list is judged from its first entry: a height under
				// 300 is read as a list running from small to large.
				boolean smallestFirst = pictureSizes.get(0).height < 300;				
				int picWidth = 0;
				int picHight = 0;
				// do/while(false) forms a block that break can leave early. With one size or none,
				// no picture size is chosen.
				do {
					if (pictureSizes.size() <= 1) {
						break;
					}
					// Removes every size that is not exactly 4:3. i advances only when nothing was
					// removed, because remove shifts the next entry into slot i. 640×480 gives
					// 0.75 and stays; 1280×720 gives 0.5625 and goes.
					for (int i=0; i<pictureSizes.size(); ) {
						Camera.Size pictureSize = pictureSizes.get(i);
						float ratio = (float)pictureSize.height / pictureSize.width;
						if (ratio != 0.75f) {
							pictureSizes.remove(i);
							continue;
						}						
						i ++;
					}
					int bestWidth = 0;
					int bestHight = 0;
					Iterator<Camera.Size> sizeIterator = pictureSizes.iterator();
					while (sizeIterator.hasNext()) {
						Camera.Size pictureSize = sizeIterator.next();
						// picWidth and picHight follow every visited size. If no best is recorded,
						// they end on the last size the loop reached, and that size is applied.
						picWidth = pictureSize.width;
						picHight = pictureSize.height;
						
						// In sizeMode 0, a size replaces the best unless it is smaller in both
						// dimensions. For a list of 4:3 sizes growing in both dimensions, the last
						// and largest wins.
						if (InstantImageView.sizeMode == 0) {
							if (pictureSize.width < bestWidth && pictureSize.height < bestHight) {
								continue;
							}						
							bestWidth = pictureSize.width;
							bestHight = pictureSize.height;
						} else {
							// Small-to-large list: takes the first size at least as large as the
							// save size in both dimensions. Example: a target of 1024×768 over
							// 640×480, 1024×768, 2048×1536 picks 1024×768.
							if (smallestFirst) {
								if (pictureSize.width < InstantImageView.getSavePicW()
										|| pictureSize.height < InstantImageView.getSavePicH()){
									continue;
								}
								bestWidth = pictureSize.width;
								bestHight = pictureSize.height;
								break;
							}else{
								if (pictureSize.width > InstantImageView.getSavePicW()){
									if (pictureSize.height > InstantImageView.getSavePicH()){
										bestWidth = pictureSize.width;
										bestHight = pictureSize.height;
										continue;
									}
								}
								break;
							}
						}					
					}
					if (bestWidth != 0) {
						picWidth = bestWidth;
						picHight = bestHight;
					}
				} while (false);
				// No size chosen (a single size, or none at 4:3) keeps the camera's default.
				if (picWidth != 0)
					param.setPictureSize(picWidth, picHight);
				mCam.setParameters(param);
				/****** get the best picture size ******/
			} catch (Exception e) {				
				TraceLog.log(mTag,"ex="+e.toString());
			}
		TraceLog.log(mTag,"--------setParam()----------over---------");
	}

    /**
     * A negative stored id means none has been chosen yet. The first back camera is preferred,
     * then the first front one, and the choice is persisted. With no camera at all, -1 is returned
     * and nothing is stored. mCameraId is assigned here as well as returned.
     */
    private int resolveCameraId(){
    	if (PrefrenceActivity.getCameraId() < 0) {
    		// before find camera id
    		mCameraId = findBackCameraId();
    		if (mCameraId < 0) {
    			mCameraId = findFrontCameraId();
    			if (mCameraId < 0) {
    				return mCameraId;
    			}
    		}
    		// set camera id
    		PrefrenceActivity.setCameraId(mCameraId);
    	} else {
    		mCameraId = PrefrenceActivity.getCameraId();
    	}
    	return mCameraId;
    }
	/**
	 * Returns the lowest index facing front, or -1. getCameraInfo may finish the activity while
	 * this loop is running.
	 */
	final int findFrontCameraId() {
		int cameraCount = getCameraCount();
		for (int i=0; i<cameraCount; i++) {
			Camera.CameraInfo ci = getCameraInfo(i);
			if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return i;
			}
		}
		return -1;		
	}
	
	/**
	 * Returns the lowest index facing back, or -1 when none exists or the camera count is 0.
	 */
	final int findBackCameraId() {
		int cameraCount = getCameraCount();
		for (int i=0; i<cameraCount; i++) {
			Camera.CameraInfo ci = getCameraInfo(i);
			if (ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return i;
			}
		}
		return -1;		
	}

	final void resetPreview() {
	}
	
	/**
	 * getSupportedFlashModes returns null when the camera has no flash. In that case the slider is
	 * forced to off and one-step moves are disabled; otherwise it goes to auto and steps are
	 * allowed. Stops 2 and 3 are absolute, so the autoFlash check does not block them even though
	 * autoFlash is updated afterwards.
	 */
	final void resetFlashType() {
		//reset flash
		Camera.Parameters par;
		try{
			par = mCam.getParameters();
			List<String> flashModes=par.getSupportedFlashModes();
			TraceLog.log(mTag,"-----resetFlashType --------");
			if (flashModes != null) {
				TraceLog.log(mTag,"-----resetFlashType -----FT_AUTO---mode="+flashModes);
				setFlashSlider(2); 				
				autoFlash = true;
			} else {
				TraceLog.log(mTag,"-----resetFlashType -----FT_OFF---mode="+flashModes);
				setFlashSlider(3); 
				autoFlash = false;
			}
		}catch (Exception e) {
			TraceLog.log(mTag,"-----resetFlashType ---Exception---");
			e.printStackTrace();
			TraceLog.log(mTag,"ex="+e.toString());
			
			Toast.makeText(TempImageStore.getContext(), getString(R.string.toast_fail_to_open_camera), Toast.LENGTH_LONG).show();
	        finish();
		}				
	}
 	
 	Camera.ShutterCallback shutterCallback = new ShutterCallbackListener(this);
 	
	private Bitmap lastBitmap = null;
 	Camera.PictureCallback pictureCallback = new PhotoTakenCallback(this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TraceLog.log(mTag,"onCreate");
		// This must come first. mContext is read back from TempImageStore just below, and the
		// failure toasts throughout the class use TempImageStore's context.
		TempImageStore.initialize(getApplicationContext());
		TraceLog.log(mTag,"onCreate 2");
		PrefrenceActivity.initPreferences();
		TraceLog.log(mTag,"onCreate 3");
		mContext = TempImageStore.getContext();
		TraceLog.log(mTag,"onCreate 4");
		// previewLayout is found before the camera check, which onResume needs in order to open
		// into it.
		previewLayout = (FrameLayout) findViewById(R.id.previewLayout);
		
		findViewById(R.id.left_strip).setOnClickListener(listener);
		findViewById(R.id.right_strip).setOnClickListener(listener);
		findViewById(R.id.middle_strip).setOnClickListener(listener);
		touchView = (ImageView) findViewById(R.id.cameraModeSliderBg);
		touchView.setOnTouchListener(new CameraSwipeListener(this));				
		
		mSwitchBtn = (SlipSwitchButton)findViewById(R.id.cameraSwitcher);
		mSwitchBtn.setImageResources(R.drawable.front_rear_camera, R.drawable.front_rear_camera,
				R.drawable.front_mode, R.drawable.rear_mode);
	
		// Resolving the id can finish the activity inside getCameraInfo, as well as through the
		// negative result checked next.
		mCameraId = resolveCameraId();
		TraceLog.log(mTag,"onCreate  mCameraId="+mCameraId);
		if (mCameraId < 0) {
			finish();
		} else {
			// With a single camera, the switcher's container is hidden. Otherwise the switch shows
			// the current camera and is on for any id other than 0.
			if (getCameraCount() == 1) {
				findViewById(R.id.side_margin_top_right).setVisibility(View.INVISIBLE);
			} else {
				mSwitchBtn.setSwitchState(mCameraId != 0);
				mSwitchBtn.setOnSwitchListener(new SwitchCameraListener(this));
			}		
			findViewById(R.id.strip_top).setOnTouchListener(new ExitTouchListener(this));
			TraceLog.log(mTag,"onCreate to initLayout()");
			// Sizes the views from UiLayout before the first onResume opens the camera into
			// previewLayout.
			initLayout2();
			TextView t = (TextView) findViewById(R.id.text_view_gl);			
			String s = "-----main----task=" + getTaskId();
			
			t.setText(s + "\nthis="+this);
			TraceLog.log(mTag,"onCreate  over");

		}

	} 
	
	@Override
	protected void onPause(){
		TraceLog.log(mTag,"onPause ");
		// The camera is released on every pause so the device is free while the activity is
		// hidden. onResume relies on mCam being null to reopen it.
		if(null != mCam){		
            mCam.release();
            mCam = null;
        	}
		super.onPause();
		TraceLog.log(mTag,"onPause  over");
	}	

	@Override
	protected void onResume(){
		super.onResume();
		TraceLog.log(mTag,"onResume ");
		// Reopens only when the handle was released or never opened. sliderX goes back to 0, so
		// the next slider move animates from offset 0.
		if(mCam == null && previewLayout != null){
			startCameraInLayout(previewLayout, mCameraId);
			sliderX = 0.0f;
		}
		TraceLog.log(mTag,"onResume over");
	}


	public void initLayout2(){	
		// Gives each view a size, and for some views a margin, from a rectangle computed by
		// UiLayout: height is bottom - top, width is right - left. UiLayout receives the screen's
		// pixel size before any of its rectangles are read.
		DisplayMetrics dm = new DisplayMetrics();
		
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int pixelWidth = dm.widthPixels;
        int pixelHight = dm.heightPixels;
        float density = dm.density;
        @SuppressWarnings("unused")
		int screenWidth =(int) (pixelWidth / density);
        @SuppressWarnings("unused")
		int screenHight = (int) (pixelHight / density);    
               
        UiLayout.initScreenSize(pixelWidth, pixelHight); 
        
        //get layout_height of strip_top from screen
        Button stripTop = (Button)this.findViewById(R.id.strip_top);
        RelativeLayout.LayoutParams lp_stripTop = (RelativeLayout.LayoutParams) stripTop.getLayoutParams();   
        Rect stripTopSize = UiLayout.getStripRect();
    	int stripTopHeight = stripTopSize.bottom - stripTopSize.top;
    	lp_stripTop.height = stripTopHeight;
		stripTop.setLayoutParams(lp_stripTop);
 
        //get layout_margin of cameraLayout from screen
        FrameLayout cameraLayout = (FrameLayout) this.findViewById(R.id.previewLayout);
        RelativeLayout.LayoutParams lp_cameraLayout = (RelativeLayout.LayoutParams) cameraLayout.getLayoutParams();   
        // The preview frame gets previewRect.top as its top margin and takes that rectangle's
        // size. cameraViewSlider below is given the same margin and size from the same rectangle.
        Rect previewRect = UiLayout.getCameraPreviewRect();
    	lp_cameraLayout.topMargin = previewRect.top;
    	lp_cameraLayout.height = previewRect.bottom - previewRect.top;
    	lp_cameraLayout.width = previewRect.right - previewRect.left;
		cameraLayout.setLayoutParams(lp_cameraLayout);
        
        //get layout_margin of the ImageView named cover_top from screen
        ImageView cameraViewCoverTop = (ImageView)this.findViewById(R.id.cover_top);
        RelativeLayout.LayoutParams lp_cameraViewCoverTop = (RelativeLayout.LayoutParams) cameraViewCoverTop.getLayoutParams();   
        Rect coverTopSize = UiLayout.getCameraViewportRect();
    	lp_cameraViewCoverTop.topMargin = coverTopSize.top;
    	lp_cameraViewCoverTop.height = coverTopSize.bottom - coverTopSize.top;
    	lp_cameraViewCoverTop.width = coverTopSize.right - coverTopSize.left;
    	cameraViewCoverTop.setLayoutParams(lp_cameraViewCoverTop);
    	
        //get layout_margin of the ImageView named cameraViewSlider from screen
        ImageView cameraViewSlider = (ImageView)this.findViewById(R.id.cameraViewSlider);
        RelativeLayout.LayoutParams lp_cameraViewSlider = (RelativeLayout.LayoutParams) cameraViewSlider.getLayoutParams();   
        Rect sliderSize = UiLayout.getCameraPreviewRect();
    	lp_cameraViewSlider.topMargin = sliderSize.top;
    	lp_cameraViewSlider.height = sliderSize.bottom - sliderSize.top;
    	lp_cameraViewSlider.width = sliderSize.right - sliderSize.left;
    	cameraViewSlider.setLayoutParams(lp_cameraViewSlider);
    	
        //get the width and height of the camera switcher
        Rect switcherSize = UiLayout.getSwitchRect();
    	mSwitchBtn.setViewSize(switcherSize.right - switcherSize.left, switcherSize.bottom - switcherSize.top);

        ImageView viewfinderSquare = (ImageView)this.findViewById(R.id.viewfinderSquare);
        RelativeLayout.LayoutParams lp_viewfinderSquare = (RelativeLayout.LayoutParams) viewfinderSquare.getLayoutParams();   
        Rect squareRect = UiLayout.getSquareRect();
        lp_viewfinderSquare.height = squareRect.bottom - squareRect.top;
        lp_viewfinderSquare.width = squareRect.right - squareRect.left;
		viewfinderSquare.setLayoutParams(lp_viewfinderSquare);
		
		ImageView cameraModeSliderBg = (ImageView)this.findViewById(R.id.cameraModeSliderBg);
		RelativeLayout.LayoutParams lp_cameraModeSliderBg = (RelativeLayout.LayoutParams) cameraModeSliderBg.getLayoutParams();   
		Rect flashRect = UiLayout.getFlashRect();
		lp_cameraModeSliderBg.height = flashRect.bottom - flashRect.top;
		lp_cameraModeSliderBg.width = flashRect.right - flashRect.left;
		cameraModeSliderBg.setLayoutParams(lp_cameraModeSliderBg);
		
		ImageView viewfinderFilter = (ImageView)this.findViewById(R.id.viewfinderFilter);
		RelativeLayout.LayoutParams lp_viewfinderFilter = (RelativeLayout.LayoutParams) viewfinderFilter.getLayoutParams();   
		Rect modeRect = UiLayout.getModeRect();
		lp_viewfinderFilter.height = modeRect.bottom - modeRect.top;
		lp_viewfinderFilter.width = modeRect.right - modeRect.left;
		viewfinderFilter.setLayoutParams(lp_viewfinderFilter);
		
		
		ImageView viewfinderEv = (ImageView)this.findViewById(R.id.viewfinderEv);
		// viewfinderEv receives the very same LayoutParams object as viewfinderFilter. Both views
		// share one size, and any later change to that object affects both.
		viewfinderEv.setLayoutParams(lp_viewfinderFilter);
		
		FrameLayout timerCountListLayout = (FrameLayout)this.findViewById(R.id.timerCountListLayout);
		RelativeLayout.LayoutParams lp_timerCountListLayout = (RelativeLayout.LayoutParams) timerCountListLayout.getLayoutParams();   
        Rect timerCountListLayout_size = UiLayout.getTimerRect();
    	lp_timerCountListLayout.height = timerCountListLayout_size.bottom - timerCountListLayout_size.top;
    	lp_timerCountListLayout.width = timerCountListLayout_size.right - timerCountListLayout_size.left;
    	timerCountListLayout.setLayoutParams(lp_timerCountListLayout);
		
		ImageView cameraModeSlider = (ImageView)this.findViewById(R.id.cameraModeSlider);
		// cameraModeSlider sits inside a FrameLayout, hence FrameLayout.LayoutParams. The width
		// set here is the value setFlashSlider divides by 124.
		FrameLayout.LayoutParams fl_cameraModeSlider = (FrameLayout.LayoutParams) cameraModeSlider.getLayoutParams();
        Rect cameraModeSliderSize = UiLayout.getFilterRect();
    	fl_cameraModeSlider.height = cameraModeSliderSize.bottom - cameraModeSliderSize.top;
    	fl_cameraModeSlider.width = cameraModeSliderSize.right - cameraModeSliderSize.left;
		cameraModeSlider.setLayoutParams(fl_cameraModeSlider);
        
        //get the margins of side_margin_top_left
        RelativeLayout sideMarginTopLeft = (RelativeLayout)this.findViewById(R.id.side_margin_top_left);
        RelativeLayout.LayoutParams lp_sideMarginTopLeft = (RelativeLayout.LayoutParams) sideMarginTopLeft.getLayoutParams();   
        Rect sideMarginTopLeftSize = UiLayout.getSideMarginRect();
    	// The left and right side containers mirror each other. The rectangle's left becomes the
    	// left or right margin, and its top becomes the bottom margin.
    	lp_sideMarginTopLeft.leftMargin = sideMarginTopLeftSize.left;
    	lp_sideMarginTopLeft.bottomMargin = sideMarginTopLeftSize.top;
    	sideMarginTopLeft.setLayoutParams(lp_sideMarginTopLeft); 
     
        //get the margins of side_margin_top_right
        RelativeLayout sideMarginTopRight = (RelativeLayout)this.findViewById(R.id.side_margin_top_right);
        RelativeLayout.LayoutParams lp_sideMarginTopRight = (RelativeLayout.LayoutParams) sideMarginTopRight.getLayoutParams();   
        Rect sideMarginTopRightSize = UiLayout.getSideMarginRect();
    	lp_sideMarginTopRight.rightMargin = sideMarginTopRightSize.left;
    	lp_sideMarginTopRight.bottomMargin = sideMarginTopRightSize.top;
    	sideMarginTopRight.setLayoutParams(lp_sideMarginTopRight);
		
    	RelativeLayout bottomStrip = (RelativeLayout)this.findViewById(R.id.bottom_strip);
    	RelativeLayout.LayoutParams lp_bottomStrip = (RelativeLayout.LayoutParams) bottomStrip.getLayoutParams();   
        Rect bottomStripSize = UiLayout.getBottomStripRect();
    	lp_bottomStrip.height = bottomStripSize.bottom - bottomStripSize.top;
    	bottomStrip.setLayoutParams(lp_bottomStrip);
    	
    	ImageView footerBackground = (ImageView)this.findViewById(R.id.footer_background);
    	RelativeLayout.LayoutParams lp_footerBackground = (RelativeLayout.LayoutParams) footerBackground.getLayoutParams();   
        Rect footerBackgroundSize = UiLayout.getFooterRect();
    	lp_footerBackground.height = footerBackgroundSize.bottom - footerBackgroundSize.top;
    	footerBackground.setLayoutParams(lp_footerBackground);    	
		

    	Button leftStrip = (Button)this.findViewById(R.id.left_strip);
    	RelativeLayout.LayoutParams lp_leftStrip = (RelativeLayout.LayoutParams) leftStrip.getLayoutParams();   
        Rect leftStripSize = UiLayout.getLeftStripRect();
    	lp_leftStrip.height = leftStripSize.bottom - leftStripSize.top;
    	lp_leftStrip.width = leftStripSize.right - leftStripSize.left;
    	leftStrip.setLayoutParams(lp_leftStrip);   
    	    	
    	Button rightStrip = (Button)this.findViewById(R.id.right_strip);
    	RelativeLayout.LayoutParams lp_rightStrip = (RelativeLayout.LayoutParams) rightStrip.getLayoutParams();   
        // getSideRect's fields are read in other roles here: bottom is the bottom margin, top -
        // bottom is the width and right - left is the height. The middle strip below gets the same
        // values.
        Rect rightStripSize = UiLayout.getSideRect();
        lp_rightStrip.bottomMargin = rightStripSize.bottom;
    	lp_rightStrip.width = rightStripSize.top - rightStripSize.bottom;
    	lp_rightStrip.height = rightStripSize.right - rightStripSize.left;
    	rightStrip.setLayoutParams(lp_rightStrip); 
    	
    	Button middleStrip = (Button)this.findViewById(R.id.middle_strip);
    	RelativeLayout.LayoutParams lp_middleStrip = (RelativeLayout.LayoutParams) middleStrip.getLayoutParams();   
        Rect middleStripSize = UiLayout.getSideRect();
        lp_middleStrip.bottomMargin = middleStripSize.bottom;
    	lp_middleStrip.width = middleStripSize.top - middleStripSize.bottom;
    	lp_middleStrip.height = middleStripSize.right - middleStripSize.left;
    	middleStrip.setLayoutParams(lp_middleStrip);     	
	}	
}
