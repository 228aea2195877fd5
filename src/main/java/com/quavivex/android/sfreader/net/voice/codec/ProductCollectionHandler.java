/*
 * Builds one ProductCollection from an audiobook detail reply: a Summary element becomes a
 * BookInfo set on the collection, and each Product element becomes a Product added to it. A start
 * tag opens the current Summary or Product, the end tags of its children fill that object, and the
 * element's own end tag closes it. Tag names match case-insensitively, and the collection is
 * created at the first Summary or Product start tag.
 */
package com.quavivex.android.sfreader.net.voice.codec;

import com.quavivex.android.sfreader.entity.BookInfo;
import com.quavivex.android.sfreader.entity.Product;
import com.quavivex.android.sfreader.entity.ProductCollection;

/**
 * 有声读物详情：Summary元素中的Title、Author、Cover、Description、Category，以及每个Product元素中的
 * ID、TITLE、Cover
 */
public final class ProductCollectionHandler extends VoiceXmlHandler<ProductCollection> {

	/**
	 * The Summary being filled; it is set at its start tag and cleared at its end tag.
	 */
	private BookInfo summary;

	/**
	 * The Product being filled; while it is set, it takes child tags ahead of the summary.
	 */
	private Product product;

	@Override
	protected void onStart(String tag) {
		if (tag.equalsIgnoreCase("Summary")) {
			summary = new BookInfo();
			collection().setSummary(summary);
		} else if (tag.equalsIgnoreCase("Product")) {
			product = new Product();
			collection().addProduct(product);
		}
	}

	@Override
	protected void onEnd(String tag, String text) {
		// The end tags of Summary and Product are checked first, so that closing tag clears the
		// current object instead of being read as a field.
		if (tag.equalsIgnoreCase("Summary")) {
			summary = null;
		} else if (tag.equalsIgnoreCase("Product")) {
			product = null;
		} else if (product != null) {
			if (tag.equalsIgnoreCase("ID")) {
				product.setId(text);
			} else if (tag.equalsIgnoreCase("Title")) {
				product.setTitle(text);
			} else if (tag.equalsIgnoreCase("Cover")) {
				product.setCover(text);
			}
		} else if (summary != null) {
			if (tag.equalsIgnoreCase("Title")) {
				summary.setTitle(text);
			} else if (tag.equalsIgnoreCase("Author")) {
				summary.setAuthor(text);
			} else if (tag.equalsIgnoreCase("Cover")) {
				summary.setCover(text);
			} else if (tag.equalsIgnoreCase("Description")) {
				summary.setDescription(text);
			} else if (tag.equalsIgnoreCase("Category")) {
				summary.setCategory(text);
			}
		}
	}

	private ProductCollection collection() {
		if (result == null) {
			result = new ProductCollection();
		}
		return result;
	}
}
