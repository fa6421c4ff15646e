/*
 * Checks the filter registry across every index it counts. Each create call builds a new preset,
 * and a preset's name does not change with the second argument or a null photo. Exactly 17 names
 * come back in a fixed order. A second pass creates each preset with a 4x4 photo and initializes
 * it. It then asserts that every two-input filter holds that same bitmap and lists which four
 * presets have one.
 */
package jp.co.cyberagent.android.gpuimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.renlanor.instant.preset.FilterPreset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterRegistryTest {
	@Test
	public void eachIndexGivesAFreshNamedPreset() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < FilterRegistry.count(); i++) {
			// Two calls with the same arguments must return different objects.
			assertNotSame(FilterRegistry.create(i, 2), FilterRegistry.create(i, 2));
			assertEquals(FilterRegistry.create(i, 0).getName(), FilterRegistry.create(i, 1, null).getName());
			names.add(FilterRegistry.create(i, 2).getName());
		}
		assertEquals(Arrays.asList("August", "Creamy Mono", "Cross", "Dry Emulsion", "Dusk", "Enlight",
				"Heat Wave", "Iron & Wine", "Midnight Oil", "Night Ink", "November Rain", "Old Time",
				"Pink Water", "T600 Vivid", "TZ Expired", "TimeZero", "Underexposure"), names);
	}

	@Test
	public void thePhotoReachesThePresetsThatBlendIt() {
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		List<String> taking = new ArrayList<>();
		for (int i = 0; i < FilterRegistry.count(); i++) {
			FilterPreset preset = FilterRegistry.create(i, 1, photo);
			// init builds the filters that getFilters returns; each two-input filter must hold the
			// very bitmap passed in, not a copy.
			preset.init();
			boolean takes = false;
			for (GPUImageFilter filter : preset.getFilters())
				if (filter instanceof GPUImageTwoInputFilter) {
					assertSame(photo, ((GPUImageTwoInputFilter) filter).getBitmap());
					takes = true;
				}
			if (takes)
				taking.add(preset.getName());
		}
		assertEquals(Arrays.asList("August", "Dry Emulsion", "Old Time", "Underexposure"), taking);
	}
}
