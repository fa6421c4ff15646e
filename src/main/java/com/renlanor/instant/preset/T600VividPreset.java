/*
 * Builds the "T600 Vivid" preset: raised saturation, brightness/contrast, red and blue curves,
 * then a soft-light blend with colour 222, 29, 29 at 0.18.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.BrightnessContrast;
import com.renlanor.instant.filter.SoftLightBlendFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

public class T600VividPreset extends FilterPreset {
	
	public T600VividPreset() {
		super("T600 Vivid");
		List filterList = new LinkedList<>();
		
		// GPUImageSaturationFilter treats 1.0 as unchanged, so 1f + 0.15f = 1.15 raises
		// saturation; the next step receives 1 + 0.4f = 1.4 and 0.35.
		filterList.add(new GPUImageSaturationFilter(1f + 0.15f));
		
		// brightness/contrast
		filterList.add(new BrightnessContrast(1 + 0.4f, 0.35f));
		
		// color curve
        ToneCurveFilter colorCurveFilter = new ToneCurveFilter();
        colorCurveFilter.setIntensity(0.93f);
        // No green curve is set; red inner points (59, 72) and (202, 217) sit above the diagonal,
        // while blue goes from above it at (49, 53) to below it at (209, 196).
        colorCurveFilter.setRedCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(59f/255f, 72f/255f),
                new PointF(202f/255f, 217f/255f),
                new PointF(1.0f, 1.0f)
        });
        colorCurveFilter.setBlueCurve(new PointF[]{
                new PointF(0f, 0f),
                new PointF(49f/255f, 53f/255f),
                new PointF(209f/255f, 196f/255f),
                new PointF(1.0f, 1.0f)
        });
        filterList.add(colorCurveFilter);
        
        // soft light
        filterList.add(new SoftLightBlendFilter(222f/255f, 29f/255f, 29f/255f, 0.18f));
		
		this.filters = filterList;
	}

}
