/*
 * Supplies spans for a HIGHLIGHT_SPAN converter: whatever the tag, it returns one SpanRange
 * wrapping an UnderlineSpan.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.text.style.UnderlineSpan;

import gueei.binding.converters.HIGHLIGHT_SPAN;
import gueei.binding.observables.SpanRange;

import java.util.ArrayList;
import java.util.List;

final class UnderlineSpanCreatorCommand extends HIGHLIGHT_SPAN.SpanListCreatorCommand {
	final ContentInfoViewModelLeyue viewModel;
	
	UnderlineSpanCreatorCommand(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}
	@Override
	public final List<SpanRange> onCreateSpanList(int tag) {
		// A new list and span are built on every call, so no span object is shared between bound
		// texts.
		List<SpanRange> result = new ArrayList<SpanRange>();
		result.add(new SpanRange(new UnderlineSpan()));
		return result;
	}
}
