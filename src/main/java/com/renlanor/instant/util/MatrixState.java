/*
 * Groups a two-float point with a sixteen-float matrix; arrays fixed, contents writable.
 */
package com.renlanor.instant.util;

public class MatrixState {
	//只是初始化了参数，没有对它们赋值，所以默认是0
	public final float[] point = new float[2];
	
	//4*4的矩阵
	public final float[] matrix = new float[16];	
}
