/*
 * Feeds PDF pages to a list view: each position gets a PdfPageView, reused from convertView where
 * possible, and is told its page and size. Each page's size is asked of the core once and then
 * kept for the adapter's life.
 */
package com.quavivex.lereader.core.pdf;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavivex.lereader.core.pdf.jni.MuPDFCore;

/**
 * The pages of a PDF document as {@link PdfPageView}s. Page sizes are read once and kept.
 */
public class PdfPageAdapter extends BaseAdapter {

	private final Context context;
	private final MuPDFCore core;
	private final ProgressBarCustomizer customizer;
	/**
	 * Keyed by page index and filled on the first request for that page.
	 */
	private final SparseArray<PointF> pageSizes = new SparseArray<PointF>();

	public PdfPageAdapter(Context context, MuPDFCore core, ProgressBarCustomizer customizer) {
		this.context = context;
		this.core = core;
		this.customizer = customizer;
	}

	@Override
	public int getCount() {
		return core.countPages();
	}

	@Override
	public Object getItem(int position) {
		// Pages have no item object; callers go by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private PointF pageSize(int position) {
		PointF size = pageSizes.get(position);
		if (size == null) {
			size = core.getPageSize(position);
			pageSizes.put(position, size);
		}
		return size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view of any other kind is ignored and a new page view is made.
		PdfPageView view = convertView instanceof PdfPageView ? (PdfPageView) convertView : new PdfPageView(context, core, customizer);
		view.setPage(position, pageSize(position));
		return view;
	}
}
