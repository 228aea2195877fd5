// Stand-in for the gueei android-binding library: a value computed from other observables
// (its dependents). It recalculates on every get and tells its observers when a dependent
// changes.
package gueei.binding;

import java.util.Collection;

public abstract class Converter<T> extends Observable<T> implements Observer {

	private final IValueSource<?>[] mDependents;

	public Converter(Class<T> type, IValueSource<?>[] dependents) {
		super(type);
		mDependents = dependents != null ? dependents : new IValueSource<?>[0];
		for (IValueSource<?> dependent : mDependents) {
			dependent.subscribe(this);
		}
	}

	public abstract T calculateValue(Object... args);

	public IValueSource<?>[] getDependents() {
		return mDependents;
	}

	@Override
	public T get() {
		Object[] values = new Object[mDependents.length];
		for (int i = 0; i < mDependents.length; i++) {
			values[i] = mDependents[i].get();
		}
		return calculateValue(values);
	}

	/**
	 * A converted value is read-only: setting it only tells the observers to read it again.
	 */
	@Override
	public void set(T newValue, Collection<Object> initiators) {
		notifyChanged(initiators);
	}

	@Override
	public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
		notifyChanged(initiators);
	}
}
