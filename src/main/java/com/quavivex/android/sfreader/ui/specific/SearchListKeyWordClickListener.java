/*
 * When a keyword index is picked, puts the label of the KeyWord at that position in the search
 * box, then invokes the bSearchClick command with null arguments after the text is set.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.reader.data.KeyWord;
import com.quavivex.android.widget.PageIndexListener;

final class SearchListKeyWordClickListener implements PageIndexListener {
    final SearchListActivity activity;

    SearchListKeyWordClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageIndex(int postion) {
        KeyWord keyword = (KeyWord) activity.mSearchKeyWordView.getSelectedWords().get(postion);
        activity.mEditView.setText(keyword.getLabel());
        activity.mSearchListViewModel.bSearchClick.Invoke(null, null);
    }
}
