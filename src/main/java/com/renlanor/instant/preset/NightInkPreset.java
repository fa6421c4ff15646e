/*
 * Builds the "Night Ink" preset: grayscale conversion, a master tone curve at intensity 0.89, then
 * two levels steps.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.LevelsFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

public class NightInkPreset extends FilterPreset {
	
	public NightInkPreset() {
		super("Night Ink");
		List filterList = new LinkedList<>();
		
		filterList.add(new GPUImageGrayscaleFilter());
		
		ToneCurveFilter curveFilter1 = new ToneCurveFilter();
		curveFilter1.setIntensity(0.89f);
		// Both inner points, (109, 60) and (154, 118) on the 0–255 scale, sit below the diagonal.
		curveFilter1.setMasterCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(109f/255f, 60f/255f),
                new PointF(154f/255f, 118f/255f),
                new PointF(1.0f, 1.0f)
        });
		filterList.add(curveFilter1);
		
		// This levels step sets only gamma 1.35; black point, channel and opacity are left at the
		// LevelsFilter defaults.
		LevelsFilter levelsFilter1 = new LevelsFilter();
		levelsFilter1.setGamma(1.35f);
		filterList.add(levelsFilter1);
		
		// This step sets black point 35/255, gamma 1.5 and channel index 1, and sets no opacity.
		LevelsFilter levelsFilter2 = new LevelsFilter();
		levelsFilter2.setBlackPoint(35f/255f);
		levelsFilter2.setGamma(1.5f);
		levelsFilter2.setChannel(1);
		filterList.add(levelsFilter2);
		
		this.filters = filterList;
	}

}
