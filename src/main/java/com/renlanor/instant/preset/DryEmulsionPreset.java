/*
 * Builds the "Dry Emulsion" preset as eight ordered steps: saturation, two brightness/contrast
 * passes, a master tone curve, per-channel curves, two gradient-driven blends and a final
 * multiply. Both gradient-driven blends receive the caller's bitmap. Curve points and colours are
 * 0–255 levels divided by 255, so every coordinate lies in 0..1.
 */
package com.renlanor.instant.preset;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renlanor.instant.filter.BrightnessContrast;
import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.ColorMatrixMix;
import com.renlanor.instant.filter.GradientLightenBlendFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

public class DryEmulsionPreset extends FilterPreset {
	
	public DryEmulsionPreset(Bitmap originalImage) {
		super("Dry Emulsion");
		
		// Of the fixed arguments below, BrightnessContrast receives 1.03 + 0.1 = 1.13 and 0.05 +
		// 0.1 = 0.15.
		List filterList = new LinkedList<>();
		// GPUImageSaturationFilter treats 1.0 as unchanged and 0.0 as grayscale, so 0.73 lowers
		// saturation.
		filterList.add(new GPUImageSaturationFilter(0.73f));
		
		// contrast & brightness
		filterList.add(new BrightnessContrast(1.03f + 0.1f, 0.05f + 0.1f));
		
		// shadow & highlight
		filterList.add(new BrightnessContrastFilter(0.07f, -0.28f));
		
		// tone mapping
		ToneCurveFilter toneMappingFilter = new ToneCurveFilter();
        toneMappingFilter.setIntensity(0.9f);
        // The first point pairs input 0 with 36/255, while the end stays at (1, 1), so only the
        // black end leaves the diagonal.
        toneMappingFilter.setMasterCurve(new PointF[]{
                new PointF(0.0f, 36f/255f),
                new PointF(1.0f, 1.0f)
        });
        filterList.add(toneMappingFilter);
        
        // color curve
        ToneCurveFilter colorCurveFilter = new ToneCurveFilter();
        colorCurveFilter.setIntensity(0.9f);
        // Red inner points (46, 64) and (122, 138) lie above the diagonal and (216, 209) below it;
        // green and blue inner points stay within five levels of it.
        colorCurveFilter.setRedCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(46f/255f, 64f/255f),
                new PointF(122f/255f, 138f/255f),
                new PointF(216f/255f, 209f/255f),
                new PointF(1.0f, 1.0f)
        });
        colorCurveFilter.setGreenCurve(new PointF[]{
                new PointF(0f, 0f),
                new PointF(133f/255f, 128f/255f),
                new PointF(1.0f, 1.0f)
        });
        colorCurveFilter.setBlueCurve(new PointF[]{
                new PointF(0f, 0f),
                new PointF(48f/255f, 49f/255f),
                new PointF(209f/255f, 204f/255f),
                new PointF(1.0f, 1.0f)
        });
        filterList.add(colorCurveFilter);
        
        // gradient lighten
        int lightenStops[] = {0, 108, 41, 20, 255, 211, 220, 204, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255};
        // Reads the 20-entry lightenStops table together with the caller's bitmap, opacity 0.89
        // and invert-mask flag 1.
        GradientLightenBlendFilter gradientLighten1 = new GradientLightenBlendFilter();
        gradientLighten1.setBitmap(originalImage);
        gradientLighten1.setOpacity(0.89f);
        gradientLighten1.setInvertMask(1);
        gradientLighten1.setStops(lightenStops);
        filterList.add(gradientLighten1);
        
        int mixStops[] = {0, 16, 169, 99, 255, 209, 239, 184, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255};
        // Uses its own 20-entry table, mixStops, with the same bitmap and opacity but no
        // setInvertMask call.
        ColorMatrixMix colorMixFilter = new ColorMatrixMix();
        colorMixFilter.setBitmap(originalImage);
        colorMixFilter.setOpacity(0.89f);
        colorMixFilter.setStops(mixStops);
        filterList.add(colorMixFilter);
                
        // multiply
        filterList.add(new com.renlanor.instant.filter.MultiplyBlendFilter(239f/255f, 238f/255f, 226f/255f, 0.86f));
        
        filters = filterList;		
	}

}
