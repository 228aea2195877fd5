/*
 * Contract for reading and setting the current TocItem, plus a clear action.
 */
package com.quavivex.lereader.core.text.test;

import com.quavivex.lereader.core.format.TocItem;

public interface CatalogSource{
	void setCatalogItem(TocItem cItem);
	
	void clear();
	
	TocItem getCatalogItem();
}
