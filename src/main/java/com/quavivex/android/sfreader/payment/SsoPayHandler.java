/*
 * Runs one payment of the kind fixed by the constructor, picking a branch by matching mPayType
 * against the ssoPay type constants; a type that matches none does nothing. Each branch posts a
 * start Runnable through BasePresenter.postToUi and then calls SfReaderDataProcess or VoiceApi to
 * order, confirm or check fees. It finally posts a result Runnable that carries errorMessage and
 * exceptionMessage to the callback. Exceptions from calls inside each try block become messages
 * instead of propagating. Successful book and monthly orders are also saved as pay records.
 */
package com.quavivex.android.sfreader.payment;

import android.text.TextUtils;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.model2.ChapterItem;
import com.quavivex.android.sfreader.model2.OrderInfo2;
import com.quavivex.android.sfreader.model2.ResultInfo;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.SfreaderDrmProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.net.exception.SmsVoiceException;
import com.quavivex.android.sfreader.net.voice.VoiceApi;
import com.quavivex.android.sfreader.presenter.BasePresenter;
import com.quavivex.android.util.Logger2;

public class SsoPayHandler extends PayManager {
	private static final String TAG = SsoPayHandler.class.getSimpleName();
	/**
	 * Payment kind chosen at construction. It must be non-null, because execute calls equals on it
	 * for each branch test.
	 */
	String mPayType;
	
	public SsoPayHandler(String payType) {
		mPayType = payType;

	}

	@Override
	protected final void execute(PayRequest request, ResultCallback callback) {
         // exceptionMessage takes the text of caught non-server exceptions, errorMessage takes a
         // server's error text, and isTrue records whether the final confirmation succeeded.
         String exceptionMessage = null;
		 String errorMessage = "";
		 boolean isTrue = false;
		
		if(mPayType.equals(ssoPayBookOrChapter)){
			Logger2.logFileWithTag(TAG, "SSO_PAY_BOOK_OR_CHAPTER");
			MyAndroidApplication app = MyAndroidApplication.getInstance();
			BasePresenter.postToUi(new PayStartNotifier(SsoPayHandler.this, callback));
			
			// A chapter item on the request marks a chapter purchase. Without one, chapterId stays
			// null and the product lookup is made for the content id alone.
			ChapterItem info = request.getBookInfo();
			String chapterId = null;
			if (info != null) {
				chapterId = info.id;
			}
			
			// This lookup sits outside the try block, so any unchecked exception from it is not
			// caught here. A null result skips ordering and leaves isTrue false.
			ResultInfo resInfo = SfReaderDataProcess.getInstance(app).getProductInfo(request.getContentId(), chapterId);
			
			Logger2.logInfo("giftAccount: " + request.getGiftAccount());
			if (resInfo != null) {
				Logger2.logFileWithTag(TAG, "ProductID ="+resInfo.credential.token+"ContentID ="+request.getContentId()+"ChapterID ="+chapterId+"GiftAccount ="+request.getGiftAccount());
				try {
					OrderInfo2 orderInfo = null;
					// An empty gift account means the user buys through orderContent. Otherwise
					// the content is presented to that account with its verify code.
					if (TextUtils.isEmpty(request.getGiftAccount())) {
						orderInfo = SfReaderDataProcess.getInstance(app).orderContent(resInfo.credential.token, request.getContentId(),chapterId, request.getGiftAccount());
	            	} else {
	            		orderInfo = SfReaderDataProcess.getInstance(app).presentContent(resInfo.credential.token, request.getContentId(),
	                            request.getGiftAccount(), request.getGiftVerifyCode());
	            	}
					// The order's amount is confirmed when present, but only the confirmation of
					// its time sets isTrue. For example, an order with its amount set and its time
					// empty leaves isTrue false.
					if (orderInfo != null) {
						if(!TextUtils.isEmpty(orderInfo.amount))
							SfReaderDataProcess.getInstance(app).confirmOrder(orderInfo.amount);
						if (!TextUtils.isEmpty(orderInfo.time))  
							isTrue = SfReaderDataProcess.getInstance(app).confirmOrder(orderInfo.time);
					}
				} catch (ServerException e) {
					errorMessage = e.getErrorMessage();
				}catch(Exception e){
					exceptionMessage = e.getMessage();
				}
			}
			
			// Content is released only after a successful purchase with no chapter item and no
			// gift account. Release exceptions are ignored, so they cannot change the result.
			if(isTrue&&request.getBookInfo() == null&&TextUtils.isEmpty(request.getGiftAccount())){
				try {
					SfreaderDrmProcess.getInstance(app).releaseContent(request.getContentId());
				} catch (Exception e) {}
			}
			if(isTrue){//付款成功
				errorMessage = "";
			}
			// isTrue can only be true once resInfo was found non-null, so its credential is
			// reachable here. Record kind "1" stores the token, chapter id and content id.
			if(isTrue)//付款成功
				SfReaderDataProcess.getInstance(app).savePayRecord("1", resInfo.credential.token, chapterId, request.getContentId());
			// On success the notifier gets an empty errorMessage; after a ServerException it gets
			// the server's text.
			BasePresenter.postToUi(new SsoResultNotifierOne(SsoPayHandler.this, callback, errorMessage, exceptionMessage));
		}else if(mPayType.equals(ssoPayMonthPackage)){
			Logger2.logErrorWithTag(TAG, "SSO_PAY_MONTH_PACKAGE");
			//月包开通功能
			MyAndroidApplication app = MyAndroidApplication.getInstance();
			BasePresenter.postToUi(new SsoEmptyTaskOne(SsoPayHandler.this, callback));
			Logger2.logFileWithTag(TAG, "packageId = "+request.getCatalogId());
			//调用开通功能
			final String packageId = SfReaderDataProcess.getInstance(app).getMonthPackageOrder(request.getCatalogId());
		try {
				if(!TextUtils.isEmpty(packageId)){
					isTrue = SfReaderDataProcess.getInstance(app).confirmOrder(packageId);
				}
			} catch (ServerException e) {
				errorMessage = e.getErrorMessage();
			}catch(NetworkException e){
				exceptionMessage = e.getMessage();
			}
				if(isTrue){  //订购包月成功
					errorMessage = "";
				}
				
				// Record kind "2" stores only the catalog id, with null chapter and content slots.
				if(isTrue){
					SfReaderDataProcess.getInstance(app).savePayRecord("2", request.getCatalogId(), null, null);
				}
				BasePresenter.postToUi(new SsoResultNotifierTwo(SsoPayHandler.this, callback, errorMessage, exceptionMessage));
			}else if(mPayType.equals(ssoPayBookVoice)){
				Logger2.logFileWithTag(TAG, "SSO_PAY_BOOK_VOICE");
				//按本包月功能
				MyAndroidApplication app = MyAndroidApplication.getInstance();
				// Book voice purchase: checkProductFee on the cart's product id decides success.
				// NetworkException and SmsVoiceException both set exceptionMessage.
				BasePresenter.postToUi(new SsoEmptyTaskTwo(SsoPayHandler.this, callback));
				
				try {
					new StringBuilder("productId = ").append(request.getShoppingCart().getProductId());
				if(VoiceApi.getInstance(app).checkProductFee(request.getShoppingCart().getProductId())){
					//付款成功
					errorMessage = "";
					}
				} catch (NetworkException e) {//付款失败;
					exceptionMessage = e.getMessage();
				} catch (SmsVoiceException e) {
					exceptionMessage = e.getMessage();
				}
				 
				BasePresenter.postToUi(new SsoResultNotifierThree(SsoPayHandler.this, callback, errorMessage, exceptionMessage));
			}else if(mPayType.equals(ssoPayChapterVoice)){
				Logger2.logFileWithTag(TAG, "SSO_PAY_CHAPTER_VOICE");
				//任意章听书
				MyAndroidApplication app = MyAndroidApplication.getInstance();
				// Chapter voice purchase: same flow as the book voice branch, but the fee is
				// checked with checkFee.
				BasePresenter.postToUi(new SsoEmptyTaskThree(SsoPayHandler.this, callback));
				//调用开通功能
								try {
									new StringBuilder("productId = ").append(request.getShoppingCart().getProductId());
									if(VoiceApi.getInstance(app).checkFee(request.getShoppingCart().getProductId())){
										//付款成功
										errorMessage = "";
									}
								} catch (NetworkException e) {
									//付款失败
									exceptionMessage = e.getMessage();
								} catch (SmsVoiceException e) {
									exceptionMessage = e.getMessage();
								} 
				
				BasePresenter.postToUi(new SsoResultNotifierFour(SsoPayHandler.this, callback, errorMessage, exceptionMessage));
			}else if(mPayType.equals(ssoPayMonthPackageVoice)){
				Logger2.logFileWithTag(TAG, "SSO_PAY_MONTH_PACKAGE_VOICE");
				//包月听书
				MyAndroidApplication app = MyAndroidApplication.getInstance();
				BasePresenter.postToUi(new SsoEmptyTaskFour(SsoPayHandler.this, callback));
				
					//订购开通包月
					try {
						Logger2.logFileWithTag(TAG, "type = 1 catalogID = "+request.getCatalogId());
						// Orders a monthly voice package with type 1 and the catalog id. Reaching
						// the next line without an exception counts as success.
						VoiceApi.getInstance(app).orderMonthFee(1, request.getCatalogId());
	
						//付款成功
						errorMessage = "";
					} catch (NetworkException e) {
						//付款异常
						exceptionMessage = e.getMessage();
					} catch (SmsVoiceException e) {
						//付款失败
						exceptionMessage = e.getMessage();
					} 
					
				BasePresenter.postToUi(new VoicePayResultNotifier(SsoPayHandler.this, callback, errorMessage, exceptionMessage));
			}else if(mPayType.equals(ssoPayWholestationPkgVoice)){
				Logger2.logFileWithTag(TAG, "SSO_PAY_WHOLESTATION_PKG_VOICE");
				//整站听书
				MyAndroidApplication app = MyAndroidApplication.getInstance();
				BasePresenter.postToUi(new VoicePayStartNotifier(SsoPayHandler.this, callback));
				//调用开通功能
								try {
									// 订购月包月
									Logger2.logFileWithTag(TAG, "type = "+request.quantity+"packageId"+request.bookInfo);
									// The type comes from request.quantity and the package id from
									// request.bookInfo, matching the labels in the log line above.
									VoiceApi.getInstance(app).orderMonthFee(
																	request.quantity,
																	request.bookInfo);
									//付款成功
									errorMessage = "";
	
	
								} catch (NetworkException e) {
									//付款失败
									exceptionMessage = e.getMessage();
								} catch (SmsVoiceException e) {
									//付款失败
									exceptionMessage = e.getMessage();
								} 
				
				// PayResultNotifier hands the callback errorMessage, its third constructor
				// argument.
				BasePresenter.postToUi(new PayResultNotifier(SsoPayHandler.this, callback, errorMessage, exceptionMessage));
			}
	}
}
