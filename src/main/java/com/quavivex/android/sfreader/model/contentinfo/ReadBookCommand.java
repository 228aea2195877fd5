/*
 * Starts reading the book: surfing-reader titles go through readCEBBook and other books through
 * readBook with true, and the mIsSurfingReader flag alone picks the path.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class ReadBookCommand extends OnClickCommand {
    final ContentInfoViewModelLeyue viewModel;

    ReadBookCommand(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
        this.viewModel = paramContentInfoViewModelLeyue;
    }

    public final void onClick(View paramView) {
        if (viewModel.mIsSurfingReader) {
            viewModel.readCEBBook();
            return;
        }
        this.viewModel.readBook(true);
    }
}
