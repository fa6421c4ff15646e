/*
 * Builds the "Iron & Wine" preset and stores its steps in filters in this order: a screen blend,
 * three levels steps, a hue/saturation step, an exclusion blend and a master tone curve.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.ExclusionBlendFilter;
import com.renlanor.instant.filter.LevelsFilter;
import com.renlanor.instant.filter.ScreenBlendFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

public class IronAndWinePreset extends FilterPreset {
	
	public IronAndWinePreset() {
		super("Iron & Wine");
		List filterList = new LinkedList<>();
		
		filterList.add(new ScreenBlendFilter(232f/255f, 146f/255f, 94f/255f, 0.47f));
		
		// The three levels steps share opacity 0.67 and differ only in black point and channel
		// index: 94/255 for index 0, 64/255 for index 1 and 44/255 for index 2.
		LevelsFilter levelsFilter1 = new LevelsFilter();
		levelsFilter1.setBlackPoint(94f/255f);
		levelsFilter1.setOpacity(0.67f);
		levelsFilter1.setChannel(0);
		filterList.add(levelsFilter1);
		
		LevelsFilter levelsFilter2 = new LevelsFilter();
		levelsFilter2.setBlackPoint(64f/255f);
		levelsFilter2.setOpacity(0.67f);
		levelsFilter2.setChannel(1);
		filterList.add(levelsFilter2);
		
		LevelsFilter levelsFilter3 = new LevelsFilter();
		levelsFilter3.setBlackPoint(44f/255f);
		levelsFilter3.setOpacity(0.67f);
		levelsFilter3.setChannel(2);
		filterList.add(levelsFilter3);
		
		filterList.add(new com.renlanor.instant.filter.HueSaturationFilter(-0.15f, -0.29f, 1f));
		
		filterList.add(new ExclusionBlendFilter(32f/255f, 75f/255f, 171f/255f, 0.31f));
		
		ToneCurveFilter curveFilter1 = new ToneCurveFilter();
		curveFilter1.setIntensity(1.0f);
		// Inner point (70, 58) on the 0–255 scale lies below the diagonal and (174, 197) above it.
		curveFilter1.setMasterCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(70f/255f, 58f/255f),
                new PointF(174f/255f, 197f/255f),
                new PointF(1.0f, 1.0f)
        });
		filterList.add(curveFilter1);
		
			
		this.filters = filterList;
	}

}
