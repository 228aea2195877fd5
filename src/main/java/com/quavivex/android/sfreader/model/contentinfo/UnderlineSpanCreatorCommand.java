package com.quavivex.android.sfreader.model.contentinfo;

import android.text.style.UnderlineSpan;

import gueei.binding.converters.HIGHLIGHT_SPAN;
import gueei.binding.observables.a_2;

import java.util.ArrayList;
import java.util.List;

final class UnderlineSpanCreatorCommand extends HIGHLIGHT_SPAN.SpanListCreatorCommand {
	final ContentInfoViewModelLeyue viewModel;
	
	UnderlineSpanCreatorCommand(final ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		viewModel = paramContentInfoViewModelLeyue;
	}
	@Override
	public final List<a_2> onCreateSpanList(int tag) {
		List<a_2> result = new ArrayList<a_2>();
		result.add(new a_2(new UnderlineSpan()));
		return result;
	}
}
