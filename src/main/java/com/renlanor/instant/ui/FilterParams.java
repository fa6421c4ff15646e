package com.renlanor.instant.ui;

/**
 * Plain holder of filter settings; its public fields are not checked.
 */
public class FilterParams {
	public int filterType;
	public int saturation;
	public float contrast, brightness;
}
