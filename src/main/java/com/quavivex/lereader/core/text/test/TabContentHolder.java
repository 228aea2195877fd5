/*
 * Holds the list, background image and loading views of one catalog tab page, stored under a keyed
 * tag on that page.
 */
package com.quavivex.lereader.core.text.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

final class TabContentHolder {
	final CatalogPanel owner;
	public ImageView backgroundView;
	public ListView listView;
	public View loadingView;

	TabContentHolder(CatalogPanel owner) {
		this.owner = owner;
	}
}
