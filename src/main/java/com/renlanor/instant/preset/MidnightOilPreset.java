/*
 * Builds the "Midnight Oil" preset: grayscale, then a lighten blend at full strength and an
 * exclusion blend at 0.7 that share the colour 36, 48, 64, then brightness/contrast with 0.05 and
 * 0.26.
 */
package com.renlanor.instant.preset;

import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.ExclusionBlendFilter;
import com.renlanor.instant.filter.LightenBlendFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

public class MidnightOilPreset extends FilterPreset {
	
	public MidnightOilPreset() {
		super("Midnight Oil");
		List filterList = new LinkedList<>();
		
		filterList.add(new GPUImageGrayscaleFilter());
		filterList.add(new LightenBlendFilter(36f/255f, 48f/255f, 64f/255f, 1f));
		filterList.add(new ExclusionBlendFilter(36f/255f, 48f/255f, 64f/255f, 0.7f));
		filterList.add(new BrightnessContrastFilter(0.05f, 0.26f));
		
		this.filters = filterList;
	}

}
