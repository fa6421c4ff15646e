/*
 * Shows a home screen whose four buttons lead to the camera, a gallery picker, settings or a
 * support email, and turns a picked image into a downscaled, EXIF-rotated bitmap that is handed to
 * a cropping screen through a static field. onCreate binds the buttons and then sizes every view
 * from UiLayout rectangles; onResume re-enables taps and, in the free version, builds the static
 * media helper around the handler. Results of started activities return through onActivityResult,
 * keyed by request codes 1, 2 and 10001. One buttonClicked flag, shared by onClick, its error
 * paths and onResume, lets only one tap through per resume. Destroying the activity clears
 * temporary picture folders, stops the save service and kills the process.
 */
package com.renlanor.instant.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlanor.instant.R;
import com.renlanor.instant.helper.MediaHelper;
import com.renlanor.instant.util.TempImageStore;
import com.renlanor.instant.util.TraceLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class InstantHomeActivity extends Activity implements View.OnClickListener {

	private String logTag = "Home";
	boolean isReady = true;	
	
	private Button cameraButton;
	private Button galleryButton;
	private Button settingsButton;
	private Button supportButton;
	private Context appContext;

	/**
	 * Set by the first tap and cleared only in onResume or on a camera error path, so repeated
	 * taps before the next screen appears are ignored.
	 */
	private boolean buttonClicked = false;
	boolean isCompactScreen =false;
	/**
	 * Static, so the helper built in onResume outlives this instance; exitApp disposes it and
	 * onActivityResult forwards request 10001 to it.
	 */
	static MediaHelper mediaHelper = null;
	
	public Handler uiHandler = new HomeHandler(this);
	
	final void refresh(){}

	private void exitApp(){

		// Runs before killProcess because nothing after that call executes; resetting the camera
		// id, stopping the service and disposing the helper all happen first for the same reason.
		clearTempFiles();

		PrefrenceActivity.setCameraId(0);
		appContext.stopService(new Intent(appContext, SaveService.class));

		if (mediaHelper!=null)
			mediaHelper.dispose();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Deletes only the plain files directly inside each folder and then the folder itself.
	 * File.delete returns false instead of throwing, so a folder that still holds subfolders is
	 * simply left in place.
	 */
	private void clearTempFiles (){
		File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File tempDir = new File(baseDir, "/Instant/temp/");
		if (tempDir !=null && tempDir.listFiles()!=null)
		{
			File[] files = tempDir.listFiles();
			for (File file:files)
				file.delete();			
		}

		tempDir.delete();	

		tempDir = new File("/sdcard/temp/");
		if (tempDir !=null && tempDir.listFiles()!=null)
		{
			File[] files = tempDir.listFiles();
			for (File file:files)
				file.delete();		
		}
		tempDir.delete();		

	}

	final void promptIfDue(){
		
		// The count is read again on each check; the dialog appears only once it has reached 5.
		if (PrefrenceActivity.getRateCount()<0) //--a negative count disables the prompt
			return;
		
		// Counts calls up to 5: starting from 0, the first five calls raise it to 5 and the sixth
		// shows the dialog. It keeps showing on later calls unless something else changes the
		// count.
		if (PrefrenceActivity.getRateCount()<5){
              PrefrenceActivity.setRateCount (PrefrenceActivity.getRateCount()+1);
              return;
		}
		
		showOptionsDialog();
	}
	
	private void showOptionsDialog (){

		LayoutInflater li = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogView = li.inflate(R.layout.dialog_upgrade, (ViewGroup)findViewById(R.id.view_dialog_upgrade));

		String title = getString(R.string.app_name) + " " + getString(R.string.pro_label);
		builder.setTitle(title)
		.setView(dialogView);
		final AlertDialog dialog = builder.create();		

		//--Buy button--
		Button returnButton = (Button)dialogView.findViewById(R.id.buy_button);
		// Each of the three button listeners receives this activity and the created dialog, so it
		// can act on both without further lookups.
		returnButton.setOnClickListener(new PurchaseDialogClickListener(this, dialog));

		returnButton = (Button)dialogView.findViewById(R.id.rate_button);
		returnButton.setOnClickListener(new ResetFilterClickListener(this, dialog));
		
		returnButton = (Button)dialogView.findViewById(R.id.noway_button);
		returnButton.setOnClickListener(new CancelDialogClickListener(this, dialog));

		dialog.show();	
	}	
	
	protected Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight) 
			throws IOException {
		int scale = 1;

		BitmapFactory.Options options = new BitmapFactory.Options();

		// With both sizes 0 the bounds pass is skipped and scale stays 1, so the image decodes at
		// full size.
		if (reqWidth > 0 || reqHeight > 0) {
			// Just decode the image size
			options.inJustDecodeBounds = true;
			// A content stream cannot be rewound, so the bounds pass and the real decode each open
			// their own stream.
			try (InputStream bounds = getContentResolver().openInputStream(uri)) {
				BitmapFactory.decodeStream(new BufferedInputStream(bounds, 16 * 1024), null, options);
			}

			int width = options.outWidth;
			int height = options.outHeight;

			// Halve until both sides are below the requested size.
			int w = width;
			int h = height;
			while (true) {
				// The loop stops only when each side is strictly below its requested size. Example
				// with 3000 x 3000: a 4000 x 3000 image is not below, halves to 2000 x 1500 and
				// stops with scale 2; a 2000 x 1500 image stops at once with scale 1.
				if (reqWidth > 0 && w < reqWidth && reqHeight > 0 && h < reqHeight) {
					break;
				}
				w /= 2;
				h /= 2;
				scale *= 2;
			}
		}

		// Decode the actual image with the ideal scalar
		options.inJustDecodeBounds = false;
		// The decoder subsamples by this factor, so scale 2 yields about half the width and half
		// the height, a quarter of the pixels.
		options.inSampleSize = scale;
		try (InputStream image = getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(new BufferedInputStream(image, 16 * 1024), null, options);
		}
	}
	
	public void adjustLayout(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float density = metrics.density;
		int widthDp = (int)(width/density);
		int heightDp = (int)(height/density);

		// The expired flag is sticky. One compact result from initScreenSize persists it, and later
		// runs skip initScreenSize and stay compact.
		if (PrefrenceActivity.isExpired()){
			isCompactScreen= true;
		} else {
			isCompactScreen = UiLayout.initScreenSize (width, height) == -1;
			if (isCompactScreen)
				PrefrenceActivity.setExpired(true);
		}

		//--main layout
		RelativeLayout mainlayout = (RelativeLayout)findViewById(R.id.layout_no_temp);
		// Each view keeps its existing parameter object and only the fields given here change;
		// width and height are taken as rect.bottom - rect.top and rect.right - rect.left.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mainlayout.getLayoutParams();
		Rect rect = UiLayout.getLetterRect();
		params.height = rect.bottom - rect.top;
		mainlayout.setLayoutParams(params);
		
		LinearLayout buttonsLayout = (LinearLayout)findViewById(R.id.layout_all_buttons);
		params = (RelativeLayout.LayoutParams)buttonsLayout.getLayoutParams();
		rect = UiLayout.getLeftGapRect();
		params.bottomMargin = rect.bottom;
		params.leftMargin = rect.left;
		buttonsLayout.setLayoutParams(params);
		
		buttonsLayout = (LinearLayout)findViewById(R.id.layout_buttons_right);
		params = (RelativeLayout.LayoutParams)buttonsLayout.getLayoutParams();
		params.rightMargin = UiLayout.getRightGapRect().right;
		buttonsLayout.setLayoutParams(params);
		
		
		buttonsLayout = (LinearLayout)findViewById (R.id.layout_description);
		params = (RelativeLayout.LayoutParams)buttonsLayout.getLayoutParams();
		params.bottomMargin = UiLayout.getBottomBarRect().bottom;		
		buttonsLayout.setLayoutParams(params);
		
		//--bottom buttons--
		LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams)cameraButton.getLayoutParams();
		rect = UiLayout.getThumbnailRect();
		llparams.width = rect.right - rect.left;
		llparams.height = rect.bottom - rect.top;
		cameraButton.setLayoutParams(llparams);
		galleryButton.setLayoutParams (llparams);
		settingsButton.setLayoutParams (llparams);
		supportButton.setLayoutParams (llparams);
		
		ImageView image = (ImageView)findViewById(R.id.img_ad);
		params = (RelativeLayout.LayoutParams)image.getLayoutParams();
		rect = UiLayout.getSmallButtonRect();
		params.topMargin = rect.top;
		params.width= rect.right - rect.left;
		params.height = rect.bottom - rect.top;
		image.setLayoutParams(params);
		
		image = (ImageView)findViewById(R.id.image_home_bottom);
		params = (RelativeLayout.LayoutParams)image.getLayoutParams();
		rect = UiLayout.getPanelRect();
		params.topMargin = rect.top;
		params.height = rect.bottom - rect.top;
		params.width = rect.right - rect.left;
		image.setLayoutParams(params);
		
		image = (ImageView)findViewById(R.id.img_home_header);
		params = (RelativeLayout.LayoutParams)image.getLayoutParams();
		rect = UiLayout.getHeaderRect();
		params.topMargin = rect.top;
		params.height= rect.bottom - rect.top;
		params.width = rect.right - rect.left;
		image.setLayoutParams(params);
	}
	
	public void openCutPicture(Uri data){		
		
		// The bitmap travels through a static field that CutPictureActivity reads, so it must be
		// set before that activity starts.
		CutPictureActivity.sourceBitmap = loadRotatedBitmap (data);
			
		// A null result covers both a failed decode and any exception inside loadRotatedBitmap.
		if (CutPictureActivity.sourceBitmap == null){
			Toast.makeText(TempImageStore.getContext(), getString(R.string.error_openfiles), Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(this, CutPictureActivity.class);
			startActivity(intent);		
		}		
	}
	
	
	protected String getPathFromUri (Uri uri)
	{
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle. If the query finds no row,
		// moveToFirst returns false and getString throws; loadRotatedBitmap catches that and
		// returns null.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(columnIndex);
	}
	
	public void sendSupportEmail(){
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, 
				new String[] { "support@app-vendor.example" });	
		startActivity(i);
	}
	
	public Bitmap loadRotatedBitmap(Uri uri){

		Bitmap bitmap = null;
		int angle = 0;
		try {
			// The orientation tag is read from the file path behind the URI, while the pixels are
			// decoded from the URI itself.
			ExifInterface exif = new ExifInterface(getPathFromUri(uri));
			// -1 is the value used when the tag is absent. Every value other than the three
			// rotations, mirrored ones included, leaves angle at 0 and returns the bitmap
			// unrotated.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			// Capped below 3000 pixels per side before any rotation; see decodeSampledBitmap.
			bitmap = decodeSampledBitmap(uri, 3000, 3000);


			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				angle = 90;
			} 
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				angle = 180;
			} 
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				angle = 270;
			}

			if (angle == 0 || bitmap == null)
				return bitmap;

		}
		catch (Exception e){

			e.printStackTrace();
			return null;
		}

		Matrix rotateMatrix = new Matrix();
		rotateMatrix.setRotate(angle, (float)bitmap.getWidth()/2,  (float)bitmap.getHeight()/2);

		// createBitmap fits the output to the rotated bounds, so at 90 or 270 degrees a 2000 x
		// 1500 bitmap comes back as 1500 x 2000.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);    
		return rotated;
	}

	public void pickFromGallery(){			

		Intent intent = new Intent( Intent.ACTION_PICK, null);
		intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*" );

		TraceLog.log(logTag, "before startActivityForResult()");
		// Request code 1 is the one onActivityResult sends to openCutPicture.
		startActivityForResult( intent, 1);
		TraceLog.log(logTag, "after startActivityForResult()");
	}

	protected void showMessageDialog(){
		AlertDialog.Builder builder =new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(getString(R.string.title_no_cameras)).
		setPositiveButton(getString(R.string.label_button_OK), new ExitDialogClickListener(this));
		builder.show();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Cancelled or failed results end here, so the media helper only ever receives results
		// marked OK.
		if ( resultCode != Activity.RESULT_OK ) {
			return;
		}

		switch( requestCode )
		{
		case 10001:
			if (mediaHelper!=null)
				mediaHelper.handleActivityResult (requestCode, resultCode, data);
			break;
		case 1:
			Uri pickedUri = data.getData();
			openCutPicture( pickedUri );
			break;
		case 2:
			// The picked URI is passed through a static setter before the edit screen starts, in
			// the same way the cut screen gets its bitmap.
			InstantImageView.setOrgBitmap_uri (data.getData());
			Intent intent = new Intent(InstantHomeActivity.this, MainEditActivity.class);
			startActivity(intent);
			               break;
		}

	}

	@Override
	public void onClick(View view) {
		TraceLog.log(logTag, "onClick btnClicked=" + buttonClicked);
		if (buttonClicked)
			return;
		buttonClicked = true;

		Intent intent = null;
		switch(view.getId()){	
		case R.id.btn_camera:
			TraceLog.log(logTag, "case R.id.btn_camera:");
			try {
				// With no camera the tap is refused and the flag is cleared at once, because no
				// new screen will resume this one.
				if ( CameraUIActivity.getCameraCount() <= 0 ) {
					Toast.makeText(TempImageStore.getContext(), TempImageStore.getContext().getString(R.string.error_CameraOpen), 300).show();
					buttonClicked = false;
					return;
				}
				TraceLog.log(logTag, "to CameraUIActivity");

				intent = new Intent(this, CameraUIActivity.class);
			}
			catch (Exception ex){
				TraceLog.log(logTag, "ex="+ex.toString());
				Toast.makeText(TempImageStore.getContext(), getString(R.string.error_openfiles), Toast.LENGTH_LONG).show();
				buttonClicked = false;
			}			
			break;
		case R.id.btn_galaxy:{
			TraceLog.log(logTag, "case R.id.btn_galaxy:");
			// The gallery and support cases start their own activities and leave intent null, so
			// the common startActivity below runs only for camera and settings.
			pickFromGallery ();
			}
			break;

		case R.id.btn_setting:
			TraceLog.log(logTag, "case R.id.btn_setting:");
			intent = new Intent(this, PrefrenceActivity.class);
			
			break;
		case R.id.btn_support:
			TraceLog.log(logTag, "case R.id.btn_support:");
			sendSupportEmail();
			break;
		}

		TraceLog.log(logTag, "case R.id.btn_setting:");
		if (intent!=null){
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instantcamera);
		// Must come before anything shows a Toast, because the toasts in this class take their
		// context from TempImageStore.
		TempImageStore.initialize(getApplicationContext());
		PrefrenceActivity.initPreferences();

		cameraButton = (Button)findViewById(R.id.btn_camera);
		galleryButton = (Button)findViewById(R.id.btn_galaxy);
		settingsButton = (Button)findViewById(R.id.btn_setting);
		supportButton = (Button)findViewById(R.id.btn_support);

		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		supportButton.setOnClickListener(this);

		appContext = getApplicationContext();		
		
		// Runs only after the four buttons are found, because adjustLayout writes their layout
		// parameters.
		adjustLayout();				

		String action = getIntent().getAction();

		// A launch with this action goes straight to the gallery picker, and the picked image then
		// follows request code 1.
		if (action.equalsIgnoreCase( "com.renlanor.instant.gotogalary")){
			pickFromGallery ();		
		}

		TextView view = (TextView)findViewById (R.id.text_test);
		String text = "-----main----task="+getTaskId();
		text += "\nthis="+this;
		view.setText(text);
		
		isReady = true;
		// The handler receives message 1 about one second after creation.
		uiHandler.sendEmptyMessageDelayed(1, 1000);
	}
	
	@Override
    public void onDestroy (){
      
    	super.onDestroy();
    	// Running exitApp here ends the whole process whenever this activity is destroyed,
    	// including the other screens it started.
    	exitApp();
    }


	@Override
    public void onPause (){
      
		super.onPause();
    }
	
	@Override
    public void onResume (){
      
		super.onResume();
		
		// Message 0 reaches the handler about half a second after each resume.
		uiHandler.sendEmptyMessageDelayed(0, 500);
		 
		buttonClicked = false;
		
		refresh ();
		
		if (PrefrenceActivity.isFreeVersion()){
			// A new helper replaces the static one on every resume in the free version, and setup
			// receives this activity's handler.
			mediaHelper = new MediaHelper();
			mediaHelper.setup(uiHandler);
		}
		
		// Only requests a collection; the runtime may ignore it.
		System.gc();

    }
	
	

}
