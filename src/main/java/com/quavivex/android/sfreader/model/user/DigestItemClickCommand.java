/*
 * Row-tap handler for the digest detail list that stores the tapped digest on the view model,
 * finds its download record and opens the book for reading.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;

final class DigestItemClickCommand extends OnItemClickCommand {
	
        final MyDigestInfoViewModelLeyue viewModel;

        DigestItemClickCommand(MyDigestInfoViewModelLeyue model) {
            super();
            this.viewModel = model;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            MyDigestInfoViewModelLeyue$ItemViewModel info = (MyDigestInfoViewModelLeyue$ItemViewModel) adapterView.getItemAtPosition(position);
            // Rows with no item or no digest record are ignored, so the tap does nothing.
            if(info != null && info.contentInfo != null){
                viewModel.mClickBookDigest = info.contentInfo;
                // The download record is looked up with the digest's title as the key.
                viewModel.mDownloadInfo = DownloadPresenterLeyue.getDownloadByKey(viewModel.mClickBookDigest.getTitle());
                viewModel.gotoReadBook();
            }
        }
    }
