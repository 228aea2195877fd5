// Stand-in for the gueei android-binding library (InflateResult): the result of inflating
// a layout with binding attributes. rootView is the root view; the holder keeps every view that carries
// binding statements, so the layout can be bound to a view model, unbound and bound again (as a
// list row reused for another item).
package gueei.binding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class InflateResult {

	/** 布局的根视图 */
	public View rootView;

	private final ArrayList<BindingView> mBindingViews = new ArrayList<BindingView>();
	private final ArrayList<Runnable> mUnbinders = new ArrayList<Runnable>();
	private Object[] mViewModels;

	/**
	 * A view and its binding statements (attribute name to statement text), in registry order.
	 */
	public static final class BindingView {
		public final View view;
		public final Map<String, String> statements;

		BindingView(View view, Map<String, String> statements) {
			this.view = view;
			this.statements = statements;
		}
	}

	public void addBindingView(View view, Map<String, String> statements) {
		mBindingViews.add(new BindingView(view, statements));
	}

	public List<BindingView> getBindingViews() {
		return Collections.unmodifiableList(mBindingViews);
	}

	/**
	 * Registers what undoes one binding (unsubscribing an observer, removing an adapter).
	 */
	public void addUnbinder(Runnable unbinder) {
		mUnbinders.add(unbinder);
	}

	public Object[] getViewModels() {
		return mViewModels;
	}

	void setViewModels(Object[] viewModels) {
		mViewModels = viewModels;
	}

	/**
	 * Detaches the views from the view models they are bound to.
	 */
	public void unbind() {
		for (Runnable unbinder : mUnbinders) {
			unbinder.run();
		}
		mUnbinders.clear();
		mViewModels = null;
	}
}
