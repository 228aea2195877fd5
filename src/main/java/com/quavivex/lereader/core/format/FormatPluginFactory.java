/*
 * Opens a book file as a format plugin: open builds a BookParser for the path and has it read that
 * file before handing it back.
 */
package com.quavivex.lereader.core.format;

import com.quavivex.lereader.core.zip.BookParser;

/**
 * 格式插件工厂：按书籍文件创建并打开对应的格式插件
 */
public final class FormatPluginFactory {

	private static FormatPluginFactory instance;

	private FormatPluginFactory() {
	}

	public static synchronized FormatPluginFactory getInstance() {
		// The method is synchronized, so two first calls cannot create two instances.
		if (instance == null) {
			instance = new FormatPluginFactory();
		}
		return instance;
	}

	/**
	 * 打开书籍。container、opf和ncx按原样读取，decryptKey不参与打开；
	 * 通过openResource/readCover读出的内容文件由调用者用decryptKey解密。
	 * @param filePath 书籍文件路径
	 * @param decryptKey 内容密钥
	 * @return 已解析的插件；书籍无法解析时目录为空
	 */
	public static FormatPlugin open(String filePath, String decryptKey) {
		FormatPlugin plugin = new BookParser(filePath);
		plugin.openFile(filePath);
		return plugin;
	}
}
