/*
 * Holds an attachment's size and path as public fields with no behavior.
 */
package com.quavivex.android.sfreader.model2;

public final class AttachmentInfo {

	/**
	 * 附件大小
	 */
	public int size;
	
	/**
	 * 路径
	 */
	public String path;
}
