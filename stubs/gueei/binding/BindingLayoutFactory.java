// Stand-in for the gueei android-binding library: the LayoutInflater factory that creates every
// view carrying binding attributes itself, so that the view and its binding statements can be
// kept in the inflate result (InflateResult) for binding later.
package gueei.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import gueei.binding.kernel.DefaultKernel;

import java.util.Map;

final class BindingLayoutFactory implements LayoutInflater.Factory2 {

	private static final String TAG = "BindingLayoutFactory";
	private static final String[] PREFIXES = { "android.widget.", "android.webkit.", "android.view." };

	private final LayoutInflater mInflater;
	private final InflateResult mHolder;
	private final DefaultKernel mKernel;

	BindingLayoutFactory(LayoutInflater inflater, InflateResult holder, DefaultKernel kernel) {
		mInflater = inflater;
		mHolder = holder;
		mKernel = kernel;
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		Map<String, String> statements = mKernel.readStatements(attrs);
		if (statements.isEmpty()) {
			// No binding here: the inflater creates the view as usual.
			return null;
		}
		View view = createView(name, attrs);
		if (view == null) {
			Log.w(TAG, "cannot create " + name + ", its binding attributes are ignored");
			return null;
		}
		mHolder.addBindingView(view, statements);
		return view;
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return onCreateView(null, name, context, attrs);
	}

	private View createView(String name, AttributeSet attrs) {
		if (name.indexOf('.') >= 0) {
			try {
				return mInflater.createView(name, null, attrs);
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
		for (String prefix : PREFIXES) {
			try {
				return mInflater.createView(name, prefix, attrs);
			} catch (ClassNotFoundException e) {
				// Tries the next package.
			}
		}
		return null;
	}
}
