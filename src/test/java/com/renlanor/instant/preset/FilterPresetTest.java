/*
 * Checks that a preset's filter list enters the GPUImage group exactly once and in order, even
 * across init, destroy and a second init.
 */
package com.renlanor.instant.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.ExclusionBlendFilter;
import com.renlanor.instant.filter.GrayscaleScreenBlendFilter;
import com.renlanor.instant.filter.MultiplyBlendFilter;
import com.renlanor.instant.filter.ScreenBlendFilter2;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterPresetTest {
	// GL calls are no-ops under Robolectric, so init() runs the group's Java side only.
	@Test
	public void groupTakesThePresetStepsInOrderOnce() {
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The photo is passed in so the test can check where it ends up.
		OldTimePreset preset = new OldTimePreset(photo);
		preset.init();
		preset.destroy();
		// The second init finds the group's list non-empty and adds nothing, so each step appears
		// only once in the merged list.
		preset.init();

		List<Class<?>> steps = new ArrayList<>();
		for (GPUImageFilter filter : preset.getMergedFilters())
			steps.add(filter.getClass());
		assertEquals(Arrays.asList(GrayscaleScreenBlendFilter.class, ExclusionBlendFilter.class,
				BrightnessContrastFilter.class, MultiplyBlendFilter.class, GPUImageAlphaBlendFilter.class,
				ScreenBlendFilter2.class, GPUImageAlphaBlendFilter.class, ToneCurveFilter.class,
				BrightnessContrastFilter.class), steps);
		// The group's own list must equal the preset's, since List.equals compares the contents in
		// order.
		assertEquals(preset.filters, preset.getFilters());
		// The fifth step, an alpha blend, must hold the very Bitmap passed in, not a copy.
		assertSame(photo, ((GPUImageAlphaBlendFilter) preset.getFilters().get(4)).getBitmap());
	}
}
