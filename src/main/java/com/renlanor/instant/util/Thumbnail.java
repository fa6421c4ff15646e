/*
 * One grid item holding an id, a selected flag, a title and a bitmap. When no bitmap is given, the
 * constructor names a drawable from the id and loads it through TempImageStore.
 */
package com.renlanor.instant.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.renlanor.instant.ui.PrefrenceActivity;

//缩略图项
public class Thumbnail {
	//id
	public int id;
	//图片
	public Bitmap bitmap;
	//是否被选中
	public boolean selected;
	//标题
	public String title;
	//构造函数
	//参数依次为：id，context，是否选中，标题，图片
	public Thumbnail(int id, Context context, boolean selected, String title, Bitmap thumb) {
		this.id = id;
		this.selected = selected;
		this.title = title;
		
		if (thumb == null) {
			int drawableId = resolveDrawableId(id);		
			//根据id加载缩略图
			this.bitmap = TempImageStore.loadRawBitmap(drawableId);
		} else 
			bitmap = thumb;
	}
	
	private  int resolveDrawableId(int id) {
		// E.g. id 7 becomes thumb07 and 12 becomes thumb12; getIdentifier returns 0 when no such
		// drawable exists.
		String name = "" + id;
		//选项显示情况，修改名字
		if (id < 10)
			name = "0" + name;
		name = "thumb" + name;
		
		//版本标志不影响引用，始终使用hd包
		if(PrefrenceActivity.freeVersionFlag) {
		}
		return TempImageStore.getContext().getResources().getIdentifier(name, "drawable", "com.renlanor.instant.hd");
	}
	
	public void setBitmap(Bitmap bitmap) {
		// Recycles the old bitmap before swapping, so it must no longer be shown anywhere.
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
		this.bitmap = bitmap;
	}
}
