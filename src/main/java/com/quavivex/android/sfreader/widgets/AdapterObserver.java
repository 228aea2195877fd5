/*
 * Rebuilds a Workspace's pages from its adapter whenever the adapter reports a data change. Each
 * rebuild removes every page and resets to page zero. It then groups adapter items into horizontal
 * rows of itemsPerPage equal-weight slots and attaches a PageClickListener to each item. Finally
 * it asks the workspace to notify its page change and lay out again.
 */
package com.quavivex.android.sfreader.widgets;

import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

final class AdapterObserver extends DataSetObserver {

	private AdapterObserver(Workspace owner) {
		super();
		workspace = owner;
	}

	/**
	 * Package-level constructor; the byte argument is never read and only selects this overload.
	 */
	AdapterObserver(Workspace owner, byte ignored) {
		this(owner);
	}

	@Override
	public final void onChanged() {
		int pageCount;
		int page;
		if (workspace.adapter == null) {
			return;
		}
		workspace.removeAllViews();
		workspace.currentPage = 0;
		if (workspace.adapter.getCount() == 0) {
			return;
		}
		if (workspace.adapter == null || workspace.adapter.getCount() == 0) {
			pageCount = 0;
		} else {
			// Ceiling division, which needs itemsPerPage above zero: 7 items at 3 per page give 1
			// + 6/3 = 3 pages.
			pageCount = 1 + (-1 + workspace.adapter.getCount()) / workspace.itemsPerPage;
		}
		page = 0;
		while (page < pageCount) {
			BaseAdapter adapter = workspace.adapter;
			int perPage = workspace.itemsPerPage;
			LinearLayout pageLayout = new LinearLayout(workspace.getContext());
			pageLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			pageLayout.setOrientation(LinearLayout.HORIZONTAL);
			pageLayout.setWeightSum(perPage);
			pageLayout.setGravity(Gravity.CENTER_VERTICAL);
			for (int slot = 0; slot < perPage; slot++) {
				int position = page * perPage + slot;
				// The last page may be short: with 7 items at 3 per page, page 2 gets only
				// position 6 before the loop stops.
				if (position >= adapter.getCount()) {
					break;
				}
				View view = adapter.getView(position, null, workspace);
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.weight = 1.0F;
				view.setLayoutParams(params);
				pageLayout.addView(view);
				view.setClickable(true);
				view.setOnClickListener(new PageClickListener(workspace, position, adapter));
			}

			workspace.addView(pageLayout);
			page++;
		}
		workspace.currentPage = 0;
		workspace.notifyPageChanged();
		workspace.requestLayout();
	}

	@Override
	public final void onInvalidated() {
	}

	final Workspace workspace;
}
