/*
 * Builds the "August" preset as an ordered list of seven filter steps and stores it in the
 * inherited filters field. Only the overlay blend step receives the caller's bitmap. The other
 * steps take fixed colours, given as 0–255 levels divided by 255, and fixed opacities.
 */
package com.renlanor.instant.preset;

import android.graphics.Bitmap;

import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.Contrast;
import com.renlanor.instant.filter.ExclusionBlendFilter;
import com.renlanor.instant.filter.OverlayBlendFilter2;
import com.renlanor.instant.filter.SoftLightBlendFilter;

import java.util.LinkedList;
import java.util.List;

public class AugustPreset extends FilterPreset {
	
	public AugustPreset(Bitmap originalImage) {
		super("August");
		List filterList = new LinkedList<>();
		
		// 1f - 0.05f - 0.05f evaluates to 0.9f, so this Contrast step receives 0.9.
		filterList.add(new Contrast(1f - 0.05f - 0.05f));
		filterList.add(new ExclusionBlendFilter(7f/255f, 1f/255f, 66f/255f, 1.0f));
		filterList.add(new SoftLightBlendFilter(222f/255f, 155f/255f, 130f/255f, 0.7f));
		filterList.add(new SoftLightBlendFilter(254f/255f, 209f/255f, 239f/255f, 0.45f));
		filterList.add(new ExclusionBlendFilter(7f/255f, 1f/255f, 66f/255f, 1.0f));
		
		OverlayBlendFilter2 overlayBlendFilter = new OverlayBlendFilter2(0.9f);
		overlayBlendFilter.setBitmap(originalImage);
		filterList.add(overlayBlendFilter);
		
		filterList.add(new BrightnessContrastFilter(-0.01f, -0.05f));
		
		this.filters = filterList;
	}

}
