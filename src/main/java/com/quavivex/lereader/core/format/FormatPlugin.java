/*
 * Base for book-format readers tied to one file path. Subclasses implement opening, metadata,
 * cover and resource reading. They pass their table of contents and resource names to setTocItems
 * and setResourceNames, which refill lists created once in the constructor. The getters return
 * those live lists, so callers see later refills. markParsed only sets the parsed flag.
 */
package com.quavivex.lereader.core.format;

import com.quavivex.lereader.core.log.Logger2;
import com.quavivex.lereader.core.zip.ZipResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件类型抽象类
 * 
 */
public abstract class FormatPlugin {

	// 这些属性在实现的子类中被设置
	protected boolean parsed;
	protected BookInfo bookInfo; // 书籍基本信息
	protected String encoding = "unknow"; // 默认编码

	// 这些属性基于子类而设置的
	private ArrayList<TocItem> tocItems;
	private ArrayList<String> resourceNames;

	protected String filePath;

	/**
	 * 初始化
	 */
	public FormatPlugin(String pFilePath) {
		// These lists are never reassigned afterwards, so list references already held by callers
		// stay valid.
		tocItems = new ArrayList<TocItem>();
		resourceNames = new ArrayList<String>();

		filePath = pFilePath;

		Logger2.log("FormatPlugin", "set file path: " + filePath);
	}

	public abstract void openFile(String pFilePath);

	public abstract BookInfo loadBookInfo();

	public abstract int indexOfToc(TocItem toc);

	/**
	 * 打开一个url资源
	 */
	public abstract ZipResource openResource(String pUrl);

	public final void markParsed() {
		this.parsed = true;
	}

	public abstract BookCover readCover(String pTitle) throws IOException;

	public final BookInfo getBookInfo() {
		return bookInfo;
	}

	public final ArrayList<TocItem> getTocItems() {
		return tocItems;
	}

	public abstract TocItem getTocItem(int paramInt);

	public final ArrayList<String> getResourceNames() {
		return resourceNames;
	}

	public abstract InputStream openStream();

	protected final void setTocItems(List<TocItem> tocToadd) {
		// A null argument keeps the current entries; an empty list clears them.
		if (tocToadd != null) {
			tocItems.clear();
			tocItems.addAll(tocToadd);
		}
	}

	protected final void setResourceNames(List<String> resToAdd) {
		if (resToAdd != null) {
			resourceNames.clear();
			resourceNames.addAll(resToAdd);
		}
	}
}
