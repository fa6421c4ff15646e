/*
 * Animator listener that sets its view INVISIBLE when an animation ends, so PanelAnimator.fadeOut
 * leaves a faded panel hidden rather than only transparent.
 */
package com.renlanor.instant.util;

import android.animation.Animator;
import android.view.View;

//渐变监听器
class HideOnEndListener implements Animator.AnimatorListener
{
	private final View targetView;
	
	//构造函数
	//输入为View类
	HideOnEndListener(View view) {
		targetView = view;
	}
	
	//其余回调无需处理
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}
	//动画结束时隐藏view
	@Override
	public void onAnimationEnd(Animator animation) {
		// Android also calls this after a cancel.
		targetView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

}
