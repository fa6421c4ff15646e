/*
 * Hands the image saved by InstantImageView to another app through Android share intents. init()
 * stores the context held by TempImageStore in a static field, setShareName() records the chosen
 * target name in another static field, and doshare() then acts on that name. Instagram is tried
 * only if its package is installed, otherwise a toast is shown. Email goes to shareToEmail, and
 * any other name does nothing. init() and setShareName() must both run before doshare(), which
 * reads the static context and name without null checks.
 */
package com.renlanor.instant.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.renlanor.instant.hd.R;
import com.renlanor.instant.ui.InstantImageView;
import com.renlanor.instant.util.TempImageStore;

import java.util.HashMap;

public class InstantShare {
	
	public static final String TG_Tumblr = "Tumblr";
	
	public static final String TG_Twitter = "Twitter";
	
	public static final String TG_Flickr = "Flickr";
	
	public static final String TG_Wechat = "Wechat";
	
	public static final String TG_Instagram = "Instagram";
	
	public static final String TG_SinaWeibo = "SinaWeibo";
	
	public static final String TG_Email = "Email";
	
	//facebook
	public static final String TG_Facebook = "Facebook";
	
	/**
	 * Static, so every instance and the static shareToInstagram() see the same context; only
	 * init() assigns it.
	 */
	private static Context mContext;
	//if user select T/W/F/,set name here
	private static String sharePlatform;
	
	private static final int MSG_TOAST = 1;
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final int MSG_CANCEL_NOTIFY = 3;
	
	private String notifyTitle;
	private int notifyIcon;
	
	private HashMap reqMap;
	
	public void init() {
		mContext = TempImageStore.getContext();		
		reqMap = new HashMap();
	}
	
	public String getImagePath() {
		return InstantImageView.getSavedFilename();		
	}
	
	public void setShareName(String platName) {
		sharePlatform = platName;
	}

	//是否是分享到Instagram
	public static boolean shareToInstagram(){
		// setShareName() must have run first, because sharePlatform is null until then and equals()
		// would throw.
		if(sharePlatform.equals(TG_Instagram)){
			return true;
		}
		return false;
	}					   

	 
	private void shareInstagram(String imagePath)
	{    
	    Uri uri = Uri.parse("file://" + imagePath);    
	    
	    Intent shareIntent = new Intent(Intent.ACTION_SEND);    
	    shareIntent.setType("image/*");    
	    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);    
	    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    
	    //调用系统分享交互界面 ，这里是只允许分享给ins       
	    shareIntent.setPackage("com.instagram.android");    
	                                        
	    mContext.startActivity(shareIntent);
	   
	}
	
	/**
	 * Same pattern as shareInstagram, but it declares image/jpeg and targets the
	 * com.facebook.katana package.
	 */
	private void sharefacebookfb2(String imagePath) {
	    Uri uri = Uri.parse("file://" + imagePath);  
	    Intent intent = new Intent(android.content.Intent.ACTION_SEND);  
	    intent.setType("image/jpeg");  
	    intent.putExtra(Intent.EXTRA_STREAM, uri); 
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    
	    intent.setPackage("com.facebook.katana");
	    
	    mContext.startActivity(intent);	    
	}
	
	/**
	 * Opens the app's launch activity with NEW_TASK and CLEAR_TOP. If getLaunchIntentForPackage
	 * returns null, it opens the website through ACTION_VIEW instead.
	 */
	private void sharefacebookfb(String imagePath)
	{    
		Uri uri = Uri.parse("file://" + imagePath);
		PackageManager packageManager = mContext.getPackageManager();
	    Intent launchIntent = packageManager.getLaunchIntentForPackage("com.facebook.katana");
	    if (launchIntent==null){
	    	//facebook is not installed
	    	    Intent intent = new Intent();
	    	    intent.setAction(Intent.ACTION_VIEW);
	    	    intent.setData(Uri.parse("http://facebook.com/"));
	    	    mContext.startActivity(intent);
	       
	    }else{
	    	launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    	mContext.startActivity(launchIntent);
	    }    
	}
	
	/**
	 * An ACTION_VIEW intent that carries a type and a stream extra but no data URI, restricted to
	 * one package.
	 */
	private void sharefacebookerr(String imagePath)
	{    
	    Uri uri = Uri.parse("file://" + imagePath);    
	    
	    Intent shareIntent = new Intent(Intent.ACTION_VIEW);    
	    shareIntent.setType("image/*");    
	    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);    
	    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    
	    shareIntent.setPackage("com.facebook.katana");    
	                                        
	    mContext.startActivity(shareIntent);
	   
	}	

	
	/**
	 * Matches the stored name exactly and case-sensitively against the TG_ constants. Every name
	 * other than Instagram and Email falls through without any action. The image path is read from
	 * InstantImageView at the moment of the call.
	 */
	public void doshare(){
		if(sharePlatform.equals(TG_Instagram)){
			if(!isInstagramAppInstalled()){
				Toast.makeText(mContext, mContext.getString(R.string.notice_install_Ins), Toast.LENGTH_LONG).show();
			}
			else{
				shareInstagram(getImagePath());
			}
		}else if(sharePlatform.equals(TG_Email)){
			shareToEmail(getImagePath());
		}
	}		
    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent. That exception
     * is the only "not installed" signal; the returned ApplicationInfo is never read.
     */
    private boolean isInstagramAppInstalled(){  
        boolean instagramInstalled;
        try{  
                //得到PM对象  
                PackageManager pm = mContext.getPackageManager();  
                //返回ApplicationInfo类的一个对象 pkgName:获取程序的包名   
                //getApplicationInfo(String packageName, int flags)     
                ApplicationInfo appInfo = pm.getApplicationInfo("com.instagram.android",0);  
                instagramInstalled = true;  
        }  
      catch(PackageManager.NameNotFoundException e){  
              instagramInstalled = false;  
      }  
        return instagramInstalled;  
}

		

	
	/**
	* 分享文件到email
	*@param filepath 文件的路径
	*/
	public void shareToEmail(String filepath){
			// The path serves as the subject, the body text and the attachment. The generic
			// octet-stream type offers the file to any ACTION_SEND handler that accepts arbitrary
			// data.
			Uri uri = Uri.parse("file://"+filepath);     
			Intent shareIntent = new Intent(Intent.ACTION_SEND); 
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, filepath);
			shareIntent.putExtra(Intent.EXTRA_TEXT, filepath);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri); 
			shareIntent.setType("application/octet-stream");    
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			mContext.startActivity(shareIntent);     
		}
	
}
