/*
 * Applies the download updates queued by DownloadBroadcastReceiver to the matching bookshelf item.
 * A message with what 0 carries progress extras and one with what 1 carries a state. Both search
 * bItems for the first non-null item whose id equals the intent's id extra. Progress for an
 * unknown id is dropped, but a state for an unknown id makes the view model rerun onStart.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class DownloadMessageHandler extends Handler {
    final BookShelfViewModelLeyue viewModel;

    DownloadMessageHandler(BookShelfViewModelLeyue viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = 0;
        if (message.what == 0) {
            int index;
            BookShelfViewModelLeyue.ItemViewModel item;
            Intent intent = (Intent) message.obj;
            // Missing extras default to -1, so an intent without an id can only match an item
            // whose id is -1.
            long id = intent.getLongExtra("id", -1L);
            long currentSize = intent.getLongExtra("file_byte_current_size", -1L);
            long size = intent.getLongExtra("file_byte_size", -1L);
            StringBuilder sb = new StringBuilder("id:");
            sb = sb.append(id);
            sb = sb.append(" currentSize:");
            sb = sb.append(currentSize);
            sb = sb.append(" size:");
            sb = sb.append(size);
            System.out.println(sb.toString());
            index = 0;
            // Linear search that returns without any effect when nothing matches, for example when
            // bItems is empty.
            for (; ; ) {
                if (index >= viewModel.bItems.size()) {
                    return;
                }
                item = viewModel.bItems.get(index);
                if ((item != null) && (item.id == id)) break;
                index += 1;
            }
            // The sizes are stored on the item before setDownloadProgress receives the same
            // values.
            item.currentSize = currentSize;
            item.totalSize = size;
            viewModel.setDownloadProgress(item, currentSize, size);
            return;
        }
        if (message.what == 1) {
            Intent intent = (Intent) message.obj;
            long id = intent.getLongExtra("id", -1L);
            // The state is read as an int from the file_byte_current_size extra and defaults to -1
            // when that extra is absent.
            int state = intent.getIntExtra("file_byte_current_size", -1);
            StringBuilder sb2 = new StringBuilder("id:");
            sb2 = sb2.append(id);
            sb2 = sb2.append(" state:");
            sb2 = sb2.append(state);
            System.out.println(sb2.toString());
            // i ends as 1 only when no item matched the id, which triggers a reload
            for (; ; ) {
                if (i >= viewModel.bItems.size()) {
                    i = 1;
                    break;
                }
                BookShelfViewModelLeyue.ItemViewModel item = viewModel.bItems.get(i);
                if ((item != null) && (item.id == id)) {
                    item.state = state;
                    viewModel.setDownloadBtnState(item, state);
                    i = 0;
                    break;
                }
                i += 1;
            }
            // An id absent from bItems reaches this point with i equal to 1, so the whole shelf is
            // reloaded instead of a single item being updated.
            if (i != 0) {
                viewModel.onStart();
            }
        }
    }
}
