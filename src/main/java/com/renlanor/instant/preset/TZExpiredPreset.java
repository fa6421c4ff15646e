/*
 * Builds the "TZ Expired" preset: reduced saturation, two brightness/contrast passes, red and blue
 * curves, a gradient map, and a multiply blend with colour 244, 237, 158 at 0.43.
 */
package com.renlanor.instant.preset;

import android.graphics.PointF;

import com.renlanor.instant.filter.BrightnessContrast;
import com.renlanor.instant.filter.BrightnessContrastFilter;
import com.renlanor.instant.filter.GradientMapFilter;
import com.renlanor.instant.filter.ToneCurveFilter;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

public class TZExpiredPreset extends FilterPreset {
	
	public TZExpiredPreset() {
		super("TZ Expired");
		List filterList = new LinkedList<>();
		
		// 1f - 0.1f gives 0.9 for GPUImageSaturationFilter, where 1.0 means unchanged; the
		// following BrightnessContrast step receives 0.9 and 0.08 + 0.2 = 0.28.
		filterList.add(new GPUImageSaturationFilter(1f - 0.1f));
		
		// contrast
		filterList.add(new BrightnessContrast(0.9f, 0.08f + 0.2f));
		
		// shadow & highlight
		filterList.add(new BrightnessContrastFilter(0.08f, -0.07f));
		
		// color curve
        ToneCurveFilter colorCurveFilter = new ToneCurveFilter();
        colorCurveFilter.setIntensity(0.9f);
        // The red inner points change side of the diagonal: (46, 67) lies above it, and (137, 123)
        // and (212, 189) lie below it.
        colorCurveFilter.setRedCurve(new PointF[]{
                new PointF(0.0f, 0.0f),
                new PointF(46f/255f, 67f/255f),
                new PointF(137f/255f, 123f/255f),
                new PointF(212f/255f, 189f/255f),
                new PointF(1.0f, 1.0f)
        });
        // Both blue inner points, (56, 95) and (202, 214), lie above the diagonal, and no green
        // curve is set.
        colorCurveFilter.setBlueCurve(new PointF[]{
                new PointF(0f, 0f),
                new PointF(56f/255f, 95f/255f),
                new PointF(202f/255f, 214f/255f),
                new PointF(1.0f, 1.0f)
        });
        filterList.add(colorCurveFilter);

        // gradient map
        int mapStops[] = {0, 17, 27, 29, 82, 64, 87, 108, 138, 121, 172, 155, 199, 198, 218, 181, 255, 215, 215, 187};
		// Unlike the gradient blends in other presets, this map gets no bitmap. It takes the 20
		// values of mapStops and is mixed at 0.55.
		GradientMapFilter gradientMap = new GradientMapFilter();
		gradientMap.setOpacity(0.55f);
		gradientMap.setStops(mapStops);
        filterList.add(gradientMap);
        
        // multiply
		filterList.add(new com.renlanor.instant.filter.MultiplyBlendFilter(244f/255f, 237f/255f, 158f/255f, 0.43f));

		this.filters = filterList;
	}

}
