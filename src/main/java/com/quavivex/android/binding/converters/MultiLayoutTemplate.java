/*
 * Serves list rows from two wrapped layout templates: position 0 uses the first and every other
 * position the second, both for layout and type ids and for post-inflate work. The base default
 * layout is the first template's; the array needs one entry, and two once any later row appears.
 */
package com.quavivex.android.binding.converters;

import gueei.binding.InflateResult;
import gueei.binding.viewAttributes.templates.LayoutTemplate;

final class MultiLayoutTemplate extends LayoutTemplate {

	private LayoutTemplate[] mLayouts;

	public MultiLayoutTemplate(LayoutTemplate[] layouts) {
		super(layouts[0].getDefaultLayoutId());
		mLayouts = layouts;
	}

	@Override
	public final void onAfterInflate(InflateResult holder, int index) {
		// Chooses the template the same way as getLayoutId; for example, index 0 goes to template 0
		// and index 5 goes to template 1.
		int nLayoutid = index == 0 ? 0 : 1;
		mLayouts[nLayoutid].onAfterInflate(holder, index);
	}

	@Override
	public final int getLayoutTypeId(int position) {
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public final int getLayoutId(int position) {
		if (position == 0) {
			return mLayouts[0].getDefaultLayoutId();
		} else {
			return mLayouts[1].getDefaultLayoutId();
		}
	}

	@Override
	public final int getTemplateCount() {
		return mLayouts.length;
	}
}
