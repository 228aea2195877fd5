/*
 * Handles a tap on a catalog row: it marks the row selected in the adapter, then takes the row's
 * CatalogEntry index and both applies it and saves it as the read setting's mode.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.sfreader.entity.CatalogEntry;
import com.quavivex.android.sfreader.widgets.adapter.CatalogAdapter;

final class CatalogItemClickListener2 implements AdapterView.OnItemClickListener
{
	private final CatalogAdapter catalog;
	final ReaderOverlay reader;

	CatalogItemClickListener2(ReaderOverlay overlay, CatalogAdapter catalogadapter)
	{
		this.reader = overlay;
		this.catalog = catalogadapter;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		this.catalog.setSelectedPosition(position);
		CatalogEntry localCatalogEntry = (CatalogEntry)parent.getItemAtPosition(position);
		// A null item still leaves the row highlighted but changes no mode.
		if (localCatalogEntry != null) {
			int index = localCatalogEntry.index;
			this.reader.readSetting.applyMode(index);
			this.reader.readSetting.saveMode(index);
		}
	}
}
