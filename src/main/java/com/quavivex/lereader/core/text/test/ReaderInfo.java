/*
 * Serializable holder of a title and a summary; only the title can be set from outside and only
 * the summary can be read.
 */
package com.quavivex.lereader.core.text.test;

import java.io.Serializable;

public final class ReaderInfo implements Serializable {

	private static long serialVersionUID = 5631198658119793605L;

	private String title;
	private String summary;


	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSummary() {
		return summary;
	}
}
