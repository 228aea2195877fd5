/*
 * List adapter for a book's catalog that reads entries straight from the activity's mList, so that
 * list is its only data source. getView recycles rows through a CatalogViewHolder stored as the
 * row tag, sets the chapter title and shows a flag on chapters whose calpoint is "1" while the
 * activity's mHadOrder is false.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.reader.data.BookCatalog;
import com.quavivex.android.sfreader.R;

public final class CatalogAdapter extends BaseAdapter {

	final BookCatalogListActivity activity;

	public CatalogAdapter(BookCatalogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return activity.mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0l;
	}

	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		CatalogViewHolder holder = null;
		// A null view means there is no row to recycle: inflate one and cache its child views in a
		// holder set as the tag, so recycled rows skip findViewById.
		if (view == null) {
			holder = new CatalogViewHolder(this);
			// Inflated with a null parent, so layout_* attributes on the row's root are not
			// applied.
			view = LayoutInflater.from(activity).inflate(
					R.layout.catalog_list_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.catalog_title);
			holder.subtitleView = (TextView) view
					.findViewById(R.id.catalog_subtitle);
			holder.flagView = (ImageView) view.findViewById(R.id.flag_view);
			view.setTag(holder);
		} else {
			holder = (CatalogViewHolder) view.getTag();
		}
		BookCatalog bc = (BookCatalog) getItem(arg0);
		holder.titleView.setText(bc.getName());
		// Example: calpoint "1" with mHadOrder false shows the flag; calpoint "0", or any calpoint
		// once mHadOrder is true, hides it.
		if (bc.getCalpoint().equals("1") && !activity.mHadOrder) {
			holder.flagView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the flag's layout space, unlike GONE.
			holder.flagView.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
