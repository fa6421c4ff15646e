/*
 * Builds the "Underexposure" preset as eight ordered steps: saturation, two brightness/contrast
 * passes, a master tone curve, per-channel curves, two gradient overlay blends and a multiply
 * blend. Both gradient overlay blends receive the caller's bitmap. Colours and curve points are
 * 0–255 levels divided by 255.
 */
package com.renlanor.instant.preset;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renlanor.instant.filter.BrightnessContrast;
import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.GradientOverlayBlendFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

public class UnderexposurePreset extends FilterPreset {
	
	public UnderexposurePreset(Bitmap originalImage) {
		super("Underexposure");
		
		// Of the fixed arguments below, BrightnessContrast receives 1 + 0.15 = 1.15 and 0.05 + 0.1
		// = 0.15, and the saturation value 0.73 is below GPUImage's unchanged 1.0.
		List filterList = new LinkedList<>();
		filterList.add(new GPUImageSaturationFilter(0.73f));
		
		// contrast & brightness
		filterList.add(new BrightnessContrast(1f + 0.15f, 0.05f + 0.1f));
		
		// shadow & highlight
		filterList.add(new BrightnessContrastFilter(0.03f, -0.3f));
		
		// tone mapping
		ToneCurveFilter toneMappingFilter = new ToneCurveFilter();
        toneMappingFilter.setIntensity(0.9f);
        // The curve keeps 0 at 0 but its end point maps 1 to 237/255, and its inner point (64, 30)
        // lies below the diagonal.
        toneMappingFilter.setMasterCurve(new PointF[]{
                new PointF(0.0f, 0f/255f),
                new PointF(64f/255f, 30f/255f),
                new PointF(1.0f, 237f/255f)
        });
        filterList.add(toneMappingFilter);
        
        // color curve
        ToneCurveFilter colorCurveFilter = new ToneCurveFilter();
        colorCurveFilter.setIntensity(0.9f);
        // These red, green and blue point lists match the colour curve in DryEmulsionPreset point
        // for point.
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
                
        // gradient overlay
        int overlayStops1[] = {0, 108, 41, 20, 255, 211, 220, 204, 255, 211, 220, 204, 255, 211, 220, 204, 255, 211, 220, 204};
        // The first overlay reads the 20-entry overlayStops1 table, the caller's bitmap, full
        // opacity and invert-mask flag 1.
        GradientOverlayBlendFilter gradientOverlay1 = new GradientOverlayBlendFilter();
        gradientOverlay1.setBitmap(originalImage);
        gradientOverlay1.setOpacity(1.0f);
        gradientOverlay1.setInvertMask(1);
        gradientOverlay1.setStops(overlayStops1);
        filterList.add(gradientOverlay1);
        
        int overlayStops2[] = {0, 57, 149, 139, 255, 211, 220, 204, 255, 211, 220, 204, 255, 211, 220, 204, 255, 211, 220, 204};
        // overlayStops2 differs from overlayStops1 only in its second, third and fourth values,
        // and this overlay makes no setInvertMask call.
        GradientOverlayBlendFilter gradientOverlay2 = new GradientOverlayBlendFilter();
        gradientOverlay2.setBitmap(originalImage);
        gradientOverlay2.setOpacity(1.0f);
        gradientOverlay2.setStops(overlayStops2);
        filterList.add(gradientOverlay2);
        
        // multiply
        filterList.add(new com.renlanor.instant.filter.MultiplyBlendFilter(239f/255f, 238f/255f, 226f/255f, 0.86f));
        
        filters = filterList;		
	}

}
