/*
 * Builds the "TimeZero" preset: reduced saturation, two brightness/contrast passes, red and blue
 * curves, a separate master tone curve, and a colour fade with colour 157, 208, 199 at 0.05. Both
 * curve objects run at intensity 0.9.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.BrightnessContrast;
import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.ColorFade;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

public class TimeZeroPreset extends FilterPreset {
	
	public TimeZeroPreset() {
		super("TimeZero");
		List filterList = new LinkedList<>();
		
		// 1f - 0.1f = 0.9 is below GPUImage's unchanged value of 1.0; the next step gets 1.15 +
		// 0.3 = 1.45 and 0.08 + 0.35 = 0.43.
		filterList.add(new GPUImageSaturationFilter(1f - 0.1f));
		
		// brightness/contrast
		filterList.add(new BrightnessContrast(1.15f + 0.3f, 0.08f + 0.35f));
		
		// shadow & highlight
		filterList.add(new BrightnessContrastFilter(0.04f, 0.05f));
		
		// color curve
        ToneCurveFilter colorCurveFilter = new ToneCurveFilter();
        colorCurveFilter.setIntensity(0.9f);
        // The red inner points alternate sides: (58, 74) lies above the diagonal, (132, 125) below
        // it and (196, 220) above it.
        colorCurveFilter.setRedCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(58f/255f, 74f/255f),
                new PointF(132f/255f, 125f/255f),
                new PointF(196f/255f, 220f/255f),
                new PointF(1.0f, 1.0f)
        });
        // Both blue inner points, (53, 48) and (197, 168), lie below the diagonal.
        colorCurveFilter.setBlueCurve(new PointF[]{
                new PointF(0f, 0f),
                new PointF(53f/255f, 48f/255f),
                new PointF(197f/255f, 168f/255f),
                new PointF(1.0f, 1.0f)
        });
        filterList.add(colorCurveFilter);
        
        // tone mapping
        ToneCurveFilter toneMappingFilter = new ToneCurveFilter();
        toneMappingFilter.setIntensity(0.9f);
        // On the master curve, (58, 71) lies above the diagonal and (199, 179) below it.
        toneMappingFilter.setMasterCurve(new PointF[]{
                new PointF(0.0f, 0f/255f),
                new PointF(58f/255f, 71f/255f),
                new PointF(199f/255f, 179f/255f),
                new PointF(1.0f, 1.0f)
        });
        filterList.add(toneMappingFilter);
        
        // color fade
		filterList.add(new ColorFade(157f/255f, 208f/255f, 199f/255f, 0.05f));
		
		this.filters = filterList;
	}

}
