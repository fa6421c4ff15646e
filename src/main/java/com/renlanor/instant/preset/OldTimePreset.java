/*
 * Builds the "Old Time" preset as nine ordered steps: four fixed-colour and brightness steps, then
 * three steps tied to the caller's bitmap, then a master tone curve and a final
 * brightness/contrast step. The bitmap steps sit after the tint steps in the list, so moving them
 * changes their list position relative to those tints.
 */
package com.renlanor.instant.preset;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.ExclusionBlendFilter;
import com.renlanor.instant.filter.GrayscaleScreenBlendFilter;
import com.renlanor.instant.filter.MultiplyBlendFilter;
import com.renlanor.instant.filter.ScreenBlendFilter2;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;

/**
 * Three steps receive originalImage: the two alpha blends and the ScreenBlendFilter2 between them.
 */
public class OldTimePreset extends FilterPreset {
	
	public OldTimePreset(Bitmap originalImage) {
		super("Old Time");
		
		List filterList = new LinkedList<>();
		filterList.add(new GrayscaleScreenBlendFilter(1f, 1));
		filterList.add(new ExclusionBlendFilter(7f/255f, 1f/255f, 66f/255f, 0.23f));
		filterList.add(new BrightnessContrastFilter(-0.1f, 0.3f));
		
		filterList.add(new MultiplyBlendFilter(255f/255f, 204f/255f, 0f/255f, 0.3f));
		
		// 0.38 − 0.16 = 0.22.
		GPUImageAlphaBlendFilter alphaBlendFilter1 = new GPUImageAlphaBlendFilter(0.38f - 0.16f);
        // In GPUImage, setBitmap supplies the second input of a two-input filter, and the alpha
        // blend's constructor argument is its mix factor.
        alphaBlendFilter1.setBitmap(originalImage);
        filterList.add(alphaBlendFilter1);
        
        ScreenBlendFilter2 screenBlendFilter = new ScreenBlendFilter2(0.2f);
        screenBlendFilter.setBitmap(originalImage);
        filterList.add(screenBlendFilter);
        
        // The second alpha blend uses mix 0.2, the same value given to the screen blend just
        // before it.
        GPUImageAlphaBlendFilter alphaBlendFilter2 = new GPUImageAlphaBlendFilter(0.2f);
        alphaBlendFilter2.setBitmap(originalImage);
        filterList.add(alphaBlendFilter2);
		
		ToneCurveFilter toneCurveFilter = new ToneCurveFilter();
		toneCurveFilter.setIntensity(0.9f);
		// Inner point (20, 40) lies above the diagonal, (127.5, 127.5) lies on it and (224, 205)
		// lies below it.
		toneCurveFilter.setMasterCurve(new PointF[] {
			new PointF(0.0f, 0.0f),
			new PointF(20f/255f, 40f/255f),
			new PointF(127.5f/255f, 127.5f/255f),
			new PointF(224f/255f, 205f/255f),
			new PointF(1.0f, 1.0f)
		});
		filterList.add(toneCurveFilter);
		
		filterList.add(new BrightnessContrastFilter(0, -0.075f));
		
		this.filters = filterList;
	}

}
