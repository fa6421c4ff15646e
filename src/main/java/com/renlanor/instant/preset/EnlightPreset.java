/*
 * Builds the "Enlight" preset: grayscale conversion, a master tone curve, a lighten blend and an
 * exclusion blend with fixed colours, then a second master tone curve. Both curves run at
 * intensity 0.89 and differ only in their inner points.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.ExclusionBlendFilter;
import com.renlanor.instant.filter.LightenBlendFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

public class EnlightPreset extends FilterPreset {
	
	public EnlightPreset() {
		super("Enlight");
		List filterList = new LinkedList<>();
		
		filterList.add(new GPUImageGrayscaleFilter());
		
		ToneCurveFilter curveFilter1 = new ToneCurveFilter();
		curveFilter1.setIntensity(0.89f);
		// Inner points (60, 85) and (103, 143) on the 0–255 scale both sit above the diagonal.
		curveFilter1.setMasterCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(60f/255f, 85f/255f),
                new PointF(103f/255f, 143f/255f),
                new PointF(1.0f, 1.0f)
        });
		filterList.add(curveFilter1);
		
		filterList.add(new LightenBlendFilter(36f/255f, 48f/255f, 68f/255f, 1f));
		filterList.add(new ExclusionBlendFilter(72f/255f, 2f/255f, 0f/255f, 0.7f));
		
		ToneCurveFilter curveFilter2 = new ToneCurveFilter();
		curveFilter2.setIntensity(0.89f);
		// Unlike the first curve, the inner point (74, 58) lies below the diagonal and (116, 131)
		// above it.
		curveFilter2.setMasterCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(74f/255f, 58f/255f),
                new PointF(116f/255f, 131f/255f),
                new PointF(1.0f, 1.0f)
        });
		filterList.add(curveFilter2);
		
		this.filters = filterList;
	}

}
