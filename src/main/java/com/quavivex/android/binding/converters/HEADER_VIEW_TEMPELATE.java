package com.quavivex.android.binding.converters;

import gueei.binding.Converter;
import gueei.binding.IValueSource;
import gueei.binding.viewAttributes.templates.LayoutTemplate;

/**
 * 列表头部布局
 */
public class HEADER_VIEW_TEMPELATE extends Converter<LayoutTemplate> {

	public HEADER_VIEW_TEMPELATE(IValueSource<?>[] dependents) {
		super(LayoutTemplate.class, dependents);
	}

	/**
	 * Casts each argument to LayoutTemplate in order and wraps them all, so the argument order decides which
	 * template serves which position.
	 */
	@Override
	public LayoutTemplate calculateValue(Object... args) {
		LayoutTemplate[] templates = new LayoutTemplate[args.length];
		for (int i = 0; i < args.length; i++) {
			templates[i] = (LayoutTemplate) args[i];
		}
		return new MultiLayoutTemplate(templates);
	}
}
