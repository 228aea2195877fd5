// Stand-in for the gueei android-binding library (obfuscated name "a_2" in observables): one
// span (a ForegroundColorSpan, UnderlineSpan, ...) with the character range it covers. Without
// a range it covers the whole text.
package gueei.binding.observables;

public class a_2 {

	private final Object mSpan;
	private final int mStart;
	private final int mEnd;

	public a_2(Object span) {
		this(span, -1, -1);
	}

	public a_2(Object span, int start, int end) {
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
