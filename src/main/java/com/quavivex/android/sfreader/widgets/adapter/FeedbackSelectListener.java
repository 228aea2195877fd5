/*
 * Receives an entry's score, with 1 for the satisfied button or 2 for the unsatisfied one.
 */
package com.quavivex.android.sfreader.widgets.adapter;

/**
 * 列表适配器点击评分回调
 */
public interface FeedbackSelectListener {
	public void onSelected(Integer score, int type);
}
