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
		for (int i = 0; i < m.a(); i++) {
			assertNotSame(m.a(i, 2), m.a(i, 2));
			assertEquals(m.a(i, 0).d(), m.a(i, 1, null).d());
			names.add(m.a(i, 2).d());
		}
		assertEquals(Arrays.asList("August", "Creamy Mono", "Cross", "Dry Emulsion", "Dusk", "Enlight",
				"Heat Wave", "Iron & Wine", "Midnight Oil", "Night Ink", "November Rain", "Old Time",
				"Pink Water", "T600 Vivid", "TZ Expired", "TimeZero", "Underexposure"), names);
	}

	@Test
	public void thePhotoReachesThePresetsThatBlendIt() {
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		List<String> taking = new ArrayList<>();
		for (int i = 0; i < m.a(); i++) {
			FilterPreset preset = m.a(i, 1, photo);
			preset.init();
			boolean takes = false;
			for (GPUImageFilter filter : preset.getFilters())
				if (filter instanceof GPUImageTwoInputFilter) {
					assertSame(photo, ((GPUImageTwoInputFilter) filter).getBitmap());
					takes = true;
				}
			if (takes)
				taking.add(preset.d());
		}
		assertEquals(Arrays.asList("August", "Dry Emulsion", "Old Time", "Underexposure"), taking);
	}
}
