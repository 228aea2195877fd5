/*
 * Animation completion callback that detaches a tab content view from its parent and clears the
 * container's tag. It does this only when the view is still attached, is no longer the host's
 * currentContent, and animations are disabled.
 */
package com.quavivex.android.widget;

import android.view.View;
import android.view.ViewGroup;

import com.quavivex.android.sfreader.animation.AnimationCallback;

final class TabViewCleaner implements AnimationCallback {
	
	final TabHost host;
	
	private final View contentView;
	
	private final ViewGroup container;

	TabViewCleaner(TabHost host, View contentView, ViewGroup container) {
		this.host = host;
		this.contentView = contentView;
		this.container = container;
	}

	@Override
	public final void onComplete() {
		if (contentView.getParent() != null
				&& !contentView.equals(host.currentContent)
				&& !host.animationEnabled) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
			container.setTag(null);
		}
	}

}
