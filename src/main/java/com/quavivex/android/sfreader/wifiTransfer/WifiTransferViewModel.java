package com.quavivex.android.sfreader.wifiTransfer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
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

	/** 正在获取地址或已显示地址 */
	public static final int HTTP_STATUS_ADDRESS = 1;
	/** 等待上传 */
	public static final int HTTP_STATUS_READY = 2;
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
	public final IntegerObservable bHttpStatus = new IntegerObservable(HTTP_STATUS_READY);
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
		mTransfer = new WifiTransferListener(this, (Activity) context);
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
	 * The server's state, from WifiTransferListener: HTTP_STATUS_ADDRESS, HTTP_STATUS_READY or
	 * HTTP_STATUS_TRANSFERRING; the progress shows from the first upload on.
	 */
	void onHttpStatusChange(int status) {
		bHttpStatus.set(status);
		bProgressVisibility.set(status == HTTP_STATUS_TRANSFERRING ? View.VISIBLE : View.GONE);
	}
}
