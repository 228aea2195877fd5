/*
 * Toggles an item's bItemCheck flag on each click. DeleteBookmarksResultCallback later reads these
 * flags to choose which items to remove.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class ItemCheckClickCommand extends OnClickCommand {
    final BookShelfViewModelLeyue.ItemViewModel itemViewModel;

    ItemCheckClickCommand(BookShelfViewModelLeyue.ItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
    }

    @Override
    public final void onClick(View view) {
        // Expects bItemCheck to hold a non-null Boolean, because booleanValue() is called on it.
        if (itemViewModel.bItemCheck.get().booleanValue()) {
            itemViewModel.bItemCheck.set(Boolean.valueOf(false));
            return;
        }
        itemViewModel.bItemCheck.set(Boolean.valueOf(true));
    }
}
