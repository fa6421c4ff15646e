package com.renlanor.instant.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;

/**
 * Contrast around mid-gray; 1 leaves the image unchanged.
 */
public class Contrast extends GPUImageContrastFilter {
    public Contrast(float contrast) {
        super(contrast);
    }
}
