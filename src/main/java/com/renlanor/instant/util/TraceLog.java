/*
 * Writes debug messages to logcat, appends them to Pictures/Instant/log.txt, or both, depending on
 * two flags that both start false. initLogFile must run before any file write, since it creates
 * the lock, the date format and the file and sets logFilePath. TempImageStore.initialize calls it.
 */
package com.renlanor.instant.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TraceLog {
	private static boolean logToConsole = false;
	private static boolean logToFile=false;
	private static String logFilePath="";
	private static Object lock;
	
	private static SimpleDateFormat dateFormat;
	private static String defaultTag="instant";
	
	static void initLogFile(){
		Log.d("MyLog", "static init MyLog");
		lock=new Object();
		dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.CHINA);
		File path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File logFile=new File(path,"/Instant/log.txt");
		Log.d("MyLog", "filePath: " + logFile.toString());
		try{
			if(!logFile.exists()){
				synchronized(lock){
					Log.d("MyLog", "file.exists() is false");
					boolean flag = logFile.getParentFile().mkdirs();
					Log.d("MyLog", "file.mkdirs() is "+ flag);
				}
				logFile.createNewFile();
			}
			// If creating the file throws, logFilePath stays empty.
			logFilePath=logFile.toString();
		}catch(Exception e){  
		}
	}
	
	public static void log(String tag,String msg){
		if(logToConsole){	
			Log.d(tag,"------" + msg);			
		}
		if(logToFile){
			writeToFile(tag,msg);
		}
	}
	
	private static boolean writeToFile(String tag,String msg){
		boolean logWritten=false;
		try{
			// Each call reopens the file in append mode and writes one line of the form
			// timestamp<tag>message.
			try (FileOutputStream out=new FileOutputStream(logFilePath,true)) {
				String str=new StringBuffer().append(dateFormat.format(new Date())).append("<").append(tag).append(">").append(msg).append("\n").toString();
				out.write(str.getBytes("UTF-8"));
				out.flush();
			}
			logWritten=true;
		}catch(Exception ex){
			// Failures are reported to logcat and returned as false instead of being thrown.
			Log.d("MyLog","---writeLogFile--exception="+ex);
			logWritten=false;
		}
		return logWritten;
	}
}
