/*
 * Opens the book's catalog list, choosing the surfing-reader catalog or the LeReader catalog by
 * the view model's mIsSurfingReader flag.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import gueei.binding.Command;

final class CatalogCommand extends Command {
    final ContentInfoViewModelLeyue viewModel;

    CatalogCommand(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
        this.viewModel = paramContentInfoViewModelLeyue;
    }

    /**
     * The arguments passed in by the binding framework are ignored; only the flag decides.
     */
    public final void Invoke(View paramView, Object[] paramArrayOfObject) {
        if (viewModel.mIsSurfingReader) {
            viewModel.gotoSurfingReaderCatalogList();
            return;
        } else
            this.viewModel.gotoLeReaderCatalogList();
    }
}
