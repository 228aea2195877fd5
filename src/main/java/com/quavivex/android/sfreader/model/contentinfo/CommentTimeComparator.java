/*
 * Sorts BookCommentInfo entries; each argument is cast directly, so the list must hold only
 * BookCommentInfo.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.BookCommentInfo;

import java.util.Comparator;

// Orders comments by support count, highest first.
final class CommentTimeComparator implements Comparator {
	final ContentInfoViewModelLeyue viewModel;

	CommentTimeComparator(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		this.viewModel = paramContentInfoViewModelLeyue;
	}

	/**
	 * Returns -1 when the first entry has more support, so 10 against 4 puts the 10 first; equal
	 * counts return 0.
	 */
	public final int compare(Object paramObject1, Object paramObject2) {
		if (((BookCommentInfo) paramObject1).getSupportNum() > ((BookCommentInfo) paramObject2)
				.getSupportNum())
			return -1;
		if (((BookCommentInfo) paramObject1).getSupportNum() < ((BookCommentInfo) paramObject2)
				.getSupportNum())
			return 1;
		return 0;
	}
}
