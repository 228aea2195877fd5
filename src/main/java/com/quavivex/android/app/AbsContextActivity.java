package com.quavivex.android.app;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import gueei.binding.Binder;
import gueei.binding.InflateResult;

/**
 * Activity基类：管理生命周期监听者，并可把布局绑定到视图模型后作为根视图
 */
public abstract class AbsContextActivity extends Activity {

	private final ArrayList<ActivityLifeCycleListener> mLifeCycleListeners = new ArrayList<ActivityLifeCycleListener>();
	/** setAndBindRootView绑定的布局，销毁时解除绑定 */
	private InflateResult mRootBinding;

	/**
	 * Registers listener to hear of this activity's destruction; a listener already registered is
	 * not added twice.
	 */
	public void registerLifeCycleListener(ActivityLifeCycleListener listener) {
		if (listener != null && !mLifeCycleListeners.contains(listener)) {
			mLifeCycleListeners.add(listener);
		}
	}

	public void unregisterLifeCycleListener(ActivityLifeCycleListener listener) {
		mLifeCycleListeners.remove(listener);
	}

	/**
	 * Inflates layoutId, binds it to the view models and makes it the content view. The binding
	 * ends with the activity.
	 * 
	 * @return the root view of the layout
	 */
	public View setAndBindRootView(int layoutId, Object... viewModels) {
		if (mRootBinding != null) {
			mRootBinding.unbind();
		}
		mRootBinding = Binder.inflateView(this, layoutId, null, false);
		Binder.bindView(this, mRootBinding, viewModels);
		setContentView(mRootBinding.rootView);
		return mRootBinding.rootView;
	}

	@Override
	protected void onDestroy() {
		// A copy, since listeners usually unregister themselves while being told.
		ArrayList<ActivityLifeCycleListener> listeners = new ArrayList<ActivityLifeCycleListener>(mLifeCycleListeners);
		mLifeCycleListeners.clear();
		for (ActivityLifeCycleListener listener : listeners) {
			listener.onActivityDestroy();
		}
		if (mRootBinding != null) {
			mRootBinding.unbind();
			mRootBinding = null;
		}
		super.onDestroy();
	}
}
