/*
 * Makes a ReaderGallery scroll endlessly. The wrapped adapter's real count is stored in
 * gallery.columns, and a count of two or more is reported as Integer.MAX_VALUE. Every position is
 * folded back with modulo before it reaches the wrapped adapter. Data-set observers go straight to
 * the wrapped adapter so its change notices reach the gallery.
 */
package com.quavivex.android.sfreader.widgets;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

final class GalleryAdapterWrapper extends BaseAdapter {
	
	final ReaderGallery gallery;
    private SpinnerAdapter wrapped;
    
    public GalleryAdapterWrapper(ReaderGallery gg, SpinnerAdapter adapter) {
    	gallery=gg;
        this.wrapped = adapter;
    }
    
    @Override
    public final int getCount() {
        if (wrapped != null) {
        	// getCount refreshes gallery.columns, which getItem, getItemId and the click and
        	// selection relays divide by.
        	gallery.columns = wrapped.getCount();
        	if(gallery.columns < 2){
        		return gallery.columns;
        	}
            // endless scrolling once there are at least two items
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // With columns 3, position 7 maps to item 1.
        return wrapped == null ? null : wrapped.getItem(position % gallery.columns);
    }

    @Override
    public final long getItemId(int position) {
        return wrapped == null ? 0 : wrapped.getItemId(position % gallery.columns);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	// Folds with the wrapped count directly, so wrapped must not be null here.
    	position %= wrapped.getCount();
        View view = wrapped.getView(position, convertView, parent);
        
        // A view that already has params must carry Gallery.LayoutParams, or this cast throws.
        Gallery.LayoutParams lp = (Gallery.LayoutParams) view.getLayoutParams();
        if(lp == null){
        	lp = new Gallery.LayoutParams(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - 2, 
        			parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom());
        	view.setLayoutParams(lp);
        }
        // The width is forced on every bind. For example, a 480 px parent with 10 px side padding
        // first gets 458 in new params, then 478 here.
        lp.width = parent.getWidth() - 2;
        return view;
    }
    
    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        if (wrapped != null) {
            wrapped.registerDataSetObserver(observer);
        }
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
    	if (wrapped != null) {
            wrapped.unregisterDataSetObserver(observer);
        }
    }
}
