package com.quavivex.android.binding.converters;

import gueei.binding.Converter;
import gueei.binding.s;
import gueei.binding.viewAttributes.templates.a_2;

/**
 * 列表头部布局
 */
public class HEADER_VIEW_TEMPELATE extends Converter<a_2> {

	public HEADER_VIEW_TEMPELATE(s<?>[] dependents) {
		super(a_2.class, dependents);
	}

	/**
	 * Casts each argument to a_2 in order and wraps them all, so the argument order decides which
	 * template serves which position.
	 */
	@Override
	public a_2 calculateValue(Object... args) {
		a_2[] templates = new a_2[args.length];
		for (int i = 0; i < args.length; i++) {
			templates[i] = (a_2) args[i];
		}
		return new MultiLayoutTemplate(templates);
	}
}
