/*
 * Plays a page-turn transition between two views: slide animations are chosen by direction,
 * attached to the outgoing and incoming views, and completion is reported through the outgoing
 * view's animation listener.
 */
package com.quavivex.android.sfreader.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtil;

/**
 * 动画雨助手
 * @Summary 动画雨助手
 */
public final class AnimationHelper {
	/**
	 * 显示转换动画
	 * @Description 
	 * @param context 上下文
	 * @param lastView 上一个界面的视图
	 * @param currentView 当前界面的视图
	 * @param isNext 是否往下翻页
	 * @param callback 动画回调接口
	 */
	public static void playTransition(Context context, View lastView, View currentView, boolean isNext, AnimationCallback callback) {
		Animation anim_view_in;
		if (isNext) {
			// from right
			anim_view_in = AnimationUtils.loadAnimation(context, R.anim.page_out_slide_from_right);
		} else {
			// from left
			anim_view_in = AnimationUtils.loadAnimation(context, R.anim.page_out_slide_from_left);
		}
		// Completion is tied to the outgoing view's animation, and that view's handler is used to
		// post the callback, so onComplete runs after lastView finishes sliding.
		anim_view_in.setAnimationListener(new AnimationEndListener(lastView, callback) );

		Animation anim_view_out = isNext ? 
				AnimationUtils.loadAnimation(context, R.anim.page_in_slide_from_left) : 
					AnimationUtils.loadAnimation(context, R.anim.page_in_slide_from_right);

				lastView.setAnimation(anim_view_in);
				currentView.setAnimation(anim_view_out);
				// setAnimation only attaches the animation; the redraw request, which may come
				// from any thread, lets the incoming view start its animation on the next drawn
				// frame.
				currentView.postInvalidate();
				AppUtil.collectGarbage();
	}
	
}
