/*
 * Builds the "Cross" preset from three steps: a desaturation at 0.8, an exclusion blend with
 * colour 28, 33, 255 over 255 at 0.45, and a levels step.
 */
package com.renlanor.instant.preset;

import com.renlanor.instant.filter.Desaturation;
import com.renlanor.instant.filter.ExclusionBlendFilter;
import com.renlanor.instant.filter.LevelsFilter;

import java.util.LinkedList;
import java.util.List;

public class CrossPreset extends FilterPreset {
	
	public CrossPreset() {
		super("Cross");
		List filterList = new LinkedList<>();
		
		filterList.add(new Desaturation(0.8f));
		filterList.add(new ExclusionBlendFilter(28f/255f, 33f/255f, 255f/255f, 0.45f));
		LevelsFilter levelsFilter = new LevelsFilter();
		// The levels step is set up only through setters: gamma 1.5, channel index 3 and full
		// opacity.
		levelsFilter.setGamma(1.5f);
		levelsFilter.setChannel(3);
		levelsFilter.setOpacity(1.0f);
		filterList.add(levelsFilter);
		
		this.filters = filterList;
	}

}
