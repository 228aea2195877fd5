/*
 * Runs one read-point purchase, chosen in execute by matching the type string given at
 * construction against PayManager constants. Each branch posts a start Runnable through
 * BasePresenter.postToUi, calls SfReaderDataProcess or VoiceApi directly, turns the outcome into a
 * result string and posts a result Runnable carrying the caller's ResultCallback. The result
 * string is empty on success in most branches but "0" in the multi-chapter one. On failure it
 * holds a server message or a returned value, while caught network errors leave it empty and
 * travel as the task's separate error message.
 */
package com.quavivex.android.sfreader.payment;

import android.text.TextUtils;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.entity.TextHolder;
import com.quavivex.android.sfreader.model2.CategoryInfo;
import com.quavivex.android.sfreader.model2.ContentBundle;
import com.quavivex.android.sfreader.model2.ResultInfo;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.SfreaderDrmProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.net.voice.VoiceApi;
import com.quavivex.android.sfreader.presenter.BasePresenter;
import com.quavivex.android.util.Logger2;

import java.util.ArrayList;

public class ReadPointPayTask extends PayManager {
	private static final String TAG = ReadPointPayTask.class.getSimpleName();
	/**
	 * Compared with equals in execute, so it must be non-null; a value matching no constant makes
	 * execute post nothing at all.
	 */
	String type;
	public ReadPointPayTask(String type) {
		this.type = type;
	}

	@Override
	protected final void execute(final PayRequest payRequest,
                                 final ResultCallback cb) {
		// readPointPayBook branch: fetch product info for the content and optional chapter, then
		// gift or subscribe, clear the license, confirm the order and post BookPayFinishTask.
		if(type.equals(PayManager.readPointPayBook)){
			Logger2.logFileWithTag(TAG,("READ_POINT_PAY_BOOK"));
			MyAndroidApplication application = MyAndroidApplication.getInstance();
			// 开始验证
			BasePresenter.postToUi(new PayStartTask(this, cb));
			boolean result = false;
			String desc = "";
            String errorMessage = null;
            // Stays null for whole-content purchases; a chapter id comes only from getBookInfo.
            String chapterId = null;
            // 向server请求获得商品信息和credential信息
            if (payRequest.getBookInfo() != null) {
            	chapterId = payRequest.getBookInfo().id;
            }
            // The credential token returned here identifies the product in every later call of
            // this branch; without info or credential the branch skips to the finish task with
            // result false.
            ResultInfo info = SfReaderDataProcess.getInstance(application).getContentProductInfo(payRequest.getContentId(), chapterId);

            Logger2.logInfo("giftAccount: " + payRequest.getGiftAccount());

            if (info != null && info.credential != null) {
            	Logger2.logFileWithTag(TAG, "ProductID =" + info.credential.token
						+ "ContentID =" + payRequest.getContentId()
						+ "ChapterID ="+ chapterId + "GiftAccount ="+ payRequest.getGiftAccount());
                try {
                    // A non-empty gift account switches from buying for the user to sending the
                    // product to that account with its verify code.
                    if (!TextUtils.isEmpty(payRequest.getGiftAccount())) {
                        // 赠送产品
                        final SfReaderDataProcess process = SfReaderDataProcess.getInstance(application);
                        result = process.send(info.credential.token,
                                payRequest.getContentId(),
                                payRequest.getGiftAccount(), payRequest.getGiftVerifyCode());
                    } else {
                        // 购买该产品
                        final SfReaderDataProcess process = SfReaderDataProcess.getInstance(application);
                        result = process.subscribeContentByReadPoint(info.credential.token,
                                payRequest.getContentId(), chapterId);
                    }
                } catch (ServerException e) {
                    // A server error supplies the result string; any other exception only sets
                    // errorMessage and leaves desc empty.
                    desc = e.getErrorMessage();
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                }
            }
            // 成功后清除license
            if (result && payRequest.getBookInfo() == null &&
                    TextUtils.isEmpty(payRequest.getGiftAccount())) {
                // Runs only after a successful whole-content purchase for the user, not for
                // chapters or gifts; a failure here is swallowed so the purchase still reports
                // success.
                try {
                    // 清除license时，发生异常情况，不影响程序执行
                    final SfreaderDrmProcess process = SfreaderDrmProcess.getInstance(application);
                    process.clearLicense(payRequest.getContentId());
                } catch (Exception e1) {
                }
            }
            // An empty string alone does not prove success: missing product info or a non-server
            // exception also leaves desc empty with result false.
            desc = result ? "" : desc;
            if (result) {
                final SfReaderDataProcess process = SfReaderDataProcess.getInstance(application);
                // info is non-null here because result can only become true inside the credential
                // check; the confirmation passes kind "1" with the token, chapter and content ids.
                process.orderConfirm("1", info.credential.token, chapterId, payRequest.getContentId());
            }
            // 购买结束
            BasePresenter.postToUi(new BookPayFinishTask(this, cb, desc, errorMessage));
		} else if(type.equals(PayManager.readPointPayMonthPackage)) {
			// readPointPayMonthPackage branch: subscribe to the catalog, confirm on success, and
			// report through ChapterVoiceStartTask and ChapterVoiceResultTask.
			Logger2.logFileWithTag(TAG,("READ_POINT_PAY_MOTN_PACKAGE"));
			MyAndroidApplication application = MyAndroidApplication.getInstance();
			// 开始验证
			BasePresenter.postToUi(new ChapterVoiceStartTask(this, cb));
			boolean result = false;
			String desc = "";
     		Exception e = null;
     		// Only ServerException and NetworkException are caught; a server error supplies the
     		// result string, a network error only the error message.
     		try {
     			Logger2.logFileWithTag(TAG,("catalogId =" + payRequest.getCatalogId()));
               	final SfReaderDataProcess process = SfReaderDataProcess.getInstance(application);
               	result = process.subscribePackByReadPoint(payRequest.getCatalogId());
     		}catch (ServerException e1) {
              	desc = e1.getErrorMessage();
     		}catch (NetworkException e3) {
     			e = e3;
     	    }
     		desc = result ? "" : desc;
            if (result) {
                final SfReaderDataProcess process = SfReaderDataProcess.getInstance(application);
                // Confirmation passes kind "2" with the catalog id in the token position and no
                // chapter or content id.
                process.orderConfirm("2", payRequest.getCatalogId(), null, null);
            }
            // 购买结束
            BasePresenter.postToUi(new ChapterVoiceResultTask(this, cb, desc, e!=null? e.getMessage():null));
		}else if(type.equals(PayManager.readPointPayMultiChapter)) {
			// readPointPayMultiChapter branch: uses the request's CategoryInfo as the order, swaps
			// its id for the product token, subscribes, and reports through MotnStartTask and
			// MotnResultTask.
			Logger2.logFileWithTag(TAG,("READ_POINT_PAY_MULTI_CHAPTER"));
			MyAndroidApplication application = MyAndroidApplication.getInstance();
			// 开始验证
			BasePresenter.postToUi(new MotnStartTask(this, cb));
			boolean result = false;
			Exception e = null;
			String desc = "";
			// 获取产品信息
            CategoryInfo orderInfo = payRequest.getOrderInfo();
            // items must hold at least one entry, since only items.get(0) is sent as the chapter
            // argument and an empty list makes get(0) throw.
            if (orderInfo != null && orderInfo.items != null) {
                // 返回产品ID；
                final SfReaderDataProcess process = SfReaderDataProcess.getInstance(application);
                final ResultInfo productInfo = process.getContentProductInfo(
                		payRequest.getOrderInfo().name,
                		payRequest.getOrderInfo().items.get(0));
                if (productInfo == null || productInfo.credential == null) {
                    // 获取产品ID失败
                } else {
                	// Overwrites the id of the request's own CategoryInfo, so the caller's object
                	// carries the token afterwards.
                	payRequest.getOrderInfo().id = productInfo.credential.token;
                	// 发送请求；
                	ContentBundle shoppingCartInfo = new ContentBundle();
                	// The cart holds exactly one group, the modified order info, sent together
                	// with the request's total price.
                	ArrayList<CategoryInfo> groups = new ArrayList<CategoryInfo>();
                	groups.add(payRequest.getOrderInfo());
                	shoppingCartInfo.groups = groups;
                	Logger2.logFileWithTag(TAG,("TotalPrice =" + payRequest.getTotalPrice()
                    											+ "shoppingCartInfo = " + shoppingCartInfo));
                	try {
                		final SfReaderDataProcess process2 = SfReaderDataProcess.getInstance(application);
                		result = process2.subscribeMultiProducts(payRequest.getTotalPrice(), shoppingCartInfo);
                	} catch (ServerException e1) {
						desc = e1.getErrorMessage();
					} catch (NetworkException e3) {
			     			e = e3;
			     	}
                }
            }
			// Success is reported as "0" here, unlike the empty string of the other branches;
			// missing product info gives an empty string.
			desc = result ? "0" : desc;
			BasePresenter.postToUi(new MotnResultTask(this, cb, desc, e!=null? e.getMessage():null));
		} else if(type.equals(PayManager.readPointPayBookVoice)) {
			// readPointPayBookVoice branch: asks VoiceApi with kind "1" and the shopping cart's
			// product id, so the request must carry a shopping cart.
			Logger2.logFileWithTag(TAG,("READ_POINT_PAY_BOOK_VOICE"));
			MyAndroidApplication application = MyAndroidApplication.getInstance();
			// 开始验证
			BasePresenter.postToUi(new VoiceStartTask(this, cb));
			boolean result = false;
			String desc = "";
			Exception e = null;
			// Only NetworkException is caught in the voice branches; its message becomes the
			// task's error message while the result string stays empty.
			try {
				new StringBuilder("").append(payRequest.getShoppingCart().getProductId());
				TextHolder textHolder = VoiceApi.getInstance(application).fetchPayInfo("1", payRequest.getShoppingCart().getProductId(), null);
				// A returned value of "0" means success; any other value becomes the result
				// string, and a null holder or value leaves it empty with result false.
				if(textHolder != null && textHolder.value != null) {
					if(textHolder.value.equals("0"))
						result = true;
					else {
						desc = textHolder.value;
					}
				}
			}catch (NetworkException e2) {
     			e = e2;
     	    }
			desc = result ? "" : desc;
			BasePresenter.postToUi(new VoiceResultTask(this, cb, desc, e!=null? e.getMessage():null));
		} else if(type.equals(PayManager.readPointPayChapterVoice)) {
			// readPointPayChapterVoice branch: kind "2" with the product id and the cart's
			// subtitle as the package argument, reported through ChapterStartTask and
			// BookPayResultTask.
			Logger2.logErrorWithTag(TAG,("EXTRA_READ_POINT_PAY_CHAPTER_VOICE"));
			MyAndroidApplication application = MyAndroidApplication.getInstance();
			BasePresenter.postToUi(new ChapterStartTask(this, cb));
			boolean result = false;
			String desc = "";
			Exception e = null;
			try {
				new StringBuilder("type = 2,productId =").append(payRequest.getShoppingCart().getProductId()).append("packageId =").append(payRequest.getShoppingCart().getSubtitle());
				TextHolder textHolder = VoiceApi.getInstance(application).fetchPayInfo("2", payRequest.getShoppingCart().getProductId(), payRequest.getShoppingCart().getSubtitle());
				if(textHolder != null && textHolder.value != null) {
					if(textHolder.value.equals("0"))
						result = true;
					else {
						desc = textHolder.value;
					}
				}
			}catch (NetworkException e2) {
     			e = e2;
     	    }
			desc = result ? "" : desc;
			BasePresenter.postToUi(new BookPayResultTask(this, cb, desc, e!=null? e.getMessage():null));
		} else if(type.equals(PayManager.readPointPayMonthPackageVoice)) {
			// readPointPayMonthPackageVoice branch: kind "3" with only the catalog id, reported
			// through ListPayStartTask and ListPayResultTask.
			Logger2.logErrorWithTag(TAG,("READ_POINT_PAY_MOTN_PACKAGE_VOICE"));
			MyAndroidApplication application = MyAndroidApplication.getInstance();
			BasePresenter.postToUi(new ListPayStartTask(this, cb));
			boolean result = false;
			String desc = "";
			Exception e = null;
			try {
				new StringBuilder("").append(payRequest.getCatalogId());
				TextHolder textHolder = VoiceApi.getInstance(application).fetchPayInfo("3", null, payRequest.getCatalogId());
				if(textHolder != null && textHolder.value != null) {
					if(textHolder.value.equals("0"))
						result = true;
					else {
						desc = textHolder.value;
					}
				}
			}catch (NetworkException e2) {
     			e = e2;
     	    }
			desc = result ? "" : desc;
			BasePresenter.postToUi(new ListPayResultTask(this, cb, desc, e!=null? e.getMessage():null));
		} else if(type.equals(PayManager.readPointPayWholestationPkgVoice)) {
			// readPointPayWholestationPkgVoice branch: the same kind "3" call, but the package
			// argument is the public bookInfo string rather than the catalog id.
			Logger2.logErrorWithTag(TAG,("READ_POINT_PAY_WHOLESTATION_PKG_VOICE"));
			MyAndroidApplication application = MyAndroidApplication.getInstance();
			BasePresenter.postToUi(new PackagePayStartTask(this, cb));
			boolean result = false;
			String desc = "";
			Exception e = null;
			try {
				new StringBuilder("").append(payRequest.bookInfo);
				TextHolder textHolder = VoiceApi.getInstance(application).fetchPayInfo("3", null, payRequest.bookInfo);
				if(textHolder != null && textHolder.value != null) {
					if(textHolder.value.equals("0"))
						result = true;
					else {
						desc = textHolder.value;
					}
				}
			}catch (NetworkException e2) {
     			e = e2;
     	    }
			desc = result ? "" : desc;
			BasePresenter.postToUi(new PackagePayResultTask(this, cb, desc, e!=null? e.getMessage():null));
		}
	}

}
