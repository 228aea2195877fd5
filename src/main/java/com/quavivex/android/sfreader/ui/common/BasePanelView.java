package com.quavivex.android.sfreader.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.binding.app.PreBindViewListener;
import com.quavivex.android.sfreader.model.BaseViewModel;
import com.quavivex.android.sfreader.ui.BaseView;
import com.quavivex.android.sfreader.ui.LifecycleCallback;
import com.quavivex.android.sfreader.ui.common.dialog.CommonDialog;

import gueei.binding.Binder;
import gueei.binding.InflateResult;

/**
 * A panel (a tab page, a title bar) bound to its own view model. Its owner runs onCreate and
 * onDestroy (the pagers through their ViewHandler); the binding ends when the panel is detached,
 * unless the detach is soft (a tab moving away during its transition, see setSoftDetached).
 */
public abstract class BasePanelView extends FrameLayout implements BaseView, LifecycleCallback, PreBindViewListener {

	private boolean mCreated;
	private boolean mSoftDetached;
	private String mTitle;
	private InflateResult mBinding;

	public BasePanelView(Context context) {
		super(context);
	}

	/**
	 * Inflates layoutId as the panel's content and binds it to the view models; listener is told
	 * between inflating and binding.
	 */
	public View bindContentView(int layoutId, PreBindViewListener listener, Object... viewModels) {
		if (mBinding != null) {
			mBinding.unbind();
		}
		FrameLayout container = getContentContainer();
		InflateResult holder = Binder.inflateView(getContext(), layoutId, container, false);
		if (listener != null) {
			listener.onPreBindView(holder.rootView, layoutId);
		}
		Binder.bindView(getContext(), holder, viewModels);
		mBinding = holder;
		container.removeAllViews();
		container.addView(holder.rootView);
		return holder.rootView;
	}

	/**
	 * Where bindContentView puts the content.
	 */
	protected FrameLayout getContentContainer() {
		return this;
	}

	@Override
	public void onPreBindView(View view, int layoutID) {
	}

	/**
	 * A soft detach (true) keeps the panel alive when it leaves its window; set back to false
	 * when it shows again.
	 */
	public void setSoftDetached(boolean softDetached) {
		mSoftDetached = softDetached;
	}

	public boolean isSoftDetached() {
		return mSoftDetached;
	}

	/**
	 * Called when the panel is first created (isFirstInit true) and whenever its screen resumes.
	 */
	public void onActivityResume(boolean isFirstInit) {
	}

	/**
	 * Puts view in the title bar of the screen showing the panel until resetTitleBar.
	 */
	public void setTitleView(View view) {
		if (getContext() instanceof BaseContextActivity) {
			((BaseContextActivity) getContext()).setTitleView(view);
		}
	}

	public void resetTitleBar() {
		if (getContext() instanceof BaseContextActivity) {
			((BaseContextActivity) getContext()).resetTitleBar();
		}
	}

	public void setTitleContent(String text) {
		mTitle = text;
	}

	public String getTitleContent() {
		return mTitle;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mCreated) {
			mCreated = true;
			onActivityResume(true);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mCreated && !mSoftDetached) {
			mCreated = false;
			if (mBinding != null) {
				mBinding.unbind();
				mBinding = null;
			}
		}
	}

	@Override
	public boolean bindDialogViewModel(Context context, BaseViewModel dialogModel) {
		return CommonDialog.createDialog(context, dialogModel);
	}

	/**
	 * Resource id for a name such as "string/app_name", 0 when there is none.
	 */
	@Override
	public int getRes(String num) {
		return getResources().getIdentifier(num, null, getContext().getPackageName());
	}

	/**
	 * Closes the screen showing the panel.
	 */
	@Override
	public void finish() {
		if (getContext() instanceof Activity) {
			((Activity) getContext()).finish();
		}
	}
}
