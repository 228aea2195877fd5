/*
 * Shows or hides views. Hiding always goes through a HideViewTask, which runs at once or is handed
 * to a RunnableAnimationListener on the platform fade_out animation. Null views are ignored.
 */
package com.quavivex.android.sfreader.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quavivex.android.app.BaseApplication;

/**
 * 显示和隐藏界面工具类
 * @Summary 显示和隐藏界面工具类
 */
public final class ViewUtils {
	/**
	 * 简单显示一个视图 将动画设置为null
	 * @Description 
	 * @param visibleView 对应的视图对象
	 */
	public static void showView(View visibleView) {
		if(visibleView != null) {
			visibleView.setAnimation(null);
			visibleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏一个视图
	 * @Description 
	 * @param hiddenView 需要隐藏的视图对象
	 * @param animations 是否隐藏之前需要播放动画
	 */
	public static void hideView(View hiddenView, boolean animations) {
		if(hiddenView != null) {
			// One HideViewTask serves both paths, so the animated and immediate cases share the
			// same hiding step.
			Runnable r = new HideViewTask(hiddenView);
			if(animations) {
				// Loaded with the application context, so it does not depend on the view's own
				// context.
				Animation animation = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), android.R.anim.fade_out);
				RunnableAnimationListener listener = new RunnableAnimationListener(r);
				animation.setAnimationListener(listener );
				hiddenView.startAnimation(animation);
			} else {
				r.run();
			}
		}
	}

}
