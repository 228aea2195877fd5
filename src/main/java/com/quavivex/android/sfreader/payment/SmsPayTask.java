/*
 * Runs one SMS payment per execute call. The pay type picks a branch that asks the server or the
 * voice API for an order and takes the SMS text and the number to send it to from the answer. The
 * branch then hands the SMS to PayRequest.sendSms with a start callback of its own and queues a
 * result notifier with BasePresenter.postToUi. The static startTime tags every progress broadcast.
 * handleTimeout and finishSmsPay share the two receivers and the finished flag under the task's
 * monitor, and a timeout reports failure only while finished is still false.
 */
package com.quavivex.android.sfreader.payment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.entity.AudioSmsPayResult;
import com.quavivex.android.sfreader.model2.AuthInfo;
import com.quavivex.android.sfreader.model2.PayInfo;
import com.quavivex.android.sfreader.model2.TicketInfo;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.net.voice.VoiceApi;
import com.quavivex.android.sfreader.presenter.BasePresenter;
import com.quavivex.android.util.Logger2;

/**
 * 短信代计费：先向服务器生成订单，取得短信指令和接入号，再由本机发送短信完成扣费。
 * 过程中以"SMS_BUY_LOADING_MESSAGE"广播报告进度，广播中的值为本次支付的startTime：
 * "order_generate_faild"订单生成失败，"send_sms"开始发送，"sms_buy_result"已发送/送达，
 * "sms_buy_faild"发送失败或超时。扣费是否成功以运营商和服务器为准，这里只报告短信已发出。
 */
public class SmsPayTask extends PayManager {
	private static final String TAG = SmsPayTask.class.getSimpleName();

	/** 本次支付的开始时间，进度广播以它区分不同的支付 */
	public static long startTime;

	/** 短信发出后等待发送和送达结果的最长时间 */
	private static final long SEND_TIMEOUT = 2 * 60 * 1000L;

	/**
	 * Set once at construction and compared with equals in execute, so it must not be null. A type
	 * matching no branch makes execute only set startTime.
	 */
	String mPayType;

	/**
	 * Each receiver is registered in handleTimeout only while its field is null, so repeated sends
	 * on one task register it once; the field goes back to null when it is unregistered.
	 */
	private SmsSentReceiver sentReceiver;
	private SmsDeliveredReceiver deliveredReceiver;
	/** 发送结果已收到或已超时 */
	private boolean finished;

	public SmsPayTask(String payType) {
		mPayType = payType;
	}

	@Override
	protected final void execute(PayRequest request, ResultCallback callback) {
		// Set before any branch so that later broadcasts carry this payment's time. Because the
		// field is static, a payment started later on any task overwrites it.
		startTime = System.currentTimeMillis();
		MyAndroidApplication app = MyAndroidApplication.getInstance();
		// result becomes "0" only when the SMS is handed over, or holds the server's error
		// message. For example, an order answer with an empty secret leaves "", which counts as
		// failed.
		String result = "";
		// Set only on a NetworkException, in which case result stays empty.
		String exceptionMessage = null;
		if (mPayType.equals(smsPayBook)) {
			Logger2.logFileWithTag(TAG, "SMS_PAY_BOOK");
			// Queued before the order request, ahead of the result notifier queued at the end of
			// this branch.
			BasePresenter.postToUi(new SmsEmptyTaskOne(this, callback));
			PayInfo payInfo = new PayInfo();
			// 订购类型: 1按本/章
			payInfo.id = "1";
			payInfo.url = request.getContentId();
			// The book id is sent only when the request carries book info; otherwise icon is null.
			payInfo.icon = request.getBookInfo() != null ? request.getBookInfo().id : null;
			try {
				AuthInfo order = SfReaderDataProcess.getInstance(app).smsSubscribe(payInfo);
				if (sendOrderSms(app, order, new SmsTimeoutCallbackOne(this, app))) {
					result = "0";
				}
			} catch (ServerException e) {
				result = e.getErrorMessage();
			} catch (NetworkException e) {
				exceptionMessage = e.getMessage();
			}
			// Any outcome other than a handed-over SMS, such as a server error, a network error or
			// an incomplete answer, broadcasts the failure before the notifier is queued.
			if (!"0".equals(result)) {
				broadcast(app, "order_generate_faild");
			}
			BasePresenter.postToUi(new SmsResultNotifierOne(this, callback, result, exceptionMessage));
		} else if (mPayType.equals(smsPayMonthPackage)) {
			Logger2.logFileWithTag(TAG, "SMS_PAY_MONTH_PACKAGE");
			BasePresenter.postToUi(new SmsEmptyTaskTwo(this, callback));
			PayInfo payInfo = new PayInfo();
			// 订购类型: 2包月
			payInfo.id = "2";
			// The month package is ordered by catalog id, carried in the name field.
			payInfo.name = request.getCatalogId();
			try {
				AuthInfo order = SfReaderDataProcess.getInstance(app).smsSubscribe(payInfo);
				if (sendOrderSms(app, order, new SmsTimeoutCallbackTwo(this, app))) {
					result = "0";
				}
			} catch (ServerException e) {
				result = e.getErrorMessage();
			} catch (NetworkException e) {
				exceptionMessage = e.getMessage();
			}
			if (!"0".equals(result)) {
				broadcast(app, "order_generate_faild");
			}
			BasePresenter.postToUi(new SmsResultNotifierTwo(this, callback, result, exceptionMessage));
		} else if (mPayType.equals(smsRechargeReadPoint)) {
			Logger2.logFileWithTag(TAG, "SMS_RECHARGE_READ_POINT totalFee = " + request.getTotalPrice());
			BasePresenter.postToUi(new SmsEmptyTaskThree(this, callback));
			try {
				// The amount is the request's total price as given, and an answer missing code or
				// name leaves result empty.
				TicketInfo order = SfReaderDataProcess.getInstance(app).smsRecharge(request.getTotalPrice());
				// 充值应答: code为短信指令, name为接入号
				if (order != null && !TextUtils.isEmpty(order.code) && !TextUtils.isEmpty(order.name)) {
					PayRequest.sendSms(app, order.name, null, order.code, new SmsTimeoutCallbackThree(this, app));
					result = "0";
				}
			} catch (ServerException e) {
				result = e.getErrorMessage();
			} catch (NetworkException e) {
				exceptionMessage = e.getMessage();
			}
			if (!"0".equals(result)) {
				broadcast(app, "order_generate_faild");
			}
			BasePresenter.postToUi(new SmsResultNotifierThree(this, callback, result, exceptionMessage));
		} else if (mPayType.equals(smsPayBookVoice) || mPayType.equals(smsPayMonthPackageVoice)) {
			boolean book = mPayType.equals(smsPayBookVoice);
			Logger2.logFileWithTag(TAG, book ? "SMS_PAY_BOOK_VOICE" : "SMS_PAY_MONTH_PACKAGE_VOICE");
			if (book) {
				BasePresenter.postToUi(new SmsEmptyTaskFour(this, callback));
			} else {
				BasePresenter.postToUi(new SmsEmptyTaskFive(this, callback));
			}
			try {
				AudioSmsPayResult page = null;
				// Without a shopping cart, page stays null, nothing is sent and the payment counts
				// as failed. Book orders fetch by product id, month packages by the cart's
				// subtitle.
				if (request.getShoppingCart() != null) {
					page = book ? VoiceApi.getInstance(app).fetchSmsPage(request.getShoppingCart().getProductId())
							: VoiceApi.getInstance(app).fetchBookPage(request.getShoppingCart().getSubtitle());
				}
				Logger2.logFileWithTag(TAG, "page = " + page);
				// 听书应答: bookCommand为短信指令, orderCode为接入号
				if (page != null && !TextUtils.isEmpty(page.getBookCommand()) && !TextUtils.isEmpty(page.getOrderCode())) {
					StartCallback start = book ? new SmsTimeoutCallbackFour(this, app) : new SmsTimeoutCallbackFive(this, app);
					PayRequest.sendSms(app, page.getOrderCode(), null, page.getBookCommand(), start);
					result = "0";
				}
			} catch (NetworkException e) {
				exceptionMessage = e.getMessage();
			}
			if (!"0".equals(result)) {
				broadcast(app, "order_generate_faild");
			}
			if (book) {
				BasePresenter.postToUi(new SmsResultNotifierFour(this, callback, result, exceptionMessage));
			} else {
				BasePresenter.postToUi(new SmsResultNotifierFive(this, callback, result, exceptionMessage));
			}
		}
	}

	/**
	 * 订购应答: token为短信指令, secret为接入号
	 * @return 短信已交给系统发送
	 */
	private boolean sendOrderSms(Context context, AuthInfo order, StartCallback start) {
		// A null answer, or an empty token or secret, sends nothing and returns false, which
		// leaves the caller's result empty.
		if (order == null || TextUtils.isEmpty(order.token) || TextUtils.isEmpty(order.secret)) {
			return false;
		}
		PayRequest.sendSms(context, order.secret, null, order.token, start);
		return true;
	}

	private static void broadcast(Context context, String key) {
		// The extra's key names the progress state, and its value is startTime as read at the
		// moment of sending.
		Intent intent = new Intent("SMS_BUY_LOADING_MESSAGE");
		intent.putExtra(key, startTime);
		context.sendBroadcast(intent);
	}

	/**
	 * 短信即将发出：监听发送和送达结果，报告"send_sms"；超时时还没有发送结果则按失败结束，
	 * 并不再等待送达报告
	 */
	static void handleTimeout(final SmsPayTask task, final Context context) {
		// Resetting finished makes this send's timeout report failure unless finishSmsPay runs
		// first; the monitor keeps this step in line with the timeout check and with finishSmsPay.
		synchronized (task) {
			task.finished = false;
			if (task.sentReceiver == null) {
				task.sentReceiver = new SmsSentReceiver(task);
				context.registerReceiver(task.sentReceiver, new IntentFilter("SENT_SMS_ACTION"));
			}
			if (task.deliveredReceiver == null) {
				task.deliveredReceiver = new SmsDeliveredReceiver(task);
				context.registerReceiver(task.deliveredReceiver, new IntentFilter("DELIVERED_SMS_ACTION"));
			}
		}
		broadcast(context, "send_sms");
		// Captured now so the timeout broadcast names this payment even if a later payment has
		// changed startTime.
		final long id = startTime;
		// Runs on the main looper after SEND_TIMEOUT, which is 2 × 60 × 1000 = 120000 ms.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean timeout;
				synchronized (task) {
					// Only the flag is read under the lock; the failure is reported outside it.
					timeout = !task.finished;
				}
				if (timeout) {
					Logger2.logFileWithTag(TAG, "短信发送超时");
					Intent intent = new Intent("SMS_BUY_LOADING_MESSAGE");
					intent.putExtra("sms_buy_faild", id);
					context.sendBroadcast(intent);
					// Marks the task finished and drops the sent receiver, so the send result is
					// no longer awaited.
					finishSmsPay(task, context);
				}
				// The delivery receiver is dropped at the timeout whether or not the send finished
				// in time.
				synchronized (task) {
					if (task.deliveredReceiver != null) {
						try {
							// unregisterReceiver throws IllegalArgumentException for a receiver
							// not registered with this context; the error is logged and the field
							// is still cleared.
							context.unregisterReceiver(task.deliveredReceiver);
						} catch (IllegalArgumentException e) {
							Logger2.logFileWithTag(TAG, "IllegalArgumentException");
						}
						task.deliveredReceiver = null;
					}
				}
			}
		}, SEND_TIMEOUT);
	}

	/**
	 * 已收到发送结果（或超时）：不再监听发送结果。送达报告可能在之后到达，送达监听保留到超时。
	 */
	static void finishSmsPay(SmsPayTask task, Context context) {
		synchronized (task) {
			// Setting finished makes a pending timeout skip its failure broadcast and leaves the
			// delivery receiver to it.
			task.finished = true;
			if (task.sentReceiver != null) {
				try {
					context.unregisterReceiver(task.sentReceiver);
				} catch (IllegalArgumentException e) {
					Logger2.logFileWithTag(TAG, "IllegalArgumentException");
				}
				task.sentReceiver = null;
			}
		}
	}
}
