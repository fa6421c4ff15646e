package com.renlanor.instant.ui;

/**
 * Where a fingerprint stamp goes: which of the five images, its turn in degrees, and its position
 * as fractions of the frame. Its public fields are not checked.
 */
public class FingerprintStamp {
	public int imageIndex;
	public int angle;
	public float y, x;
}
