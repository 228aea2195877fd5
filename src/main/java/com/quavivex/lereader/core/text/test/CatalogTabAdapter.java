/*
 * Supplies the catalog panel's tabs from a list of tag strings, one tab per tag. createTabView
 * builds the title view for three known tags. createContentView inflates each tab's page: a
 * ListView with background and loading views. Only the catalog tab gets the panel's catalogAdapter
 * and a click listener.
 */
package com.quavivex.lereader.core.text.test;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavivex.bookformats.R;

import java.util.ArrayList;

final class CatalogTabAdapter extends BaseViewPagerTabHostAdapter {
	final CatalogPanel host;
	public ArrayList<String> tags;

	/**
	 * The list is taken as given, raw type included; null becomes an empty list, so getCount then
	 * returns 0.
	 */
	public CatalogTabAdapter(CatalogPanel host, ArrayList titles) {
		this.host = host;
		this.tags = titles;
		if (tags == null) {
			tags = new ArrayList<String>();
		}
	}

	/**
	 * Example: position 2 gives ITEM_VIEW_TAG_2, the plain tag set on that tab's content view.
	 */
	public static String itemViewTag(int pos) {
		return "ITEM_VIEW_TAG_" + pos;
	}

	@Override
	public View createTabView(int index) {
		// Any tag other than the three below yields null, and the bookmark tab gets no background
		// resource.
		View view = null;
		String tag = getTabTitle(index);
		// 添加标签栏Item显示
		if (tag.equals("TAG_CATALOG")) {
			view = host.createTabTitleView(R.string.btn_text_catalog);
			view.setBackgroundResource(R.drawable.ic_reader_catalog_item_bg);
		} else if (tag.equals("TAG_DIGEST")) {
			view = host.createTabTitleView(R.string.btn_text_bookdigest);
			view.setBackgroundResource(R.drawable.ic_reader_catalog_item_bg);
		} else if (tag.equals("TAG_BOOKMARK")) {
			view = host.createTabTitleView(R.string.btn_text_bookmark);
		}
		return view;
	}

	@Override
	public String getTabTitle(int position) {
		return tags.get(position);
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public View createContentView(int position) {
		String tag = getTabTitle(position);
		LayoutInflater mInflater = LayoutInflater.from(host.context);
		View contentView = mInflater.inflate(R.layout.reader_catalog_tab_item_lay, null);
		ListView mListView = (ListView) contentView.findViewById(R.id.reader_catalog_lv);
		ImageView mBackGroundView = (ImageView) contentView.findViewById(R.id.reader_catalog_lv_bg);
		contentView.setTag(itemViewTag(position));

		TabContentHolder contentHolder = new TabContentHolder(host);

		contentHolder.listView = mListView;
		contentHolder.backgroundView = mBackGroundView;
		contentHolder.loadingView = contentView.findViewById(R.id.reader_catalog_loading_lay);
		// The holder is stored with the layout id as key, beside the string tag, so both can be
		// read from the same view.
		contentView.setTag(R.layout.reader_catalog_tab_item_lay, contentHolder);

		mListView.setRecyclerListener(new CatalogRecyclerListener(this));
		CatalogItemClickListener itemClickListener = null;
		if (tag.equals("TAG_CATALOG")) {
			mListView.setAdapter(host.catalogAdapter);
			itemClickListener = new CatalogItemClickListener(this, mListView);
		}
		// Tabs other than the catalog get a null listener, so their rows react to no click.
		mListView.setOnItemClickListener(itemClickListener);
		return contentView;
	}
}
