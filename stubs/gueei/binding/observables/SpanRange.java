// Stand-in for the gueei android-binding library (observables.SpanRange): one
// span (a ForegroundColorSpan, UnderlineSpan, ...) with the character range it covers. Without
// a range it covers the whole text.
package gueei.binding.observables;

public class SpanRange {

	private final Object mSpan;
	private final int mStart;
	private final int mEnd;

	public SpanRange(Object span) {
		this(span, -1, -1);
	}

	public SpanRange(Object span, int start, int end) {
		mSpan = span;
		mStart = start;
		mEnd = end;
	}

	public Object getSpan() {
		return mSpan;
	}

	public int getStart() {
		return mStart;
	}

	public int getEnd() {
		return mEnd;
	}

	/**
	 * True when the span covers the whole text.
	 */
	public boolean isWholeText() {
		return mStart < 0 || mEnd < 0;
	}
}
