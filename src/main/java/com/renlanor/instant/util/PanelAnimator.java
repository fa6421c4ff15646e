/*
 * Static controller that slides and fades a shared set of app panels. Callers register views
 * through the setters, then build each offsets array of the form {x0, y0, x1, y1} from measured
 * sizes. Show methods slide a view from (x0, y0) to (x1, y1). Hide methods play the reverse slide
 * while fading alpha to 0, after which HideOnEndListener sets the view INVISIBLE. The hide methods
 * act only on views that are visible and not fully transparent, so that state is what marks a
 * panel as shown, and scheduleDelayedShow posts DelayedShowTask to measure the header and slide it
 * in.
 */
package com.renlanor.instant.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/*
 * 刷新界面类，控制不同view的显示顺序等显示属性,多用动画完成
 */
public class PanelAnimator {
	
	//各个view视图
	public static View rootView, headerView;
	/**
	 * All panel fields are static, so one set of panels is shared by every caller, and each must
	 * be registered before any method that touches it.
	 */
	public static View firstView, thirdView, fourthView, fifthView, sixthView, menuView;
	//菜单的阴影
	public static View menuOverlay;

	//各个View的偏移量（起点与终点坐标）
	public static int[] rootOffsets, headerOffsets;
	/**
	 * Show methods animate from the first point to the second and hide methods the reverse; each
	 * array stays null until its compute method runs.
	 */
	public static int[] firstOffsets, thirdOffsets, fourthOffsets,
			fifthOffsets, sixthOffsets, menuOffsets;
	
	//延迟时间与头部动画时长（毫秒）
	private static long initialDelay = 1500, displayDuration = 2000;
	
	//用于延迟执行任务的handler
	private static Handler handler;
	//延迟执行的任务
	static private Runnable autoShowTask;
	
	//设置头部视图
	public static void setHeaderView(View newHeaderView) {
		headerView = newHeaderView;
	}
	
	//设置根视图
	public static void setRootView(View newRootView) {
		rootView = newRootView;
	}
	
	//设置第一页边框视图
	public static void setFirstView(View newFirstView) {
		firstView = newFirstView;
	}
	
	//第三页
	public static void setThirdView(View newThirdView) {
		thirdView = newThirdView;
	}
	
	//第四页
	public static void setFourthView(View newFourthView) {
		fourthView = newFourthView;
	}

	//第五页
	public static void setFifthView(View newFifthView) {
		fifthView = newFifthView;
	}

	//第六页
	public static void setSixthView(View newSixthView) {
		sixthView = newSixthView;
	}
	
	//设置菜单视图和阴影
	public static void setMenuViews(View newMenuView, View overlay) {
		menuView = newMenuView;
		menuOverlay = overlay;
	}
	
	//滑入显示
	public static void slideIn(View view, int[] offsets) {
		//view显示权限
		view.setVisibility(View.VISIBLE);
		//透明度（0-1）
		view.setAlpha(1);
		// Only one translation is animated: when both x and y differ, the Y animator replaces the
		// X one, and when neither differs the view just appears in place.
		ObjectAnimator animator = null;
		if (offsets[0] != offsets[2])
			animator = ObjectAnimator.ofFloat(view, "translationX",
					offsets[0], offsets[2]);
		if (offsets[1] != offsets[3])
			animator = ObjectAnimator.ofFloat(view, "translationY",
					offsets[1], offsets[3]);
		if (animator != null) {
			//控制动画持续时间
			animator.setDuration(300);
			animator.start();
		}
	}

	//按指定时长滑入显示
	public static void slideInWithDuration(View view, int[] offsets, int duration) {
		view.setVisibility(View.VISIBLE);
		view.setAlpha(1);
		// Same single-axis rule as slideIn, but with the caller's duration; showHeaderPanel passes
		// displayDuration, 2000 ms.
		ObjectAnimator animator = null;
		if (offsets[0] != offsets[2])
			animator = ObjectAnimator.ofFloat(view, "translationX",
					offsets[0], offsets[2]);
		if (offsets[1] != offsets[3])
			animator = ObjectAnimator.ofFloat(view, "translationY",
					offsets[1], offsets[3]);
		if (animator != null) {
			//控制动画持续时间
			animator.setDuration(duration);
			animator.start();
		}
		
	}
	
	//反向滑出
	public static void slideOut(View view, int[] offsets) {
		view.setVisibility(View.VISIBLE);
		view.setAlpha(1);
		// Plays slideIn's motion backwards, from the end point to the start point.
		ObjectAnimator animator = null;
		if (offsets[0] != offsets[2])
			animator = ObjectAnimator.ofFloat(view, "translationX",
					offsets[2], offsets[0]);
		if (offsets[1] != offsets[3])
			animator = ObjectAnimator.ofFloat(view, "translationY",
					offsets[3], offsets[1]);
		animator.setDuration(300);
		animator.start();
	}

	
	//根据不同View得到不同的偏移量
	public static void computeHeaderOffset() {
		// The start y is minus (height + current y), so the header begins wholly above its resting
		// place; e.g. height 120 at y 30 gives {0, -150, 0, 0}. Needs a laid-out header, which is
		// why DelayedShowTask calls this right before showing.
		headerOffsets = new int[] { 0, -headerView.getHeight() - (int)headerView.getY(), 0, -0 };
	}
	
	public static void computeRootOffset(int height) {
		// The motion is along x despite the parameter name: 800 gives {0, 0, -800, 0}, so
		// resetPanels moves the root from 0 to -800 and hideRootPanel moves it back.
		rootOffsets = new int[] { 0, 0, -height, -0 };
	}
	
	//初始化各个偏移量,大部分都沿y为偏移
	public static void computeSlideOffsets() {
		//数组的顺序表示x0,y0,x1,y1
		firstOffsets = new int[] {0, -firstView.getHeight(), 0, 0 };
		menuOffsets = new int[] {0, -menuView.getHeight(), 0, 0 };
		// Third and sixth panels start one height below and rise into place, while the others drop
		// from one height above. Heights read 0 before layout, which would give start equal to end
		// and no motion. Every panel view must be registered before this runs.
		thirdOffsets = new int[] {0, thirdView.getHeight(), 0, 0 };
		fourthOffsets = new int[] {0, -fourthView.getHeight(), 0, 0 };
		fifthOffsets = new int[] {0, -fifthView.getHeight(), 0, 0 };
		sixthOffsets = new int[] {0, sixthView.getHeight(), 0, 0 };
	}
	
	//定时器初始化
	public static void scheduleDelayedShow() {
		//判空
		if (handler == null) {
			//new一个handler
			handler = new Handler();
		}
		//实例化任务
		autoShowTask = new DelayedShowTask();
		//延迟后执行
		handler.postDelayed(autoShowTask, initialDelay);
	}
	
	//显示头部视图
	public static void showHeaderPanel() {
		//判空
		if (headerView != null) {
			headerView.setVisibility(View.VISIBLE);
			// With the 1500 ms post delay, the header settles 3500 ms after scheduleDelayedShow.
			slideInWithDuration(headerView, headerOffsets, (int)displayDuration);
		}
	}

	//重置各个视图的显示与隐藏
	public static void resetPanels() {
		// Hides the fourth, sixth, first and third panels (each only if still shown), then slides
		// the root by rootOffsets, which must already be computed.
		hideFourthPanel();
		hideSixthPanel();
		hideFirstPanelIfShown(firstView);
		hideThirdPanelIfShown(thirdView);
		slideIn(rootView, rootOffsets);
	}
	
	//菜单打开
	public static void showMenuPanel() {
		if (menuView != null) {
			// menuOverlay is used unchecked whenever menuView is set, so both must be registered
			// together.
			slideIn(menuView, menuOffsets);
			// The overlay appears at once, without animation; the menu slides by its own height.
			menuOverlay.setVisibility(View.VISIBLE);
		}
	}

	//菜单关闭
	public static void hideMenuPanel() {
		//先判空再判渐变是否结束，消失时间
		if (menuView != null
				&& (menuView.getAlpha() != 0 )
				&& menuView.getVisibility() != View.INVISIBLE) {
			// After a finished hide the menu is INVISIBLE with alpha 0, so a repeat call does
			// nothing.
			slideOutWithFade(menuView, menuOffsets);
			//阴影消失
			menuOverlay.setVisibility(View.INVISIBLE);
		}
	}

	//第一页开启（第一级开启）
	public static void showFirstPanel() {
		// Skips an already VISIBLE panel, so repeat calls don't restart the slide; a panel hidden
		// by slideOutWithFade ends INVISIBLE and can slide in again.
		if (firstView != null && firstOffsets != null) {
			if (firstView.getVisibility() != View.VISIBLE)
				slideIn(firstView, firstOffsets);
		}
	}

	//第一页隐藏
	public static void hideFirstPanelIfShown(View view) {
		if (view != null
				&& (view.getAlpha() != 0 )
				&& view.getVisibility() != View.INVISIBLE) {
			// Uses firstOffsets whatever view is passed in.
			slideOutWithFade(view, firstOffsets);
		}
	}

	//第三页开启
	public static void showThirdPanel() {
		if (thirdView != null) {
			// thirdOffsets is not checked here, so computeSlideOffsets must have run.
			if (thirdView.getVisibility() != View.VISIBLE)
				slideIn(thirdView, thirdOffsets);
		}
	}

	//第三页隐藏（渐变）
	public static void hideThirdPanelIfShown(View view) {
		if (view != null
				&& (view.getAlpha() != 0)
				&& view.getVisibility() != View.INVISIBLE) {
			slideOutWithFade(view, thirdOffsets);
		}
	}

	//同时显示第一第三页等页面集合函数
	public static void showMainPanels() {
		// Brings in the third panel, removes the menu, brings in the first, hides the fourth and
		// sixth, then shows the header without its slide; headerView must be set.
		showThirdPanel();
		hideMenuPanel();
		showFirstPanel();
		hideFourthPanel();
		hideSixthPanel();
		headerView.setVisibility(View.VISIBLE);
	}
	
	//第四页的切换
	public static void switchFourthView(View newFourthView) {
		// Does nothing for null or an already VISIBLE view. Otherwise it hides the sixth, first
		// and current fourth panels, then adopts the new view using fourthOffsets, which were
		// measured from whichever fourth view was registered when computeSlideOffsets ran.
		if (newFourthView != null
				&& newFourthView.getVisibility() != View.VISIBLE) {
			//隐藏
			hideSixthPanelIfShown(sixthView);
			//隐藏
			hideFirstPanelIfShown(firstView);
			//隐藏
			hideFourthPanelIfShown(fourthView);
			//显示
			fourthView = newFourthView;
			slideIn(fourthView, fourthOffsets);
		}
	}

	public static void hideFourthPanel() {
		hideFourthPanelIfShown(fourthView);
	}

	//第四页隐藏（渐变）
	public static void hideFourthPanelIfShown(View view) {
		if (view != null
				&& (view.getAlpha() != 0 )
				&& view.getVisibility() != View.INVISIBLE) {
			slideOutWithFade(view, fourthOffsets);
		}
	}
	
	//第五页切换
	public static void switchFifthView(View newView) {
		// Needs a fifth view already registered and offsets computed; passing the current fifth
		// view again changes nothing.
		if (fifthView != null
				&& fifthOffsets != null) {
			if (newView != fifthView) {
				hideFifthPanelIfShown(fifthView);
				fifthView = newView;
				slideIn(fifthView, fifthOffsets);
			}
		}
	}

	public static void hideFifthPanelIfShown(View view) {
		if (view != null
				&& (view.getAlpha() != 0)
				&& view.getVisibility() != View.INVISIBLE) {
			slideOutWithFade(view, fifthOffsets);
		}
	}

	public static void switchSixthView(View newView) {
		// Has no guard: it always shows the first panel, hides the fourth and current sixth, then
		// slides newView in with sixthOffsets.
		showFirstPanel();
		hideFourthPanelIfShown(fourthView);
		hideSixthPanelIfShown(sixthView);
		sixthView = newView;
		slideIn(sixthView, sixthOffsets);
	}

	public static void hideSixthPanel() {
		hideSixthPanelIfShown(sixthView);
	}

	public static void hideSixthPanelIfShown(View view) {
		if (view != null
				&& (view.getAlpha() != 0)
				&& view.getVisibility() != View.INVISIBLE) {
			slideOutWithFade(view, sixthOffsets);
		}
	}

	
	/**
	 * Reverses the root slide that resetPanels plays.
	 */
	public static void hideRootPanel() {
		slideOut(rootView, rootOffsets);
	}

	public static boolean isMenuShowing() {
		// Reads visibility only; during a hide's 300 ms fade the menu is still VISIBLE, so this
		// stays true until HideOnEndListener hides it.
		return (menuView != null && menuView.getVisibility() == View.VISIBLE);
	}
	
	public static long getTotalDelay(){
		// 1500 + 2000 = 3500 ms, from scheduling until the header's slide ends.
		return displayDuration+initialDelay;
	}

	public static void fadeOut(View view) {
		// On end the listener sets INVISIBLE, which is the state the hide guards test for.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
		animator.setDuration(300);
		animator.addListener(new HideOnEndListener(view));// 消失时调用绑定的监听器
		animator.start();
	}

	// 滑动，渐变同时，用于消失
	public static void slideOutWithFade(View view, int[] offsets) {
		// Resets the view to visible and opaque first, so a half-faded panel restarts its hide
		// from full; the fade and the reverse slide then run together for 300 ms.
		view.setVisibility(View.VISIBLE);
		view.setAlpha(1);
		ObjectAnimator animator = null;
		fadeOut(view);// 渐变，透明，消失
		if (offsets[0] != offsets[2])
			animator = ObjectAnimator.ofFloat(view, "translationX",
					offsets[2], offsets[0]);
		if (offsets[1] != offsets[3])
			animator = ObjectAnimator.ofFloat(view, "translationY",
					offsets[3], offsets[1]);
		animator.setDuration(300);
		animator.start();
	}

	public static void popIn(View view, float bottom) {
		// This first set, with zero durations, snaps the view to 10% scale and alpha 0 so it
		// starts tiny and clear.
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, "scaleX",
				0.1f);
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY",
				0.1f);
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1,
				0);
		scaleAnimator.setDuration(0);
		scaleYAnimator.setDuration(0);
		alphaAnimator.setDuration(0);
		animatorSet.play(scaleAnimator);
		animatorSet.play(scaleYAnimator);
		animatorSet.play(alphaAnimator);
		animatorSet.start();

		// A single-value ofFloat animates from whatever scale the view has when it starts, up to
		// full size.
		scaleAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1);
		scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1);
		alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
		ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view,
				"translationY", bottom, 0);
		scaleAnimator.setDuration(300);
		scaleYAnimator.setDuration(300);
		alphaAnimator.setDuration(300);
		translationYAnimator.setDuration(300);
		scaleAnimator.setInterpolator(new AccelerateInterpolator());
		scaleYAnimator.setInterpolator(new AccelerateInterpolator());
		alphaAnimator.setInterpolator(new AccelerateInterpolator());
		translationYAnimator.setInterpolator(new AccelerateInterpolator());

		// A started set takes no new steps, so the grow, fade-in and rise run in a set of their own.
		animatorSet = new AnimatorSet();
		animatorSet.play(scaleAnimator);
		animatorSet.play(scaleYAnimator);
		animatorSet.play(alphaAnimator);
		animatorSet.play(translationYAnimator);
		view.setVisibility(View.VISIBLE);
		animatorSet.start();
	}
}
