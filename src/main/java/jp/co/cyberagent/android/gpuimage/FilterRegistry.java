package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import com.renlanor.instant.preset.AugustPreset;
import com.renlanor.instant.preset.CreamyMonoPreset;
import com.renlanor.instant.preset.CrossPreset;
import com.renlanor.instant.preset.DryEmulsionPreset;
import com.renlanor.instant.preset.DuskPreset;
import com.renlanor.instant.preset.EnlightPreset;
import com.renlanor.instant.preset.FilterPreset;
import com.renlanor.instant.preset.HeatWavePreset;
import com.renlanor.instant.preset.IronAndWinePreset;
import com.renlanor.instant.preset.MidnightOilPreset;
import com.renlanor.instant.preset.NightInkPreset;
import com.renlanor.instant.preset.NovemberRainPreset;
import com.renlanor.instant.preset.OldTimePreset;
import com.renlanor.instant.preset.PinkWaterPreset;
import com.renlanor.instant.preset.T600VividPreset;
import com.renlanor.instant.preset.TZExpiredPreset;
import com.renlanor.instant.preset.TimeZeroPreset;
import com.renlanor.instant.preset.UnderexposurePreset;

/**
 * The app's filter registry: gallery index to a new preset. The index order is stored with the
 * settings and read again by the save, so it must not change.
 */
public class FilterRegistry {

	/**
	 * The number of presets.
	 */
	public static int count() {
		return 17;
	}

	public static FilterPreset create(int index, int mode) {
		return create(index, mode, null);
	}

	/**
	 * Makes a new preset for index; photo goes to the presets that blend the original image. mode
	 * (0 preview, 1 save, 2 gallery) changes nothing for these presets.
	 */
	public static FilterPreset create(int index, int mode, Bitmap photo) {
		switch (index) {
			case 0: return new AugustPreset(photo);
			case 1: return new CreamyMonoPreset();
			case 2: return new CrossPreset();
			case 3: return new DryEmulsionPreset(photo);
			case 4: return new DuskPreset();
			case 5: return new EnlightPreset();
			case 6: return new HeatWavePreset();
			case 7: return new IronAndWinePreset();
			case 8: return new MidnightOilPreset();
			case 9: return new NightInkPreset();
			case 10: return new NovemberRainPreset();
			case 11: return new OldTimePreset(photo);
			case 12: return new PinkWaterPreset();
			case 13: return new T600VividPreset();
			case 14: return new TZExpiredPreset();
			case 15: return new TimeZeroPreset();
			case 16: return new UnderexposurePreset(photo);
			default: throw new IndexOutOfBoundsException("no filter " + index);
		}
	}
}
