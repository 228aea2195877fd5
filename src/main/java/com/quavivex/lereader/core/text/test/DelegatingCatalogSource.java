/*
 * Passes each CatalogSource call to a delegate given at construction; with a null delegate,
 * getCatalogItem returns null and the other two calls do nothing.
 */
package com.quavivex.lereader.core.text.test;

import com.quavivex.lereader.core.format.TocItem;

final class DelegatingCatalogSource implements CatalogSource {
	private CatalogSource delegate;
	public DelegatingCatalogSource(CatalogSource delegate) {
		this.delegate = delegate;
	}
	@Override
	public TocItem getCatalogItem() {
		return delegate != null ? delegate.getCatalogItem() : null;
	}

	@Override
	public void clear() {
		if (delegate != null) {
			delegate.clear();
		}
	}
	@Override
	public void setCatalogItem(TocItem item) {
		if (delegate != null) {
			delegate.setCatalogItem(item);
		}
	}

}
