/*
 * Binds each table-of-contents entry of the catalog panel to a row of the catalog tab's ListView.
 * Row views are reused through a holder kept in the view tag. Each call sets every row attribute
 * again, so a reused row keeps nothing from its earlier entry.
 */
package com.quavivex.lereader.core.text.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.bookformats.R;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.util.AppContextHolder;

final class CatalogListAdapter extends BaseAdapter {
	final CatalogPanel host;

	CatalogListAdapter(CatalogPanel host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.catalogItems.size();
	}

	@Override
	public Object getItem(int position) {
		return host.catalogItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		CatalogItemHolder holder;
		View converView = contentView;
		// Only a fresh row is inflated and given a holder; a recycled row already carries one in
		// its tag.
		if (converView == null) {
			holder = new CatalogItemHolder(this);
			LayoutInflater mInflater = LayoutInflater.from(host.getContext());
			converView = mInflater.inflate(R.layout.reader_catalog_item_leyue, null);
			holder.titleView = (TextView) converView.findViewById(R.id.catalog_title_tv);
			holder.indexView = (TextView) converView.findViewById(R.id.catalog_title_index_tv);
			converView.setTag(holder);
		} else {
			holder = (CatalogItemHolder) converView.getTag();
		}

		TocItem item = (TocItem) getItem(position);
		// 章节号显示
		if (item.getPageCount() != null) {
			// The index column shows getPageCount and is blanked when that is null.
			holder.indexView.setText(String.valueOf(item.getPageCount()));
		} else {
			holder.indexView.setText("");
		}
		// 章节背景色设置
		if (item.getStartPage() != null) {
			// getStartPage is used as a color for both views; null clears the background.
			holder.titleView.setBackgroundColor(item.getStartPage());
			holder.indexView.setBackgroundColor(item.getStartPage());
		} else {
			holder.titleView.setBackgroundDrawable(null);
			holder.indexView.setBackgroundDrawable(null);
		}
		// 章节标题颜色设置
		if (item.getEndPage() != null) {
			// getEndPage is used as the text color; null falls back to the common_black_6
			// resource.
			holder.titleView.setTextColor(item.getEndPage());
			holder.indexView.setTextColor(item.getEndPage());
		} else {
			holder.titleView.setTextColor(host.getContext().getResources().getColor(R.color.common_black_6));
			holder.indexView.setTextColor(host.getContext().getResources().getColor(R.color.common_black_6));
		}
		// Level 1 or lower keeps the full 11 dp in pixels, and each level above it multiplies by
		// 0.85, so level 3 gets 11 × 0.85 × 0.85 ≈ 7.95 dp worth.
		float textSize = AppContextHolder.dipToPx(11f);
		// 根据item的Level值改变不同文字的大小
		for (int i = 1; i < item.getLevel(); i++) {
			textSize *= 0.85f;
		}
		// The indent grows by 10 dp per level, so level 2 gets 20 dp; the other padding values are
		// copied from the row view.
		int paddingLeft = AppContextHolder.dipToPx(10.0f) * item.getLevel();
		holder.titleView.setPadding(paddingLeft, converView.getPaddingTop(),
				converView.getPaddingRight(), converView.getPaddingBottom());

		// The title text comes from getHref.
		holder.titleView.setText(item.getHref());
		holder.titleView.setTextSize(textSize);
		return converView;
	}
}
