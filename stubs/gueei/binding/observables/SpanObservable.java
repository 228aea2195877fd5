// Stand-in for the gueei android-binding library: an observable span with its range, used as
// an argument of the HIGHLIGHT_SPAN converter.
package gueei.binding.observables;

import gueei.binding.Observable;

public class SpanObservable extends Observable<SpanRange> {
	public SpanObservable() {
		super(SpanRange.class);
	}

	public SpanObservable(SpanRange initValue) {
		super(SpanRange.class, initValue);
	}
}
