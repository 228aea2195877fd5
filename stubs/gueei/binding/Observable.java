// Stand-in for the gueei android-binding library: a typed value holder. set tells every
// subscribed Observer when the value really changes; notifyChanged tells them in any case.
package gueei.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class Observable<T> implements IObservable<T> {

	private final Class<T> mType;
	private T mValue;
	private final CopyOnWriteArrayList<Observer> mObservers = new CopyOnWriteArrayList<Observer>();

	public Observable(Class<T> type) {
		mType = type;
	}

	public Observable(Class<T> type, T initValue) {
		mType = type;
		mValue = initValue;
	}

	@Override
	public T get() {
		return mValue;
	}

	@Override
	public void set(T newValue) {
		set(newValue, new ArrayList<Object>());
	}

	/**
	 * Sets the value on behalf of the given initiators; observers among them are not told.
	 */
	public void set(T newValue, Collection<Object> initiators) {
		T old = mValue;
		mValue = newValue;
		if (old == null ? newValue != null : !old.equals(newValue)) {
			notifyChanged(initiators);
		}
	}

	public void notifyChanged() {
		notifyChanged(new ArrayList<Object>());
	}

	public void notifyChanged(Collection<Object> initiators) {
		initiators.add(this);
		for (Observer observer : mObservers) {
			if (!initiators.contains(observer)) {
				observer.onPropertyChanged(this, initiators);
			}
		}
	}

	@Override
	public Class<T> getType() {
		return mType;
	}

	@Override
	public void subscribe(Observer observer) {
		mObservers.addIfAbsent(observer);
	}

	@Override
	public void unsubscribe(Observer observer) {
		mObservers.remove(observer);
	}

	@Override
	public String toString() {
		return String.valueOf(mValue);
	}
}
