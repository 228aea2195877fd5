/*
 * Forwards gallery clicks to the user's listener, with the endless position folded into a real
 * index.
 */
package com.quavivex.android.sfreader.widgets;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickRelay implements AdapterView.OnItemClickListener {
	final ReaderGallery gallery;
	
	GalleryItemClickRelay(ReaderGallery gg){
		gallery=gg;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        if (gallery.userItemClickListener != null) {
            int position2 = 0;
            // With one column or fewer the index is always 0. With columns 4, position 9 gives 1.
            if(gallery.columns > 1){
            	position2 = position % gallery.columns;
            }
            // The id is looked up again at the folded index rather than passed through.
            gallery.userItemClickListener.onItemClick(
                adapterView, view, position2, gallery.getAdapter().getItemId(position2));
        }
    }
}
