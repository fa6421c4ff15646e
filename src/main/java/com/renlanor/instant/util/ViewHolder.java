/*
 * Per-cell cache of title and image views, filled in TitledThumbnailAdapter.getView.
 */
package com.renlanor.instant.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存item中需要显示的组件，避免重复查找
 */
class ViewHolder

{
	//标题
	TextView title;
	//缩略图
	ImageView thumb;
	//总的adapter
	final TitledThumbnailAdapter owner;
	
	ViewHolder(TitledThumbnailAdapter adapter) {
		owner = adapter;
	}
	}
