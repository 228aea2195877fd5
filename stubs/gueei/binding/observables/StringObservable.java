// Stand-in for the gueei android-binding library: an observable String, empty by default.
package gueei.binding.observables;

import gueei.binding.Observable;

public class StringObservable extends Observable<String> {
	public StringObservable() {
		super(String.class, "");
	}

	public StringObservable(String initValue) {
		super(String.class, initValue);
	}
}
