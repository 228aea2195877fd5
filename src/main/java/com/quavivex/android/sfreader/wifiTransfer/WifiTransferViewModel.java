package com.quavivex.android.sfreader.wifiTransfer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.FileInfo;
import com.quavivex.android.sfreader.model.BaseViewModel;
import com.quavivex.android.sfreader.ui.BaseView;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.transfer.TransferActivityBase;
import com.quavivex.android.transfer.util.ServerConfig;
import com.quavivex.android.util.FileUtils;

import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * WiFi transfer of books: while the screen shows, a web server on the phone takes the books a
 * browser of the same network uploads; the screen shows the address to open, the progress and
 * the result. Each book received goes on the book shelf, each book deleted from the page off
 * it.
 */
public class WifiTransferViewModel extends BaseViewModel {

	/** 收到的书所在的目录 */
	public static final String UPLOAD_DIR = ServerConfig.uploadDir;

	/** 传输完成或文件已收到 */
	public static final int HTTP_STATUS_DONE = 1;
	/** 等待上传 */
	public static final int HTTP_STATUS_IDLE = 2;
	/** 正在传输 */
	public static final int HTTP_STATUS_TRANSFERRING = 3;

	/** 浏览器中要打开的地址，或状态提示 */
	public final StringObservable bTransferIpportT = new StringObservable();
	/** 当前文件的描述 */
	public final StringObservable bTransferDescT = new StringObservable();
	/** 传输结果统计 */
	public final StringObservable bTransferResT = new StringObservable();
	/** 当前文件的进度，0到100 */
	public final IntegerObservable bTransferProgress = new IntegerObservable(0);
	public final IntegerObservable bHttpStatus = new IntegerObservable(HTTP_STATUS_IDLE);
	public final IntegerObservable bProgressVisibility = new IntegerObservable(View.GONE);

	boolean isTransfering;
	/** 书架上的书有变化，离开时通知书架 */
	boolean isNeedNotice;
	int mSuccessCount;
	int mFailCount;
	final ImportBookModel mImportBookModel;
	private final TransferActivityBase mTransfer;
	private boolean mStarted;

	public WifiTransferViewModel(Context context, BaseView callBack) {
		super(context, callBack);
		mImportBookModel = new ImportBookModel(context);
		mTransfer = new Transfer((Activity) context);
	}

	/**
	 * Starts the web server, with a storage card to receive the books.
	 */
	public void onStart(Bundle savedInstanceState) {
		super.onStart();
		if (!FileUtils.isSdCardMounted()) {
			bTransferIpportT.set(getString(R.string.import_wifi_no_sdcard));
			ToastUtils.showShortToastRes(getContext(), R.string.import_wifi_no_sdcard);
			return;
		}
		bTransferIpportT.set(getString(R.string.import_connecting));
		mTransfer.bindAndRegister();
		mStarted = true;
	}

	@Override
	public void onRelease() {
		super.onRelease();
		if (mStarted) {
			mTransfer.unbindWebService();
			mStarted = false;
		}
		if (isNeedNotice) {
			mImportBookModel.notifyBookShelf();
			isNeedNotice = false;
		}
	}

	/**
	 * The server's state: HTTP_STATUS_DONE, HTTP_STATUS_IDLE or HTTP_STATUS_TRANSFERRING.
	 */
	void onHttpStatusChange(int status) {
		bHttpStatus.set(status);
		bProgressVisibility.set(status == HTTP_STATUS_IDLE ? View.GONE : View.VISIBLE);
	}

	private void showResult() {
		bTransferResT.set(getString(R.string.upload_result_string, mSuccessCount + mFailCount, mFailCount));
	}

	/**
	 * The web server's news, on the UI thread.
	 */
	private final class Transfer extends TransferActivityBase {

		Transfer(Activity activity) {
			super(activity);
		}

		@Override
		protected void onTransferReady() {
			onHttpStatusChange(HTTP_STATUS_DONE);
			isTransfering = false;
		}

		@Override
		protected void onIpReady(String ip) {
			bTransferIpportT.set(ip);
			if (!isTransfering) {
				onHttpStatusChange(HTTP_STATUS_IDLE);
			}
		}

		@Override
		protected void onIpFetching() {
			bTransferIpportT.set(getString(R.string.import_connecting));
		}

		@Override
		protected void onProgress2(String fileName, int percent) {
			isTransfering = true;
			onHttpStatusChange(HTTP_STATUS_TRANSFERRING);
			if (!TextUtils.isEmpty(fileName) && percent > 0) {
				bTransferDescT.set(getString(R.string.uploading, fileName));
				bTransferProgress.set(percent);
			}
		}

		@Override
		protected void onFileSuccess(String fileName) {
			mSuccessCount++;
			bTransferProgress.set(100);
			bTransferDescT.set(getString(R.string.upload_succeed, fileName));
			showResult();
			if (mImportBookModel.addBook(new FileInfo(UPLOAD_DIR + fileName, fileName, ""))) {
				isNeedNotice = true;
			}
		}

		@Override
		protected void onFileFailed(String fileName) {
			mFailCount++;
			bTransferProgress.set(0);
			bTransferDescT.set(getString(R.string.upload_failed, fileName));
			showResult();
		}

		@Override
		protected void onFileDeleted(String fileName) {
			ToastUtils.showShortToast(getContext(), getString(R.string.upload_delete_notice, fileName));
			if (mImportBookModel.deleteBook(new FileInfo(UPLOAD_DIR + fileName, fileName, ""))) {
				isNeedNotice = true;
			}
		}
	}
}
