/*
 * Builds the "Dusk" preset from two steps: a per-channel tone curve at full intensity, then a
 * brightness/contrast filter given 0.0 and 0.1.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

public class DuskPreset extends FilterPreset {
	
	public DuskPreset() {
		super("Dusk");
		List filterList = new LinkedList<>();
		
		ToneCurveFilter colorCurveFilter = new ToneCurveFilter();
        colorCurveFilter.setIntensity(1.0f);
        // Red has one inner point, (160, 120) on the 0–255 scale, which puts that input below the
        // diagonal.
        colorCurveFilter.setRedCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(160f/255f, 120f/255f),
                new PointF(1.0f, 1.0f)
        });
        // Green and blue each get two inner points on opposite sides of the diagonal: green goes
        // 70→50 then 185→205, and blue goes 60→70 then 195→185.
        colorCurveFilter.setGreenCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(70f/255f, 50f/255f),
                new PointF(185f/255f, 205f/255f),
                new PointF(1.0f, 1.0f)
        });
        colorCurveFilter.setBlueCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(60f/255f, 70f/255f),
                new PointF(195f/255f, 185f/255f),
                new PointF(1.0f, 1.0f)
        });
        filterList.add(colorCurveFilter);
        
        filterList.add(new BrightnessContrastFilter(0.0f, 0.1f));
		
		this.filters = filterList;
	}

}
