/*
 * Hosts the Wi-Fi book transfer screen. newContentView creates the view model and binds it to the
 * layout, onCreate sets up the title bar and starts the model, and onDestroy releases it.
 */
package com.quavivex.android.sfreader.ui.wifiTransfer;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.wifiTransfer.WifiTransferViewModel;

/**
 * wifi传书界面
 */
public class WifiTransferActivity extends BaseActivity{

	private WifiTransferViewModel mWifiTransferViewModel;

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mWifiTransferViewModel = new WifiTransferViewModel(this_, this);
		return bindView(R.layout.wifi_transfer_main, mWifiTransferViewModel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent(getString(R.string.book_sync));
		setLeftButtonEnabled(true);
		setRightButtonEnabled(false);
		// mWifiTransferViewModel must already be set by newContentView at this point, or this call
		// fails with a null field.
		mWifiTransferViewModel.onStart(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWifiTransferViewModel.onRelease();
	}

}
