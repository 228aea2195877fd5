/*
 * A zip entry resource that also carries a book's title and author; entry lookup and reading come
 * from ZipResource, and only the title has a getter.
 */
package com.quavivex.lereader.core.zip;

/**
 * 在zip里面的，属于一本书的资源
 * 
 */
public final class ZipBookResource extends ZipResource {

	private static final long serialVersionUID = -2492192809223663472L;

	protected String title;
	protected String author;

	public ZipBookResource(String pZipPath, String pEntrySuffix, String pTitle, String pAuthor) {
		super(pZipPath, pEntrySuffix);

		this.title = pTitle;
		this.author = pAuthor;
	}

	public final String getTitle() {
		return this.title;
	}

}
