/*
 * Handles a tap on a recommended book in the reader activity's recommendation dialog. It opens
 * that book's content info page, then closes the dialog and finishes the activity.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.model.contentinfo.ContentInfoViewModelLeyue;
import com.quavivex.android.sfreader.ui.specific.Navigator;

final class RecommendItemClickCommand extends OnItemClickCommand {
    final BaseReaderActivityLeyue activity;

    RecommendItemClickCommand(BaseReaderActivityLeyue baseReaderActivityleyue) {
        super();
        activity = baseReaderActivityleyue;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        ContentInfoViewModelLeyue.ItemRecommendBook itemrecommendbook = activity.bRecommendItems.get(i);
        // An empty outBookId opens the page by bookId alone. Otherwise outBookId is opened, and
        // bookId travels as an extra along with a boolean flag set to true.
        if (TextUtils.isEmpty(itemrecommendbook.outBookId))
            Navigator.startContentInfoWithExtras(activity.this_, itemrecommendbook.bookId, null);
        else
            Navigator.startContentInfoWithExtras(activity.this_, itemrecommendbook.outBookId, "extra_boolean_is_surfingreader", Boolean.valueOf(true), "extra_string_lebook_id", itemrecommendbook.bookId);
        activity.dialog.dismiss();
        // Cleared after dismissing, so the activity keeps no closed dialog.
        activity.dialog = null;
        activity.finish();
    }
}
