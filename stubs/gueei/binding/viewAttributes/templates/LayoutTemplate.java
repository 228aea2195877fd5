// Stand-in for the gueei android-binding library (viewAttributes.templates.LayoutTemplate):
// the row layout of a bound list (binding:itemTemplate). This one
// uses a single layout for every row; subclasses may pick a layout per position.
package gueei.binding.viewAttributes.templates;

import gueei.binding.InflateResult;

public class LayoutTemplate {

	private final int mDefaultLayoutId;

	public LayoutTemplate(int defaultLayoutId) {
		mDefaultLayoutId = defaultLayoutId;
	}

	public int getDefaultLayoutId() {
		return mDefaultLayoutId;
	}

	/**
	 * Layout of the row at position.
	 */
	public int getLayoutId(int position) {
		return mDefaultLayoutId;
	}

	/**
	 * Row type of position, from 0 to getTemplateCount() - 1; rows of one type share views.
	 */
	public int getLayoutTypeId(int position) {
		return 0;
	}

	public int getTemplateCount() {
		return 1;
	}

	/**
	 * Called once for each new row view, after inflating and before binding.
	 */
	public void onAfterInflate(InflateResult holder, int position) {
	}
}
