/*
 * Mutable chapter record of an index and a flag, with position starting at -1.
 */
package com.quavivex.android.sfreader.entity;

public final class ChapterState {
	public ChapterState(int index, boolean flag) {
		this.index = index;
		this.position = -1;
		this.flag = flag;
	}
	
	public int index;
	public int position;
	public boolean flag;
}
