/*
 * Declares two native calls, initConfig and getUIconfig, backed by the InstantCore library that
 * loads when the class initializes.
 */
package com.renlanor.instant.ui;

public class UIConfigJNI {
	
	public native int initConfig(int modeID, int cropWidth, int cropHeight);

	public native int getUIconfig(int configVal, int[] output);
	
	static {
		// Load the native core library
		System.loadLibrary("InstantCore");
	}
}
