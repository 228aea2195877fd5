/*
 * Screen that shows the transfer server's address, upload progress and totals. onCreate sets the
 * upload directory, finds the views and starts in the not-connected layout. It then creates an
 * ActivityTransferHandler that binds the web service; that handler later calls onHttpStatusChange
 * and writes the package-private fields directly. onDestroy unbinds and nulls mWebServiceModule,
 * and the handler checks that field before it touches views.
 */
package com.quavivex.android.transfer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.transfer.util.ServerConfig;

public class TestActivity extends Activity {
	private View mConnectContainerView;
	private View mTransferContainerView;
	private View mReadyContainerView;
	private View mUploadingContainerView;
	ProgressBar mPercentView;
	TextView mIpView;
	TextView mTransferDesView;
	TextView mTransferResultView;
	private static final String UPLOAD_DIR =  Environment
			.getExternalStorageDirectory() + "/sfreader/upload/";
	TransferActivityBase mWebServiceModule;
	/**
	 * Layout states passed to onHttpStatusChange; ActivityTransferHandler passes the same values
	 * as the literals 1, 2 and 3.
	 */
	private final int INVALID = 1;
	private final int CONNECTED = 2;
	private final int UPLOADING = 3;
	int mSuccessCount = 0;
	int mFailCount = 0;
	boolean isTransfering = false;
	/**
	 * Highest percent shown for the current file. -1 means no report yet, so any positive percent
	 * is accepted.
	 */
	int recordProgress = -1;
	final void onHttpStatusChange(int status) {
		switch (status) {
		// Only the two outer containers change here; the inner ready and uploading views keep
		// whatever visibility they were last given.
		case INVALID:
			mConnectContainerView.setVisibility(View.VISIBLE);
			mTransferContainerView.setVisibility(View.GONE);
			break;
		case CONNECTED:
			mConnectContainerView.setVisibility(View.GONE);
			mTransferContainerView.setVisibility(View.VISIBLE);
			mReadyContainerView.setVisibility(View.VISIBLE);
			mUploadingContainerView.setVisibility(View.GONE);
			break;
		case UPLOADING:
			mConnectContainerView.setVisibility(View.GONE);
			mTransferContainerView.setVisibility(View.VISIBLE);
			mReadyContainerView.setVisibility(View.GONE);
			mUploadingContainerView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Set before bindAndRegister runs below.
        ServerConfig.uploadDir = UPLOAD_DIR;
        new StringBuilder("onCreate ").append(UPLOAD_DIR);
        mConnectContainerView = findViewById(R.id.connect_container);
		mTransferContainerView = findViewById(R.id.transfer_container);
		mReadyContainerView = findViewById(R.id.ready_transfer);
		mUploadingContainerView = findViewById(R.id.uploading);
		mPercentView = (ProgressBar) findViewById(R.id.percent_view);
		mIpView = (TextView) findViewById(R.id.serv_ip);
		mTransferDesView = (TextView) findViewById(R.id.transfer_des);
		mTransferResultView = (TextView) findViewById(R.id.transfer_result);

		mIpView = (TextView) findViewById(R.id.serv_ip);
		onHttpStatusChange(INVALID);
		mWebServiceModule = new ActivityTransferHandler(this,this);
		mWebServiceModule.bindAndRegister();
    }

    @Override
    protected void onDestroy() {
		super.onDestroy();
		// Unbinding lets the service stop its server in onUnbind. Nulling the field afterwards
		// makes the handler ignore any callbacks still queued on the UI thread.
		mWebServiceModule.unbindWebService();
		mWebServiceModule = null;
    }
}
