/*
 * Renders a content item's score into the activity's rating bar, looking the bar up again on each
 * call and storing it in the activity's field.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.ContentInfoViewModel;
import com.quavivex.android.sfreader.widgets.ReaderRatingBar;

final class ContentInfoRatingRenderer implements ContentInfoViewModel.IContentInfoRender {
	final ContentInfoActivity activity;

	ContentInfoRatingRenderer(ContentInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void renderRatingBar(ContentInfo item) {

		activity.mRatingBar = (ReaderRatingBar) activity.findViewById(R.id.cartoon_score);
		activity.mRatingBar.setStepSize(0.1f);
		// The mark is halved before it reaches the bar, which steps in tenths, so a mark of 8.6 is
		// shown as a rating of 4.3.
		float mark = Float.valueOf(item.getMark()) / 2;
		activity.mRatingBar.setRating(mark);
	}

}
