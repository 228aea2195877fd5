// Stand-in for the gueei android-binding library (Binder): the entry point.
// init(Application, DefaultKernel) sets the library up; inflateView(Context, layoutId, parent, attach)
// inflates a layout and keeps its binding attributes (namespace
// "http://www.gueei.com/android-binding/", e.g. binding:text="bBookName",
// binding:onClick="bReadClick", binding:itemSource="bItems"); bindView(Context, InflateResult, viewModels...) ties
// those views to the public observable and command fields of the view models.
package gueei.binding;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gueei.binding.kernel.DefaultKernel;

public final class Binder {

	private static Application sApplication;
	private static DefaultKernel sKernel;
	private static Handler sUiHandler;

	private Binder() {
	}

	public static synchronized void init(Application application, DefaultKernel kernel) {
		sApplication = application;
		sKernel = kernel;
	}

	public static Application getApplication() {
		return sApplication;
	}

	public static synchronized DefaultKernel getKernel() {
		if (sKernel == null) {
			sKernel = new DefaultKernel();
		}
		return sKernel;
	}

	/**
	 * Inflates layoutId like LayoutInflater.inflate, keeping the views that carry binding
	 * attributes in the result.
	 */
	public static InflateResult inflateView(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
		InflateResult result = new InflateResult();
		LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
		inflater.setFactory2(new BindingLayoutFactory(inflater, result, getKernel()));
		result.rootView = inflater.inflate(layoutId, parent, attachToRoot);
		return result;
	}

	/**
	 * Binds an inflated layout to the view models; a statement names a field of the first view
	 * model that has it. A holder already bound is unbound first.
	 */
	public static void bindView(Context context, InflateResult holder, Object... viewModels) {
		holder.unbind();
		holder.setViewModels(viewModels);
		DefaultKernel kernel = getKernel();
		for (InflateResult.BindingView bindingView : holder.getBindingViews()) {
			kernel.bindView(context, bindingView, viewModels, holder);
		}
	}

	/**
	 * Inflates layoutId and binds it to the view models; returns the root view.
	 */
	public static View bindLayout(Context context, int layoutId, ViewGroup parent, Object... viewModels) {
		InflateResult holder = inflateView(context, layoutId, parent, false);
		bindView(context, holder, viewModels);
		return holder.rootView;
	}

	/**
	 * Runs action at once on the UI thread, or posts it there from another thread.
	 */
	public static void runOnUiThread(Runnable action) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			synchronized (Binder.class) {
				if (sUiHandler == null) {
					sUiHandler = new Handler(Looper.getMainLooper());
				}
			}
			sUiHandler.post(action);
		}
	}
}
