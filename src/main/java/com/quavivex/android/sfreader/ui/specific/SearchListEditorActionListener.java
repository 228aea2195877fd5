/*
 * Starts a web search when the soft keyboard's search action fires in SearchListActivity. The
 * keyword layout is hidden, and the field's text, or an empty string when getText is null, is
 * searched.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchListEditorActionListener implements TextView.OnEditorActionListener {
    final SearchListActivity activity;

    SearchListEditorActionListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.mSearchKeywordLayout.setVisibility(View.GONE);
            String keyword = (v.getText() != null) ? v.getText().toString() : "";
            activity.searchForWeb(keyword);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
