// Stand-in for the gueei android-binding library: an observable Integer, 0 by default.
package gueei.binding.observables;

import gueei.binding.Observable;

public class IntegerObservable extends Observable<Integer> {
	public IntegerObservable() {
		super(Integer.class, 0);
	}

	public IntegerObservable(int initValue) {
		super(Integer.class, initValue);
	}
}
