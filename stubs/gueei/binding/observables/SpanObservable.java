// Stand-in for the gueei android-binding library: an observable span with its range, used as
// an argument of the HIGHLIGHT_SPAN converter.
package gueei.binding.observables;

import gueei.binding.Observable;

public class SpanObservable extends Observable<a_2> {
	public SpanObservable() {
		super(a_2.class);
	}

	public SpanObservable(a_2 initValue) {
		super(a_2.class, initValue);
	}
}
