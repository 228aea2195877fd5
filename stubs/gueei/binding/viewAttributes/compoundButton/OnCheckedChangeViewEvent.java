// Stand-in for the gueei android-binding library: the checked-change event of a CompoundButton.
// All events made for one button share one listener list, so binding:checked and
// binding:onCheckedChange (and any later event made for the button) are all told.
package gueei.binding.viewAttributes.compoundButton;

import android.widget.CompoundButton;

import gueei.binding.Command;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnCheckedChangeViewEvent implements CompoundButton.OnCheckedChangeListener {

	private static final Map<CompoundButton, List<CompoundButton.OnCheckedChangeListener>> sListeners = new WeakHashMap<CompoundButton, List<CompoundButton.OnCheckedChangeListener>>();

	private final CompoundButton mView;
	private final List<CompoundButton.OnCheckedChangeListener> mListeners;

	public OnCheckedChangeViewEvent(CompoundButton view) {
		mView = view;
		synchronized (sListeners) {
			List<CompoundButton.OnCheckedChangeListener> listeners = sListeners.get(view);
			if (listeners == null) {
				listeners = new CopyOnWriteArrayList<CompoundButton.OnCheckedChangeListener>();
				sListeners.put(view, listeners);
			}
			mListeners = listeners;
		}
		view.setOnCheckedChangeListener(this);
	}

	public CompoundButton getView() {
		return mView;
	}

	public void addListener(CompoundButton.OnCheckedChangeListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(CompoundButton.OnCheckedChangeListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * Runs command with the listener arguments (button, isChecked) on every change; returns the listener added.
	 */
	public CompoundButton.OnCheckedChangeListener addCommand(final Command command) {
		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				command.Invoke(buttonView, buttonView, isChecked);
			}
		};
		addListener(listener);
		return listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (CompoundButton.OnCheckedChangeListener listener : mListeners) {
			listener.onCheckedChanged(buttonView, isChecked);
		}
	}
}
