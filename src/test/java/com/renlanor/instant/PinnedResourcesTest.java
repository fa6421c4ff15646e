/*
 * Resolves fixed resource ids through the application's Resources and fails if any of them names a
 * different entry.
 */
package com.renlanor.instant;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
	// The code writes these numbers as literals; the packaged resources must carry them.
	@Test
	public void literalIdsResolveToTheirResources() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("com.renlanor.instant.hd:id/Scroll_text_color", res.getResourceName(2131361930));
		assertEquals("com.renlanor.instant.hd:id/backbar", res.getResourceName(2131361962));
		assertEquals("com.renlanor.instant.hd:drawable/frame_plain", res.getResourceName(0x7f020067));
		// The drawable must also decode as an image 2000 pixels wide. decodeStream returns null
		// for data it cannot decode, which would fail here with a NullPointerException.
		assertEquals(2000, android.graphics.BitmapFactory.decodeStream(res.openRawResource(0x7f020067)).getWidth());
	}
}
