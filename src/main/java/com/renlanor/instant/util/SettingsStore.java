/*
 * Keeps app settings in a static Properties table backed by Pictures/Instant/temp/Properties.dat.
 * load must run first: it creates the folder and the file if needed, sets filePath and reads the
 * file. The typed getters and setters then work on the in-memory table, and only save writes it
 * back to disk. Values are stored as text, so numbers are turned into strings with String.valueOf
 * on set and parsed again on get.
 */
package com.renlanor.instant.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class SettingsStore {
	private static Properties properties=null;
	public static String filePath=null;
	
	public static String keyFilename="Filename",keyNoFrame="noFrame",keyFlagTempSave="FlagTempSave",keyInstagramToSave="InstagramToSave";
	public static String keyFrameW="frameW",keyFrameH="frameH",keyPicW="picW",keyPicH="picH",keyPicX="picX",keyPicY="picY";
	public static String keyFilterAlpha="LID_FILTER_alpha", keyFilterId="LID_FILTER_ID";
	public static String keyGrainAlpha="LID_GRAIN_alpha",keyEmulsionAlpha="LID_EMULSION_alpha",keyEmulsionId="LID_EMULSION_ID";
	public static String keyVignetteAlpha="LID_VIGNETTE_alpha";
	public static String keyPlainColor="LID_LID_PLAIN_color";
	public static String keyCrosspatchAlpha="LID_CROSSPATCH_alpha";
	public static String keyStainAlpha="LID_STAIN_alpha",keyStainFlipX="LID_STAIN_Flip_X",keyStainFlipY="LID_STAIN_Flip_Y",keyStainFlipAngel="LID_STAIN_Flip_Angel";
	public static String keyWrinkleAlpha="LID_WRINKLE_alpha",keyWrinkleFlipX="LID_WRINKLE_Flip_X",keyWrinkleFlipY="LID_WRINKLE_Flip_Y",keyWrinkleFlipAngel="LID_WRINKLE_Flip_Angel";
	public static String keyFingerAlpha="LID_FINGER_alpha",keyFingerSampsize="LID_FINGER_sampsize";
	public static String keyFinger1Id="LID_FINGER_F1_ID",keyFinger1X="LID_FINGER_F1_X",keyFinger1Y="LID_FINGER_F1_Y",keyFinger1Angel="LID_FINGER_F1_Angel";
	public static String keyFinger2Id="LID_FINGER_F2_ID",keyFinger2X="LID_FINGER_F2_X",keyFinger2Y="LID_FINGER_F2_Y",keyFinger2Angel="LID_FINGER_F2_Angel";
	public static String keyMatrix0="LID_MATRIX_0",keyMatrix1="LID_MATRIX_1",keyMatrix2="LID_MATRIX_2",keyMatrix3="LID_MATRIX_3",keyMatrix4="LID_MATRIX_4";
	public static String keyMatrix5="LID_MATRIX_5",keyMatrix6="LID_MATRIX_6",keyMatrix7="LID_MATRIX_7",keyMatrix8="LID_MATRIX_8";
	public static String keyMatrixW="LID_MATRIX_W",keyMatrixH="LID_MATRIX_H";
	
	private static void initFilePath() throws IOException{  
		File path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File settingsDir=new File(path,"/Instant/temp/");
		settingsDir.mkdirs();
		File file=new File(settingsDir,"Properties.dat");
		// Creating the file when it is absent lets load open it without error, and an empty file
		// yields an empty table. An existing file is left as it is.
		file.createNewFile();
		filePath=file.toString();
	}
	
	public static void load() throws IOException{
		initFilePath();
		properties=new Properties();
		InputStream fis=new FileInputStream(filePath);
		properties.load(fis);
		fis.close();		
	}
	public static int getInt(String key){
		// A missing key gives null, which Integer.valueOf rejects with NumberFormatException.
		return Integer.valueOf(properties.getProperty(key));
	}

	public static void setFloat(String key,float value){
		properties.setProperty(key, String.valueOf(value));
	}
	public static void setInt(String key,int value){
		properties.setProperty(key, String.valueOf(value));
	}
	public static void setString(String key,String value){
		properties.setProperty(key, value);
	}
	public static String getString(String key){
		return properties.getProperty(key);
	}
	public static void save(){
		// filePath is set only by load, so save must come after a load.
		File file=new File(filePath);
		try {
			if(file.exists()){
				file.delete();
			}
			file.createNewFile();
			
			try (OutputStream fos=new FileOutputStream(filePath)) {
				// With a null comment, store writes only its date line before the entries.
				properties.store(fos, null);
			}
		} catch (Exception e) {
			// I/O failures surface as an unchecked RuntimeException, unlike load, which declares
			// IOException.
			throw new RuntimeException(e);
		}

	}
	public static float getFloat(String key) {
		// Float.valueOf throws NullPointerException when the key is missing.
		return Float.valueOf(properties.getProperty(key));
	}
	
}
