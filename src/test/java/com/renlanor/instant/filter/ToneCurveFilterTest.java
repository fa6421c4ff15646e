/*
 * Tests the spline tables of ToneCurveFilter through its package-private curves() method, with no
 * GL context. The setters only queue uploads, which never run here.
 */
package com.renlanor.instant.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToneCurveFilterTest {
	private static final PointF[] IDENTITY = {new PointF(0f, 0f), new PointF(1f, 1f)};
	private static final PointF[] LIFT = {new PointF(0f, 0f), new PointF(0.5f, 0.75f), new PointF(1f, 1f)};

	@Test
	public void identityPointsGiveTheIdentity() {
		// Red and blue stay unset, so every table combines identity pieces and must equal i.
		ToneCurveFilter filter = new ToneCurveFilter();
		filter.setMasterCurve(IDENTITY);
		filter.setGreenCurve(IDENTITY);
		for (int[] table : filter.curves())
			for (int i = 0; i < 256; i++)
				assertEquals(i, table[i]);
	}

	// The intensity mix is a shader uniform; only the curves are computed here.
	@Test
	public void aRaisedMidpointLiftsTheMidtonesOfItsChannels() {
		ToneCurveFilter master = new ToneCurveFilter();
		master.setMasterCurve(LIFT);
		for (int[] table : master.curves()) {
			assertEquals(0, table[0]);
			// 0.5 and 0.75 truncate to 127 and 191, and the spline passes exactly through that
			// point. The loop checks that the lift is monotone and never below the identity.
			assertEquals(191, table[127]);
			assertEquals(255, table[255]);
			for (int i = 1; i < 256; i++)
				assertTrue(table[i] >= table[i - 1] && table[i] >= i);
		}

		ToneCurveFilter red = new ToneCurveFilter();
		red.setRedCurve(LIFT);
		int[][] tables = red.curves();
		assertEquals(191, tables[0][127]);
		// Green and blue have no curve and the master is the identity, so they stay at 127.
		assertEquals(127, tables[1][127]);
		assertEquals(127, tables[2][127]);
	}
}
