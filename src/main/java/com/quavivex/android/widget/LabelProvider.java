package com.quavivex.android.widget;

/**
 * Implemented by items that can report their own text label.
 */
public interface LabelProvider {

	/**
	 * Get item label.
	 * 
	 */
	String getLabel();

}
