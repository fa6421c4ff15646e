/*
 * Adapter for an icon-only grid of Thumbnail items. Each cell is the thumb layout's ImageView,
 * showing the item's bitmap with the highlight background when its selected flag is set, sized to
 * UiLayout's small icon rect. selectItem clears every flag, then sets one, so at most one item is
 * selected after it runs. The list is kept by reference, not copied.
 */
package com.renlanor.instant.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlanor.instant.hd.R;
import com.renlanor.instant.ui.UiLayout;

import java.util.List;

//缩略图页的adapter
public class ThumbnailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;

	public ThumbnailAdapter(Context context, List items) {		
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	//返回选择的缩略图
	public Thumbnail getThumbnail(int position) {
		// Positions at or past the size give null instead of throwing.
		return (position < items.size()) ? (Thumbnail) items.get(position) : null;
	}
	//选择一个缩略图
	public void selectItem(int index) {
		//反选
		for (int i = 0; i < items.size(); i ++)
			((Thumbnail) items.get(i)).selected = false;
		//正选
		((Thumbnail) items.get(index)).selected = true;
		
	}
	
	// 返回缩略图个数
	@Override
	public int getCount() {
		return items.size();
	}

	// 返回选择的缩略图
	@Override
	public Object getItem(int position) {
		return getThumbnail(position);
	}

	// 返回缩略图id
	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever the list changes.
		return position;
	}

	// 返回某一位置的缩略图View
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView icon;
		//没有View的情况下对其进行初始化
		if (convertView == null) {
			//加载缩略图View
			convertView = inflater.inflate(R.layout.thumb, null);
			//提取其中的ImageView
			icon = (ImageView) convertView.findViewById(R.id.thumb);
			//设置高亮背景
			icon.setBackgroundResource(R.drawable.highlight);
			//设置convertView的标签tag。可以利用setTag()方法为任意View添加一个tag的属性值，以后通过view.getTag()方法取出该view的值。
			convertView.setTag(icon);
		} else {
			// Recycled cells carry their ImageView as the tag, which skips the findViewById
			// lookup.
			icon = (ImageView) convertView.getTag();
		}
		//加载图片
		icon.setImageBitmap(((Thumbnail) items.get(position)).bitmap);
		//给选中的缩略图设置效果
		if (convertView != null) {
			// Set on every bind because a recycled cell keeps the previous item's background.
			if (((Thumbnail) items.get(position)).selected) 
				icon.setBackgroundResource(R.drawable.highlight);
			else
				icon.setBackgroundDrawable(null);
		}
		
		/*设置图片大小*/
		//布局参数
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)icon.getLayoutParams(); 
		//Rect，类的实例就是一个矩形，对于矩形而言，我们需要的无非是其坐标位置和长和宽值
		Rect rect = UiLayout.getSmallIconRect();
        // Size comes from the rect's extents; e.g. Rect(10, 20, 90, 100) gives 80 by 80.
        layoutParams.height = rect.bottom - rect.top; 
        layoutParams.width = rect.right - rect.left; 
		//更新后的布局参数
        icon.setLayoutParams(layoutParams);
		return convertView;
	}

}
