/*
 * Routes main-thread messages for a book's detail screen into its view model. A message with what
 * 0 carries a download progress Intent, what 1 carries a download state Intent, and what 2 carries
 * an OrderInfo from an order-status check. Progress messages and state-3 messages are applied only
 * when the Intent's id matches the download recorded for the current book in mDownloadMap. State 1
 * is the message that creates that record. Order messages either close the loading dialog with a
 * toast and a BUY_SUCCEED or BUY_FAIL broadcast, or start OrderRequeryTask to query the order
 * again.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quavivex.android.reader.data.OrderInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ContentInfoHandler extends Handler
{
	final ContentInfoViewModelLeyue viewModel;

    ContentInfoHandler(ContentInfoViewModelLeyue viewModel1) {
        viewModel = viewModel1;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == 0)
        {
            Intent progressIntent = (Intent)message.obj;
            long downloadId = progressIntent.getLongExtra("id", -1L);
            // Progress for any other download is ignored. The percentage uses integer math, so 512
            // of 2048 bytes gives 100*512/2048 = 25, which is shown as "25%".
            if ((viewModel.mDownloadMap.containsKey(viewModel.mBookId)) && (downloadId == viewModel.mDownloadMap.get(viewModel.mBookId))) {
                long currentSize = progressIntent.getLongExtra("file_byte_current_size", -1L);
                long totalSize = progressIntent.getLongExtra("file_byte_size", -1L);
                int percent;
                // A zero total would divide by zero, so the label shows 0% instead.
                if (totalSize == 0L) {
                    percent = 0;
                }else {
                    percent = (int)(100L * currentSize / totalSize);
                }
                viewModel.isDownloading = true;
                viewModel.bProgressText.set(percent + "%");
                viewModel.changeStatusUI(viewModel.isDownloading, viewModel.isOrder, viewModel.isFreeRead);
            }
        }
        else if (message.what == 1){
            Intent stateIntent = (Intent)message.obj;
            long downloadId = stateIntent.getLongExtra("id", -1L);
            int state = stateIntent.getIntExtra("file_byte_current_size", -1);

            // State 3 finishes the current book's download and opens it through the read button;
            // state 1 of the book's own download (mDownloadInfo, read by the receiver) records its id.
            if (state == 3)
            {
                if ((viewModel.mDownloadMap.containsKey(viewModel.mBookId)) && (downloadId == viewModel.mDownloadMap.get(viewModel.mBookId)))
                {
                    viewModel.isDownloading = false;
                    viewModel.changeStatusUI(viewModel.isDownloading, viewModel.isOrder, viewModel.isFreeRead);
                    viewModel.performReadBtnClick();
                    // Resetting the label after the book opens means a later download of this book
                    // starts its display from zero.
                    viewModel.bProgressText.set("0%");
                }
            }
            else if (state == 1 && viewModel.mDownloadInfo != null && downloadId == viewModel.mDownloadInfo.id)
            {
                viewModel.isDownloading = true;
                // Recording the id here lets later progress messages and state-3 messages for this
                // download pass the mDownloadMap checks above.
                viewModel.mDownloadMap.put(viewModel.mBookId, Long.valueOf(downloadId));
                viewModel.bProgressText.set("0%");
                viewModel.changeStatusUI(viewModel.isDownloading, viewModel.isOrder, viewModel.isFreeRead);
            }
        }else if(message.what == 2) {
            OrderInfo orderInfo = (OrderInfo)message.obj;
            // Status "1" counts as paid and "2" as failed. Any other status is treated as still
            // pending.
            if (orderInfo.getPayOrderStatus().equals("1"))
            {
                viewModel.mActivity.hideLoadDialog();
                ToastUtils.showLongToast(viewModel.mActivity.getApplicationContext(),  viewModel.mActivity.getApplicationContext().getResources().getString(R.string.newcontentinfo_order_success));
                //支付成功播发广播
                Intent intent = new Intent("com.quavivex.android.action.BUY_SUCCEED");
                intent.putExtra("bookId", viewModel.mBookId);
                viewModel.mActivity.sendBroadcast(intent);
            }else if(orderInfo.getPayOrderStatus().equals("2")) {
                viewModel.mActivity.hideLoadDialog();
                ToastUtils.showLongToast(viewModel.mActivity.getApplicationContext(),  viewModel.mActivity.getApplicationContext().getResources().getString(R.string.newcontentinfo_order_fail));
                //如果购买失败播发广播
                Intent intent = new Intent("com.quavivex.android.action.BUY_FAIL");
                intent.putExtra("bookId", viewModel.mBookId);
                viewModel.mActivity.sendBroadcast(intent);
            }else {
                // When a pending status arrives while mCheckOrderNum equals 4, checking stops with
                // a failure toast and a BUY_FAIL broadcast. Otherwise another delayed query is
                // started on a new thread.
                if (viewModel.mCheckOrderNum == 4) {
                    viewModel.mActivity.hideLoadDialog();
                    ToastUtils.showLongToast(viewModel.mActivity.getApplicationContext(),  viewModel.mActivity.getApplicationContext().getResources().getString(2131232476));
                    //如果购买失败播发广播
                    Intent intent = new Intent("com.quavivex.android.action.BUY_FAIL");
                    intent.putExtra("bookId", viewModel.mBookId);
                    viewModel.mActivity.sendBroadcast(intent);
                } else {
                    //稍后重新查询订单状态
                    new Thread(new OrderRequeryTask(this)).start();
                }
            }
        }
    }
}
