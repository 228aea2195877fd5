// Stand-in for the gueei android-binding library: an observable Boolean, false by default.
package gueei.binding.observables;

import gueei.binding.Observable;

public class BooleanObservable extends Observable<Boolean> {
	public BooleanObservable() {
		super(Boolean.class, false);
	}

	public BooleanObservable(boolean initValue) {
		super(Boolean.class, initValue);
	}
}
