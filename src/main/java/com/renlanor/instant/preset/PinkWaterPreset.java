/*
 * Builds the "Pink Water" preset: a grayscale screen blend, a colour burn blend, a colour glow
 * step, a full-intensity master curve, and a brightness/contrast step given 0.01 and -0.08.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.ColorBurnBlendFilter;
import com.renlanor.instant.filter.ColorGlow;
import com.renlanor.instant.filter.GrayscaleScreenBlendFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

public class PinkWaterPreset extends FilterPreset {
	
	public PinkWaterPreset() {
		super("Pink Water");
		List filterList = new LinkedList<>();
		
		filterList.add(new GrayscaleScreenBlendFilter(0.9f, 0));
		filterList.add(new ColorBurnBlendFilter(211f/255f, 156f/255f, 200f/255f, 0.38f));
		filterList.add(new ColorGlow(63f/255f, 66f/255f, 85f/255f, 0.54f));
		
		ToneCurveFilter curveFilter1 = new ToneCurveFilter();
		curveFilter1.setIntensity(1.0f);
		// The single inner point (120, 145) on the 0–255 scale lies above the diagonal, and the
		// ends stay at 0 and 1.
		curveFilter1.setMasterCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(120f/255f, 145f/255f),
                new PointF(1.0f, 1.0f)
        });
		filterList.add(curveFilter1);
		
		filterList.add(new BrightnessContrastFilter(0.01f, -0.08f));
		
		this.filters = filterList;
	}

}
