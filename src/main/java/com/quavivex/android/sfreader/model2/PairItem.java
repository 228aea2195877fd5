/*
 * Serializable pair of key and value strings, with no behavior.
 */
package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

public final class PairItem implements Serializable {

	/**
	 * 键
	 */
	public String key;
	
	/**
	 * 值
	 */
	public String value;
}
