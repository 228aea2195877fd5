package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.sfreader.entity.BookMeta;
import com.quavivex.android.sfreader.entity.PurchaseInfo;
import com.quavivex.android.sfreader.model2.ChargeInfo;
import com.quavivex.android.sfreader.model2.TagInfo;
import com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider;

/**
 * 购买入口：显示订阅对话框，用户确认后由callback完成购买
 */
public final class PurchaseHelper {

	private PurchaseHelper() {
	}

	/**
	 * Shows the order dialog for order; its title names order's title, or productName when order
	 * has none. The charge and tag of a monthly package are not shown in the dialog.
	 */
	public static void buy(Context context, ChargeInfo chargeInfo, TagInfo tagInfo, String productName, BookMeta order,
			DialogCallback2 callback) {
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

	/**
	 * Queries the order status of productName and hands it to check, again after QUERY_INTERVAL
	 * for as long as check asks for it; "" stands for a query that got no answer. Blocks, so it
	 * runs off the UI thread.
	 */
	public static void queryStatus(String productName, ResultCheck check) {
		while (true) {
			String status = AuthorizeUrlProvider.getInstance().queryOrderStatus(productName);
			if (!check.accept(status == null ? "" : status)) {
				return;
			}
			try {
				Thread.sleep(QUERY_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
