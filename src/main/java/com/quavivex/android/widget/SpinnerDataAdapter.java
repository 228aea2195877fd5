/*
 * Adapter for an AbsSpinner that forwards to a wrapped ListAdapter when one is present. With no
 * wrapped adapter it reports one placeholder row: a padded blank TextView, with a null item and an
 * id of 0. Each data change notifies its own observers and then has the spinner refresh its
 * selected view.
 */
package com.quavivex.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quavivex.android.sfreader.util.DisplayUtils;

final class SpinnerDataAdapter extends BaseAdapter {

    private ListAdapter adapter;
    private SpinnerDataObserver observer = new SpinnerDataObserver(this);
    final AbsSpinner spinner;

	public SpinnerDataAdapter(AbsSpinner host) {
		super();
		this.spinner = host;
	}

	@Override
	public final int getCount() {
        // With no wrapped adapter the count is 1, not 0, so the spinner always has a row to show.
        return adapter != null ? adapter.getCount() : 1;
	}

	@Override
	public final Object getItem(int position) {
        return adapter != null ? adapter.getItem(position) : null;
	}

	@Override
	public final long getItemId(int position) {
        return (adapter != null) ? adapter.getItemId(position) : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        View result;
        if (adapter != null) {
            result = adapter.getView(position, convertView, parent);
        } else {
        	TextView text = new TextView(spinner.getContext());
        	result = text;
        	text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        	// Padding is 10dp left and right and 5dp top and bottom, converted to pixels through
        	// DisplayUtils.
        	text.setPadding(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(5));
        	// Two spaces give the placeholder a line of text height while showing nothing visible.
        	text.setText("  ");
        }
        return result;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Observers are told first, then the spinner redraws its selected view from the new data.
		spinner.updateSelectedView();
	}
}
