package com.quavivex.book.ceb.util;

/**
 * ceb文件的常量
 */
public final class CebConstants {

	private CebConstants() {
	}

	/**
	 * 书籍信息文件在目录表中的入口名称
	 */
	public static final String OPF_ENTRY = "book.opf";
}
