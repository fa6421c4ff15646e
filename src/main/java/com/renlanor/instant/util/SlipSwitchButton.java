/*
 * A two-state slide toggle drawn from four bitmaps. setImageResources loads the backgrounds and
 * knobs; setViewSize must follow to scale them and set the knob rest positions before drawing or
 * touching. The view takes its own touches: a down inside the background starts a drag, moves
 * update touchX, and an up sets the state from the half the finger lifts in. The listener is told
 * only of real changes. While dragging, both the background and the knob image follow the finger
 * instead of the stored state.
 */
package com.renlanor.instant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/*
 * 自定义滑动开关类:要自己实现好背景与开关按钮,然后设置并监听其状态
 */
public class SlipSwitchButton extends View implements View.OnTouchListener {
	private BlowListener onSwitchListener;
	
	/**
	 * True from ACTION_DOWN to ACTION_UP or ACTION_CANCEL; while true the knob follows the finger, otherwise it
	 * rests at the end given by switchOn.
	 */
	private boolean onSlip = false;
	private boolean switchOn = false;
	/**
	 * Set only by setOnSwitchListener; gates the callback in onTouch.
	 */
	private boolean isChangeListenerOn = false;
	/**
	 * touchX keeps the last touch x after release and is 0 before any touch.
	 */
	private float downTouchX, touchX;
	/**
	 * Only left is read: the knob's resting x when on or off.
	 */
	private Rect leftKnobRect, rightKnobRect;
	private Bitmap bg_on, bg_off, slip_btn_larger, slip_btn;
	private int width, height;

	public SlipSwitchButton(Context context) {
		super(context);
		init();

	}

	public SlipSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
	}

	private void init() {
		// Listening to itself means onTouch sees every event before onTouchEvent.
		setOnTouchListener(this);

	}
	/*
	 * 设置视图大小，并按比例缩放已加载的图片
	 * w表示控件的宽，h表示控件的高
	 */
	public void setViewSize(int w, int h) {
		width = w;
		height = h;
		//按控件高度与关闭背景高度的比例缩放
		float heightScale = height/(float)(bg_off.getHeight());

		//根据比例设置控件尺寸
		slip_btn = Bitmap.createScaledBitmap(slip_btn, (int)(slip_btn.getWidth()*heightScale), (int)(slip_btn.getHeight()*heightScale), true);
		// Knobs keep their aspect ratio, scaled by view height over the off background's height: h
		// 60 over a 40 px background gives 1.5, so a 40x40 knob becomes 60x60. Backgrounds are
		// stretched to exactly w by h.
		slip_btn_larger = Bitmap.createScaledBitmap(slip_btn_larger, (int)(slip_btn_larger.getWidth()*heightScale), (int)(heightScale*slip_btn_larger.getHeight()), true);
		//根据比例设置背景尺寸
		bg_on = Bitmap.createScaledBitmap(bg_on, width, height,true);
		bg_off = Bitmap.createScaledBitmap(bg_off, width, height,true);
		// The on knob rests flush right: background width minus large knob width, e.g. 200 - 60 =
		// 140.
		rightKnobRect = new Rect(bg_off.getWidth()-slip_btn_larger.getWidth(),0,slip_btn_larger.getWidth(),slip_btn_larger.getHeight());
		leftKnobRect = new Rect(0, 0,slip_btn.getWidth(),slip_btn.getHeight());
	}
	/*
	 * 自定义设置滑动开关的资源与图片
	 * 参数依次为：开的背景、关的背景、以及两张按钮图片
	 */
	public void setImageResources(int ResourceIdSwitchOnBg,
			int ResourceIdSwitchOffBg, int ResourceIdBtnPressed,int ResourceIdBtnNormal) {
		bg_on = BitmapFactory.decodeResource(getResources(),
				ResourceIdSwitchOnBg);
		bg_off = BitmapFactory.decodeResource(getResources(),
				ResourceIdSwitchOffBg);
		slip_btn = BitmapFactory.decodeResource(getResources(),
				ResourceIdBtnPressed);
		slip_btn_larger = BitmapFactory.decodeResource(getResources(),
				ResourceIdBtnNormal);
	}

	/*
	 * 获取选项的选择
	 */
	public boolean getSwitchState() {

		return switchOn;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		//new一个画笔
		Paint paint = new Paint();
		float x;

		//判断是否关闭选择，滑动时根据X的大小、否则根据开关状态选择背景
		if (onSlip ? touchX < (bg_on.getWidth() / 2) : !switchOn) {
			canvas.drawBitmap(bg_off, matrix, paint);// 画出off状态	
		} else {
			canvas.drawBitmap(bg_on, matrix, paint);// 画出on状态
		}
		//判断滑动的程度，根据距离选择按钮上的图片
		if (onSlip)//是否正在滑动
		{
			// The knob is centred under the finger and clamped to [0, width - large knob width];
			// e.g. width 200, knobs 60: touchX 50 gives 20, touchX 190 gives 160, clamped to 140.
			if (touchX > bg_on.getWidth())//是否是划到了终点，全开
				x = bg_on.getWidth() - slip_btn_larger.getWidth();//停在最右端
			else {
				x = touchX - (slip_btn.getWidth() / 2);//中间状态
			}
			//把x限制在背景范围内
			if (x < 0) {
				x = 0;
			} else if (x > bg_on.getWidth() - slip_btn_larger.getWidth()) {
				x = bg_on.getWidth() - slip_btn_larger.getWidth();
			}

			//超过一半时画另一张按钮图片
			if (x > (bg_on.getWidth() - slip_btn_larger.getWidth()) / 2) {
				canvas.drawBitmap(slip_btn_larger, x, 0, paint); // 画出滑动图片
			} else {
				canvas.drawBitmap(slip_btn, x, 0, paint); // 画出滑动图片
			}

		//滑动开关还在最左端或者最右端的时候，直接判断开关位置即可	
		} else {
			if (switchOn) {
				x = rightKnobRect.left;
				canvas.drawBitmap(slip_btn_larger, x, 0, paint);
				}
			else {
				x = leftKnobRect.left;
				canvas.drawBitmap(slip_btn, x, 0, paint);
			}
			
		}
	}

	/**
	 * 控件大小等于背景图片的大小
	 */

	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes from the scaled on background, so it matches setViewSize's w and h; the
        // measure specs are ignored.
        if (bg_on != null) {
            setMeasuredDimension(bg_on.getWidth(), bg_on.getHeight());
        
        }
    }

	/*
	 * 事件响应函数,多个事件分发处理
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		switch(event.getAction())
		{
		//按下
		case MotionEvent.ACTION_DOWN:
			// Returns false on a down outside the background, so no drag starts.
			if (event.getX() > bg_on.getWidth()
			|| event.getY() > bg_on.getHeight())
				return false;
			onSlip = true;
			downTouchX = event.getX();
			
			// Starting touchX at the down point puts the knob under the finger on the first
			// redraw.
			touchX = downTouchX;
			break;
		//滑动
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			break;
		// A parent that takes over the gesture cancels it: the knob goes back to rest.
		case MotionEvent.ACTION_CANCEL:
			onSlip = false;
			break;
		//抬起
		case MotionEvent.ACTION_UP:
				onSlip = false;
				boolean wasOn = switchOn;
				// The state comes from where the finger lifts, not from the drag path, so a tap
				// also works; e.g. width 200: a lift at 100 turns it on.
				if (event.getX() >= (bg_on.getWidth() / 2)) {
					switchOn = true;
				}else
					switchOn = false;
				// Fires only on a real flip, and only after a listener was set.
				if(isChangeListenerOn&&wasOn!=switchOn)
				{
					onSwitchListener.onValueChanged(switchOn);
				}
				
		break;
		}
		//invalidate会触发重绘，调用ondraw函数
		invalidate();
		// Each event that gets past the bounds check is consumed and redrawn.
		return true;
	}
	/*
	 * 监听开关改变则会调用此函数,调用这个函数的时候会打开isChangeListenerOn的开关
	 */
	public void setOnSwitchListener(BlowListener onSwitchListener) {
		this.onSwitchListener = onSwitchListener;
		isChangeListenerOn = true;
	}

	/*
	 * 自定义开关的初始化状态
	 */
	public void setSwitchState(boolean checked) {
		// Sets the state silently: no listener call and no invalidate here.
		switchOn = checked;
	}

}
