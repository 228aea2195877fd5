/*
 * Applies web-service events to a TestActivity's views and counters; these events reach it already
 * on the UI thread through TransferActivityBase's runnables. Every handler except the delete toast
 * does nothing once the activity's mWebServiceModule is null, which onDestroy sets, so events that
 * arrive late change nothing. recordProgress and isTransfering are shared with the activity:
 * progress reports raise them, file results reset recordProgress to -1, and onIpFetching clears
 * isTransfering.
 */
package com.quavivex.android.transfer;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivex.android.sfreader.R;

final class ActivityTransferHandler extends TransferActivityBase {
	final TestActivity activity;

	ActivityTransferHandler(TestActivity aty,Activity activity) {
		super(activity);
		this.activity = aty;
	}
	
	protected final void onTransferReady() {
		// Switches to the ready layout only while no progress has been shown since start or since
		// the last onIpFetching; otherwise the uploading layout stays.
		if (!activity.isTransfering&&activity.mWebServiceModule != null) {
			activity.onHttpStatusChange(2);
		}
	}

	protected final void onIpReady(String ip) {
		if (activity.mWebServiceModule != null) {
			activity.onHttpStatusChange(1);
			activity.mIpView.setText(ip);
		}
	}

	protected final void onIpFetching() {
		if (activity.mWebServiceModule != null) {
			activity.onHttpStatusChange(1);
			activity.mIpView.setText("正在获取地址");
			activity.isTransfering = false;
		}
	}

	protected final void onProgress2(String fileName, int progress) {
		// Only strictly rising values are drawn. With recordProgress at 40, a report of 35 is
		// dropped and 55 is drawn. The -1 reset after each file lets the next file's first report
		// through.
		if(!TextUtils.isEmpty(fileName)&&progress>0){
        	if(progress>activity.recordProgress&&activity.mWebServiceModule != null){
        		activity.recordProgress = progress;
        		activity.isTransfering = true;
        		activity.onHttpStatusChange(3);
        		activity.mTransferDesView.setText(getResources().getString(
    					R.string.transfer_des, fileName));
        		activity.mPercentView.setProgress(activity.recordProgress);
        	}
		}
	}

	@Override
	public final void onFileSuccess(String fileName) {
		if (activity.mWebServiceModule != null) {
			activity.recordProgress = -1;
			activity.mSuccessCount++;
			activity.mPercentView.setProgress(100);
			activity.mTransferDesView.setText(getResources().getString(
					R.string.transfer_success_des, fileName));
			// Formats total attempts, then failures; 3 successes and 1 failure give 4 and 1.
			activity.mTransferResultView.setText(getResources().getString(
					R.string.transfer_result,
					activity.mSuccessCount + activity.mFailCount,
					activity.mFailCount));
		}
	}

	@Override
	public final void onFileDeleted(String fileName) {
		Toast.makeText(activity.getApplicationContext(), "成功删除文件 "+fileName, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected final void onFileFailed(String filePath) {
		if (activity.mWebServiceModule != null) {
			activity.recordProgress = -1;
			activity.mFailCount++;
			activity.mTransferDesView.setText(getResources().getString(
					R.string.transfer_failed_des, filePath));
			activity.mTransferResultView.setText(getResources().getString(
					R.string.transfer_result,
					activity.mSuccessCount + activity.mFailCount,
					activity.mFailCount));
		}
	}
}
