/*
 * Applies the filter picked in the gallery to the edit screen. In free mode, positions from
 * speedTable.length - 1 upward open FreeShowActivity instead. Any other pick marks the item in the
 * adapter and builds a filter for the GPU image view. It then pushes the filtered bitmap into the
 * instant image view, requests a redraw and records the filter as mCurrentFilter.
 */
package com.renlanor.instant.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.renlanor.instant.util.TraceLog;

import jp.co.cyberagent.android.gpuimage.FilterRegistry;

class FilterGalleryItemClickListener implements OnItemClickListener {
	final MainEditActivity activity;
	
	FilterGalleryItemClickListener(MainEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int type = 0;
		// Example: with a speedTable of 6 entries, free mode sends positions 5 and above to
		// FreeShowActivity, leaving 0 to 4 selectable.
		if (position >= (PrefrenceActivity.speedTable.length - 1) && PrefrenceActivity.freeVersionFlag) {
			//show free dialog
			Intent m_intent = new Intent(activity.context, FreeShowActivity.class);
			activity.startActivity(m_intent);
		} else {
			activity.mFilterAdapter.selectItem(position);
			activity.mFilterAdapter.notifyDataSetChanged();
			
			try {
				TraceLog.log("----", "---onItemClick---position="+position);
				TraceLog.log("----", "-------mGallery_filter.setOnItemClick-----1----");
				
				if(PrefrenceActivity.freeVersionFlag) {
					// In free mode the position is mapped through speedTable to a filter type, and
					// that type, not the position, becomes mCurrentFilter.
					type = PrefrenceActivity.speedTable[position];
					activity.mGpuImageView.setFilter(FilterRegistry.create(type, 0, null));
				} else {
					activity.mGpuImageView.setFilter(FilterRegistry.create(position, 0));
					type = 0;
				}
				
				TraceLog.log("----", "-------mGallery_filter.setOnItemClick----2-----");
				
				activity.mInstantImageView.setFilteredBitmap_draw(
						activity.mGpuImageView.getGPUImage().getBitmapWithFilterApplied());
				
				TraceLog.log("----", "-------mGallery_filter.setOnItemClick-----3----");
			} catch (Exception ex) {
				TraceLog.log("----", "-------mGallery_filter.setOnItemClick----ex="+ex.toString());
			}
			
			activity.mInstantImageView.requestRender();
			if(PrefrenceActivity.freeVersionFlag) {
				activity.mCurrentFilter = type;
			} else {
				activity.mCurrentFilter = position;
			}
		}
	}
}
