/*
 * Fills a tab's empty container with a view from viewFactory the first time the tab is shown, and
 * animates from the previous tab's container to the new one through AnimationHelper.
 * currentContent tracks the shown tab's content view. An outgoing BasePanelView is soft detached.
 * A TabViewCleaner built from the old view and the new container is passed to the transition and
 * stored as the container's tag. A detach while resources are unreleased is logged as a warning.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.quavivex.android.sfreader.animation.AnimationCallback;
import com.quavivex.android.sfreader.animation.AnimationHelper;
import com.quavivex.android.sfreader.ui.common.BasePanelView;

public class TabHost extends BaseTabHost {

	private ViewProvider viewFactory;
	private boolean resourcesReleased = false;

	View currentContent;
	boolean animationEnabled = false;

	public TabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabHost(Context context) {
		super(context);
	}

	@Override
	public void setCurrentTab(int index) {
		// 是否发送TAB变化的消息。
		boolean dispatch = index != getCurrentTab(); // 必须首先调用
		super.setCurrentTab(index);
		// 如果没有变化且还没有内容，也要分发TAB变化以加载内容。
		if (!dispatch && currentContent == null) {
			dispatchTabChanged(getCurrentTabTag());
		}
	}

	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		// Forwards focus changes only when a current tab view exists.
		if (getCurrentView() != null) {
			super.dispatchWindowFocusChanged(hasFocus);
		}
	}

	/**
	 * 可以同时加载两个TAB上的内容为了动画效果。
	 */
	@Override
	protected void dispatchTabChanged(String tabId) {
		if (viewFactory != null) {
			ViewGroup containView = (ViewGroup) getCurrentView();
			if (containView != null) {
				boolean needAdd = false;
				View newView = null;
				if (containView.getChildCount() > 0) {
					newView = containView.getChildAt(0);
				} else {
					// A new view is being created, so the release flag is cleared and
					// onDetachedFromWindow will warn until resources are released.
					resourcesReleased = false;
					needAdd = true;
					newView = viewFactory != null ? viewFactory.getView()
							: null;
				}

				if (this.currentContent != null) {
					final View lastView = currentContent;
					ViewGroup lastParent = (ViewGroup) lastView.getParent();
					currentContent = newView;
					// 在动画执行之前，先清除动画。避免被覆盖。
					clearViewAnimation(lastParent);
					clearViewAnimation(containView);
					if (lastView instanceof BasePanelView) {
						((BasePanelView) lastView).setSoftDetached(true);
					}
					TabViewCleaner cleaner = new TabViewCleaner(this,
							lastView, containView);
					containView.setTag(cleaner);
					// Container ids decide the direction: a new container with a larger id than
					// the old one plays as backward.
					boolean backward = containView.getId() > lastParent.getId();
					AnimationHelper.playTransition(getContext(), lastParent,
							containView, backward, cleaner);
				} else {
					currentContent = newView;
				}
				// A freshly created view is only added; a reused BasePanelView is taken out of
				// soft detachment.
				if (needAdd) {
					containView.addView(newView);
				} else if (currentContent instanceof BasePanelView) {
					((BasePanelView) currentContent).setSoftDetached(false);
				}
			}
		}
		super.dispatchTabChanged(tabId);
	}

	/**
	 * A pending animation that has not started yet has its completion callback, stored in the tag,
	 * run now, so clearing the animation does not skip it.
	 */
	private static void clearViewAnimation(View lastParent) {
		if (lastParent != null) {
			Animation lastParentAnim = lastParent.getAnimation();
			if (lastParentAnim != null && !lastParentAnim.hasStarted()) {
				if (lastParent.getTag() instanceof AnimationCallback) {
					((AnimationCallback) lastParent.getTag()).onComplete();
					lastParent.setTag(null);
				}
			}
			lastParent.clearAnimation();
			lastParent.setAnimation(null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (!resourcesReleased) {
			// 资源未释放时记录一条警告日志。
			try {
				// The exception is created only so Log.w records a stack trace of where the detach
				// happened.
				throw new RuntimeException(
						"Not using the TabHost, must call releaseRes()");
			} catch (Exception e) {
				Log.w(getClass().getSimpleName(), e);
			}
		}
	}

}
