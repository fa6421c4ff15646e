/*
 * Builds the "Heat Wave" preset in list order: a lighten blend with colour 178, 82, 161 at 0.26, a
 * full-intensity master curve, and a multiply blend with 255, 204, 0 at 0.3.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.LightenBlendFilter;
import com.renlanor.instant.filter.MultiplyBlendFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

public class HeatWavePreset extends FilterPreset {
	
	public HeatWavePreset() {
		super("Heat Wave");
		List filterList = new LinkedList<>();
		
		filterList.add(new LightenBlendFilter(178f/255f, 82f/255f, 161f/255f, 0.26f));
		
		ToneCurveFilter curveFilter2 = new ToneCurveFilter();
		curveFilter2.setIntensity(1.0f);
		// Both inner points, (95, 105) and (145, 169) on the 0–255 scale, lie above the diagonal.
		curveFilter2.setMasterCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(95f/255f, 105f/255f),
                new PointF(145f/255f, 169f/255f),
                new PointF(1.0f, 1.0f)
        });
		filterList.add(curveFilter2);
		
		filterList.add(new MultiplyBlendFilter(255f/255f, 204f/255f, 0f/255f, 0.3f));
		
		this.filters = filterList;
	}

}
