/*
 * Builds the "Creamy Mono" preset from four steps in list order: a GPUImage grayscale pass, a
 * grayscale screen blend, then two exclusion blends. Both exclusion blends use the colour 147,
 * 115, 186 over 255, at strengths 0.26 and 0.1.
 */
package com.renlanor.instant.preset;

import com.renlanor.instant.filter.ExclusionBlendFilter;
import com.renlanor.instant.filter.GrayscaleScreenBlendFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

public class CreamyMonoPreset extends FilterPreset {
	
	public CreamyMonoPreset() {
		super("Creamy Mono");
		List filterList = new LinkedList<>();
		
		filterList.add(new GPUImageGrayscaleFilter());
		filterList.add(new GrayscaleScreenBlendFilter(0.8f, 0));
		filterList.add(new ExclusionBlendFilter(147f/255f, 115f/255f, 186f/255f, 0.26f));
		filterList.add(new ExclusionBlendFilter(147f/255f, 115f/255f, 186f/255f, 0.1f));
		
		this.filters = filterList;
	}

}
