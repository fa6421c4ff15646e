/*
 * Builds the "November Rain" preset: a grayscale step at 0.24, an overlay blend with colour 184,
 * 103, 44 at 0.24, a second grayscale step at 0.6, then a master curve at 0.9.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.GrayscaleFilter;
import com.renlanor.instant.filter.OverlayBlendFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

public class NovemberRainPreset extends FilterPreset {
	
	public NovemberRainPreset() {
		super("November Rain");
		List filterList = new LinkedList<>();
		
		filterList.add(new GrayscaleFilter(0.24f));
		
		filterList.add(new OverlayBlendFilter(184f/255f, 103f/255f, 44f/255f, 0.24f));
		
		filterList.add(new GrayscaleFilter(0.6f));
		
		ToneCurveFilter curveFilter1 = new ToneCurveFilter();
		curveFilter1.setIntensity(0.9f);
		// The inner point (100, 74) lies below the diagonal, while (143, 143) sits on it.
		curveFilter1.setMasterCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(100f/255f, 74f/255f),
                new PointF(143f/255f, 143f/255f),
                new PointF(1.0f, 1.0f)
        });
		filterList.add(curveFilter1);
		
		this.filters = filterList;
	}

}
