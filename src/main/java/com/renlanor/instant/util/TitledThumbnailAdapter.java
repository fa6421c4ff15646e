/*
 * Adapter for titled thumbnails. Each cell, inflated from total_thumb, holds a label and an image,
 * cached in a ViewHolder tag. Selected items get the cornerline2 border and others cornerline1,
 * and images are sized to UiLayout's icon rect. selectItem keeps a single selected item.
 * recycleItems frees every bitmap and empties the list, after which the adapter holds neither a
 * list nor an inflater and can't build views.
 */
package com.renlanor.instant.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlanor.instant.hd.R;
import com.renlanor.instant.ui.UiLayout;

import java.util.List;

//带标题的缩略图adapter
public class TitledThumbnailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;

	public TitledThumbnailAdapter(Context context, List items) {		
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	//返回对应位置的背景
	public Thumbnail getThumbnail(int position) {
		// Positions at or past the size give null instead of throwing.
		return (position < items.size()) ? (Thumbnail) items.get(position) : null;

	}
	//回收item
	public void recycleItems() {
		//释放items位图并移除items
		while (0 < items.size()) {
			// Takes from the front until empty; since items is the caller's own list, this empties
			// it for the caller too.
			if(((Thumbnail) items.get(0)).bitmap != null)
				((Thumbnail) items.get(0)).bitmap.recycle();
			((Thumbnail) items.get(0)).bitmap = null;
			items.remove(0);
		}
		items = null;
		inflater = null;
	}
	//选择一个item
	public void selectItem(int index) {
		//反选
		for (int i = 0; i < items.size(); i ++)
			((Thumbnail) items.get(i)).selected = false;
		//正选
		((Thumbnail) items.get(index)).selected = true;
		
	}
	
	// 返回item数目
	@Override
	public int getCount() {
		return items.size();
	}
	// 返回选择的item（注意，不是position）
	@Override
	public Object getItem(int position) {
		return getThumbnail(position);
	}

	// 根据位置返回id
	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever the list changes.
		return position;
	}

	// 返回某一位置的缩略图View
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		//没有View的情况下对其进行初始化
		if (convertView == null) {
			//加载缩略图View
			convertView = inflater.inflate(R.layout.total_thumb, null);
			//总得先new好內部类的实例再用它内部定义的变量。另外还要注意：此holder创建后，便相当于分配了一块内存。
			holder = new ViewHolder(this);
			// The holder is created once per inflated cell and reused on each rebind.
			holder.title = (TextView) convertView.findViewById(R.id.label);
			//提取其中的ImageView
			holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
			convertView.setTag(holder);
		} else {
			//找到之前找过的holder
			holder = (ViewHolder) convertView.getTag();
		}
		//设置标题
		holder.title.setText(((Thumbnail) items.get(position)).title);
		
		//设置图片（改一次变化一次）
		holder.thumb.setImageBitmap(((Thumbnail) items.get(position)).bitmap);
		//线圆角框
		if (((Thumbnail) items.get(position)).selected) {
			// Both branches set a background, so a recycled cell never keeps a stale border.
			holder.thumb.setBackgroundResource(R.drawable.cornerline2);
		} 
		else
				holder.thumb.setBackgroundResource(R.drawable.cornerline1);

		//设置图片大小
		//android:layoutParams的使用， 作用是可以改变布局或组件的属性, 可方便动态的设置按钮或其他组件的属性值。
		//传入layoutParams
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.thumb.getLayoutParams(); 
		//Rect，类的实例就是一个矩形，对于矩形而言，我们需要的无非是其坐标位置和长和宽值
		Rect rect = UiLayout.getIconRect();
        // Size comes from the rect's extents; e.g. Rect(0, 0, 120, 90) gives 120 wide by 90 high.
        layoutParams.height = rect.bottom - rect.top; 
        layoutParams.width = rect.right - rect.left; 
		//更新后的布局参数
        holder.thumb.setLayoutParams(layoutParams);

		return convertView;
	}
}
