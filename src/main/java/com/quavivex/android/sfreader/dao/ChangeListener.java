/*
 * Callback with one no-argument method, run when watched data changes.
 */
package com.quavivex.android.sfreader.dao;

/**
 * 状态改变监听
 */
public interface ChangeListener {
	public void onChanged();
}
