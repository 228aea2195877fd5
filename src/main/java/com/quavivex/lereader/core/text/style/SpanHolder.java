package com.quavivex.lereader.core.text.style;

import android.text.SpanWatcher;
import android.text.SpannableStringBuilder;

/**
 * The styled text of a parsed document. Layout spans attached to it are {@link SpanWatcher}s, so
 * adding, removing or invalidating a span inside their range tells them to draw again.
 */
public final class SpanHolder extends SpannableStringBuilder {

	public SpanHolder() {
		super();
	}

	/**
	 * Sets the span over start..end. With notify false, a span already set over exactly that range
	 * is left as it is, so watchers get no change for it.
	 */
	public final void addSpan(boolean notify, Object what, int start, int end, int flags) {
		if (!notify && getSpanStart(what) == start && getSpanEnd(what) == end) {
			return;
		}
		setSpan(what, start, end, flags);
	}

	/**
	 * Tells every watcher over the range that the span changed there, without changing the text or
	 * the span, so the parts showing it are drawn again.
	 */
	public final void invalidateRange(Object what, int start, int end, int newStart, int newEnd) {
		int from = Math.max(0, Math.min(start, newStart));
		int to = Math.min(length(), Math.max(end, newEnd));
		SpanWatcher[] watchers = getSpans(from, to, SpanWatcher.class);
		for (SpanWatcher watcher : watchers) {
			watcher.onSpanChanged(this, what, start, end, newStart, newEnd);
		}
	}
}
