/*
 * Forwards selection events to the user's listener, folding endless positions into real indices.
 * With no user listener set, events are dropped.
 */
package com.quavivex.android.sfreader.widgets;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectionRelay implements AdapterView.OnItemSelectedListener {
	final ReaderGallery gallery;
	
	GallerySelectionRelay(ReaderGallery gg){
		gallery=gg;
	}
	
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view,
            int position, long id) {
        if (gallery.userItemSelectedListener != null) {
            int position2 = 0;
            // Same folding as for clicks: with columns 3, position 5 gives 2, and one column or
            // fewer gives 0.
            if(gallery.columns > 1){
            	position2 = position % gallery.columns;
            }
            // Unlike the click relay, this passes the original id through unchanged.
            gallery.userItemSelectedListener.onItemSelected(
                adapterView, view, position2, id);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        if (gallery.userItemSelectedListener != null) {
        	gallery.userItemSelectedListener.onNothingSelected(
                adapterView);
        }
    }
}
