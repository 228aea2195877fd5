/*
 * Turns callbacks from the transfer base class into updates on a shared WifiTransferViewModel: the
 * shown address, progress, description and result text, the success and failure counters, and the
 * HTTP status code. Successful uploads are added to the book model and deleted files are removed
 * from it, each setting isNeedNotice. The isTransfering flag links the callbacks: onProgress2 sets
 * it, onIpFetching clears it, and onTransferReady reads it.
 */
package com.quavivex.android.sfreader.wifiTransfer;

import android.app.Activity;
import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.FileInfo;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.transfer.TransferActivityBase;

/**
 * wifi传输
 */
final class WifiTransferListener extends TransferActivityBase {
    
    final WifiTransferViewModel viewModel;
    
    WifiTransferListener(WifiTransferViewModel wifiTransferViewModel,
			Activity activity) {
		super(activity);
		this.viewModel = wifiTransferViewModel;
	}

	@Override
    protected final void onIpFetching() {
    	// Status 1 is sent while the address is fetched or shown, 3 during progress, and 2 when ready.
    	this.viewModel.onHttpStatusChange(1);
    	String finish = getResources().getString(R.string.transfer_finished);
		// The address field shows the transfer_finished text until onIpReady replaces it with the
		// address.
		this.viewModel.bTransferIpportT.set(finish);
		this.viewModel.isTransfering = false;
    }

    @Override
    protected final void onIpReady(String ip) {
    	this.viewModel.onHttpStatusChange(1);
        this.viewModel.bTransferIpportT.set(ip);
    }

	@Override
	protected final void onFileFailed(String name) {
		viewModel.mFailCount++;
		viewModel.bTransferProgress.set(0);
		viewModel.bTransferDescT.set(getResources().getString(R.string.upload_failed, name));
		// The result line gets the total attempts and the failures; after 3 successes and 1
		// failure it is filled with 4 and 1.
		viewModel.bTransferResT.set(getResources().getString(R.string.upload_result_string, viewModel.mSuccessCount + viewModel.mFailCount, viewModel.mFailCount));
	}

    @Override
    protected final void onProgress2(String path, int percent) {
    	// Setting this flag stops onTransferReady from sending status 2 until onIpFetching clears it.
    	this.viewModel.isTransfering = true;
    	this.viewModel.onHttpStatusChange(3);
    	// Ticks with an empty path or zero percent change only the status, leaving the last
    	// description and progress on screen.
    	if (!TextUtils.isEmpty(path) && percent > 0) {
    		viewModel.bTransferDescT.set(getResources().getString(R.string.uploading, path));
    		viewModel.bTransferProgress.set(percent);
		}
    }

    @Override
    protected final void onFileDeleted(String fileName) {
    	ToastUtils.showShortToast(viewModel.getContext(), getResources().getString(R.string.upload_delete_notice, fileName));
    	// The path must be built the same way as in onFileSuccess so the same book is removed.
    	viewModel.mImportBookModel.deleteBook(new FileInfo(WifiTransferViewModel.UPLOAD_DIR + fileName, fileName, ""));
    	this.viewModel.isNeedNotice = true;
	}

	@Override
	protected final void onFileSuccess(String fileName) {
		viewModel.mSuccessCount++;
		viewModel.bTransferProgress.set(100);
		viewModel.bTransferDescT.set(getResources().getString(R.string.upload_succeed, fileName));
		viewModel.bTransferResT.set(getResources().getString(R.string.upload_result_string, viewModel.mSuccessCount + viewModel.mFailCount, viewModel.mFailCount));
		// The file path is UPLOAD_DIR followed by the bare file name, with an empty third FileInfo
		// argument.
		viewModel.mImportBookModel.addBook(new FileInfo(WifiTransferViewModel.UPLOAD_DIR + fileName, fileName, ""));
		this.viewModel.isNeedNotice = true;
	}
	
	@Override
	protected final void onTransferReady() {
		if (!viewModel.isTransfering) {
			this.viewModel.onHttpStatusChange(2);
		}
	}
}
