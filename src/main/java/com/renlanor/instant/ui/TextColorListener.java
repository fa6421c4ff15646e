/*
 * Applies the caption color picked from a thumbnail grid to both text views and records the index.
 */
package com.renlanor.instant.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renlanor.instant.util.ThumbnailAdapter;

class TextColorListener implements AdapterView.OnItemClickListener 
{
	final MainEditActivity activity;
	private final ThumbnailAdapter adapter;
	
	TextColorListener(MainEditActivity activity, ThumbnailAdapter adapter){
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) 
	{
		adapter.selectItem(position);
		adapter.notifyDataSetChanged();
			
		// Both views get the same color so they stay matched.
		int color = UiLayout.getAccentColor(position);
		activity.mDummyText.setTextColor(color);
		activity.mCaptionInput.setTextColor(color);
		// The position, not the color, is stored in InstantImageView.counter.
		InstantImageView.counter = position;
		// The caption is reapplied last, so the rendered text uses the new color.
		activity.applyTypedText();
	}
}
