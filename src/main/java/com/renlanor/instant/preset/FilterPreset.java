package com.renlanor.instant.preset;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * A named chain of filters. Each preset assigns its chain to filters after super(name), so the
 * group takes the steps over on its first init, in list order.
 */
public class FilterPreset extends GPUImageFilterGroup {
	protected List<GPUImageFilter> filters;
	private final String name;

	public FilterPreset(String name) {
		this.name = name;
	}

	/**
	 * The name the gallery shows.
	 */
	public String getName() {
		return name;
	}

	@Override
	public void onInit() {
		if (getFilters().isEmpty())
			for (GPUImageFilter filter : filters)
				addFilter(filter);
		super.onInit();
	}
}
