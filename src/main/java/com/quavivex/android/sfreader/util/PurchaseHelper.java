package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivex.android.sfreader.entity.BookMeta;
import com.quavivex.android.sfreader.entity.PurchaseInfo;
import com.quavivex.android.sfreader.model2.ChargeInfo;
import com.quavivex.android.sfreader.model2.TagInfo;
import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.model2.TicketInfo;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 购买入口：显示订阅对话框，用户确认后由callback完成购买
 */
public final class PurchaseHelper {

	private PurchaseHelper() {
	}

	/**
	 * Shows the order dialog for order; its title names order's title, or productName when order
	 * has none. An order without a title (a monthly package) takes the charge's product name; the
	 * tag is not shown in the dialog.
	 */
	public static void buy(Context context, ChargeInfo chargeInfo, TagInfo tagInfo, String productName, BookMeta order,
			DialogCallback2 callback) {
		if (TextUtils.isEmpty(order.getTitle()) && chargeInfo != null) {
			order.setTitle(chargeInfo.productName);
		}
		String title = TextUtils.isEmpty(order.getTitle()) ? productName : order.getTitle();
		OrderDialogUtil.showOrderDialog(context, title, order, callback, null);
	}

	/**
	 * Shows the order dialog for a book described by purchase.
	 */
	public static void buy(Context context, ChargeInfo chargeInfo, TagInfo tagInfo, String productName, PurchaseInfo purchase,
			DialogCallback2 callback) {
		BookMeta order = new BookMeta();
		order.setTitle(purchase.getName());
		order.setAuthor(purchase.getAuthor());
		order.setCover(purchase.getCover());
		buy(context, chargeInfo, tagInfo, productName, order, callback);
	}

	/** 两次查询之间的间隔（毫秒） */
	private static final long QUERY_INTERVAL = 3000;

	/** 短代结果查询的充值类型 */
	private static final String SMS_RECHARGE_TYPE = "1";

	/**
	 * Recharges productCode (the amount in fen) by SMS through the portal's SMS billing, then
	 * queries the order's result and hands it to check on the main thread, again after
	 * QUERY_INTERVAL for as long as check asks for it: "0" when paid, else the portal's result
	 * code ("" for no answer). Blocks, so it runs off the UI thread.
	 */
	public static void queryStatus(String productCode, ResultCheck check) {
		SfReaderDataProcess portal = SfReaderDataProcess.getInstance(BaseApplication.getContext());
		String orderId = null;
		while (true) {
			String status;
			try {
				if (orderId == null) {
					TicketInfo ticket = portal.smsRecharge(productCode);
					orderId = ticket == null ? null : ticket.code;
				}
				status = orderId != null && portal.checkSmsOrderResult(orderId, SMS_RECHARGE_TYPE, productCode) ? "0" : "";
			} catch (ServerException e) {
				status = e.getResultCode();
			} catch (NetworkException e) {
				status = "";
			}
			if (!accept(check, status == null ? "" : status)) {
				return;
			}
			try {
				Thread.sleep(QUERY_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** check's answer to status, given on the main thread (check shows the result) */
	private static boolean accept(final ResultCheck check, final String status) {
		FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Boolean.valueOf(check.accept(status));
			}
		});
		new Handler(Looper.getMainLooper()).post(task);
		try {
			return task.get().booleanValue();
		} catch (InterruptedException e) {
			return false;
		} catch (ExecutionException e) {
			return false;
		}
	}
}
