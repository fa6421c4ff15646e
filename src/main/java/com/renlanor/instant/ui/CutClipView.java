/*
 * Draws a square crop frame over what lies beneath it: four mask rectangles cover everything
 * outside the square, and four lines outline it. layoutCutArea sizes the square from a given width
 * and height, and the getters pass its position and side to the owning activity. onDraw reads only
 * widthCut and centres the square on the view's own size, so the frame matches the getters only
 * when the view spans that same area.
 */
package com.renlanor.instant.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CutClipView extends View {
	public int leftX = 100;
	public int leftY = 100;
	public int widthCut = 300;
	
	public CutClipView(Context context) {
		super(context);
	}

	public CutClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CutClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Takes 80% of the shorter side and centres the square. For 1080x1920 the side is 864, leftX
	 * is (1080-864)/2 = 108 and leftY is (1920-864)/2 = 528. Integer division drops any odd
	 * remainder.
	 */
	public void layoutCutArea(int width, int height) {
		int cutWidth = 0;
		if (width > height)
			cutWidth = height;
		else
			cutWidth = width;
		widthCut = (int) (cutWidth * 0.8f);
		leftX = (width - widthCut) / 2;
		leftY = (height - widthCut) / 2;
	}

	public int getLeftX() {
		return leftX;
	}

	public int getLeftY() {
		return leftY;
	}

	public int getwidthCut(){
		return this.widthCut;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = getWidth();
		int h = getHeight();

		System.out.println("canvase width: =====" + w);
		System.out.println("canvase height: =====" + h);
		
		// 画裁剪框四周的半透明遮罩
		Paint pFog = new Paint();
		pFog.setColor(0xAA000000);
		// Draws the top band, then the left and right bands between the square's top and bottom,
		// then the bottom band, so the mask pieces never overlap.
		canvas.drawRect(0, 0, w, (h - widthCut) / 2, pFog);
		canvas.drawRect(0, (h - widthCut) / 2, (w - widthCut) / 2,
				(widthCut + h) / 2, pFog);
		canvas.drawRect((widthCut + w) / 2, (h - widthCut) / 2, w,
				(widthCut + h) / 2, pFog);
		canvas.drawRect(0, (widthCut + h) / 2, w, h, pFog);

		// 画线
		Paint pLine = new Paint();
		pLine.setColor(0xFFFFFFFF);
		canvas.drawLine((w - widthCut) / 2, (h - widthCut) / 2,
				(w - widthCut) / 2, (widthCut + h) / 2, pLine);
		canvas.drawLine((w - widthCut) / 2, (h - widthCut) / 2,
				(widthCut + w) / 2, (h - widthCut) / 2, pLine);
		canvas.drawLine((w - widthCut) / 2, (widthCut + h) / 2,
				(widthCut + w) / 2, (widthCut + h) / 2, pLine);
		canvas.drawLine((widthCut + w) / 2, (h - widthCut) / 2,
				(widthCut + w) / 2, (widthCut + h) / 2, pLine);
	}
}
