/*
 * Applies the frame color picked from a thumbnail grid: marks it, stores the index and redraws the
 * image.
 */
package com.renlanor.instant.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renlanor.instant.util.ThumbnailAdapter;

class FrameColorListener implements AdapterView.OnItemClickListener{
	final MainEditActivity activity;
	private final ThumbnailAdapter adapter;
	
	FrameColorListener(MainEditActivity activity, ThumbnailAdapter adapter)
	{
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) 
	{
		// The adapter is redrawn so the new selection shows.
		adapter.selectItem(position);
		adapter.notifyDataSetChanged();
		// The index, not the color, is stored; the color comes from UiLayout.getPaletteColor each
		// time.
		PrefrenceActivity.setFrameColor(position);
	    activity.mInstantImageView.setFrameColor(UiLayout.getPaletteColor(position));
		
		activity.mInstantImageView.requestRender();
	}

}
