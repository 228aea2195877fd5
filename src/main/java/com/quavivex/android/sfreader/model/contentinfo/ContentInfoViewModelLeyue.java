/*
 * Drives the detail screen of a Leyue book, and of a portal book shown through its Leyue copy.
 * onStart(bookId, userId, isSurfingReader) resets the loaded state and hands this Restartable to
 * tryStartNetTack. start asks ContentInfoModelLeyue for the details and, for a portal book,
 * ContentInfoModel for the portal details. Every model reports to the same onPreLoad, onFail and
 * onPostLoad, which tell them apart by tag. The arrival of the details (showContentInfo) then
 * starts the comment, recommendation and collect queries under currentLeyueId, while buying runs
 * through order submission, payment by bill or Alipay, and order-status messages posted to
 * mHandler.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavivex.android.AIReader.pay.TianyiSmsPay;
import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.BookCommentInfo;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.reader.data.OrderInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.entity.ScoreUploadResponse;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.model.collect.AddCollectModel;
import com.quavivex.android.sfreader.model.collect.DeleteCollectModel;
import com.quavivex.android.sfreader.model.collect.QueryCollectModel;
import com.quavivex.android.sfreader.net.api.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.basereader_leyue.BaseReaderActivityLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.ui.pay.AlipayRechargeActivity;
import com.quavivex.android.sfreader.ui.specific.BookCatalogListActivity;
import com.quavivex.android.sfreader.ui.specific.ContentInfoActivityLeyue;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.ReadPointOrderDialog;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.Logger2;

import gueei.binding.Command;
import gueei.binding.collections.ArrayListObservable;
import gueei.binding.converters.HIGHLIGHT_SPAN;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * The detail of a Leyue book: its info, hot comments and recommended books, with reading,
 * downloading, buying, collecting, commenting and sharing. A book of the portal (天翼阅读,
 * mIsSurfingReader) is shown through its Leyue copy, whose id is leBookId; it is bought through
 * the portal and read through the Leyue copy.
 * <p>
 * A Leyue book is bought with an order on the server (OrderInfoModelLeyue); the order is paid by
 * the carrier's bill (天翼话费) or through Alipay, and its status is then queried by id until it
 * is paid, failed, or has been asked four times (ContentInfoHandler). A paid order is announced
 * with the broadcast "com.quavivex.android.action.BUY_SUCCEED", a failed one with
 * "com.quavivex.android.action.BUY_FAIL", each naming the book in the extra "bookId"
 * (BuyResultReceiver).
 */
public class ContentInfoViewModelLeyue extends BaseLoadNetDataViewModel implements Restartable {

	/**
	 * What the screen does for the view model.
	 */
	public interface UserActionListener {
		/** 评论列表在ScrollView中，需要按内容设置高度 */
		void calculateAndSetListViewHeight();

		/** 回到页面顶部 */
		void backToTop();

		/** 按简介的行数显示或隐藏展开图标 */
		void getLineCount();

		/** 显示分享面板 */
		void share(View view);
	}

	/**
	 * Screens the view model opens for the user.
	 */
	public static class UserAction {
		private final Activity activity;

		UserAction(Activity activity) {
			this.activity = activity;
		}

		/**
		 * Opens the login screen; the book is read again once the login state changes.
		 */
		public void gotoLoginAcitity() {
			// The login result comes back to the activity under REQUEST_LOGIN.
			activity.startActivityForResult(new Intent(activity, UserLoginActivityLeYue.class), REQUEST_LOGIN);
		}
	}

	/**
	 * One recommended book. A book with an outBookId is a book of the portal.
	 */
	public static class ItemRecommendBook {
		public String bookId;
		public String outBookId;
		public final StringObservable bCoverUrl = new StringObservable();
		public final StringObservable bBookName = new StringObservable();
		public final StringObservable bAuthor = new StringObservable();

		public ItemRecommendBook() {
		}

		public ItemRecommendBook(ContentInfoLeyue info) {
			bookId = info.getBookId();
			// A non-null outBookId marks the recommended book as a portal book.
			outBookId = info.getOutBookId();
			bCoverUrl.set(info.getCoverPath());
			bBookName.set(info.getBookName());
			bAuthor.set(info.getAuthor());
		}
	}

	/** 登录页的请求码 */
	static final int REQUEST_LOGIN = 12002;
	/** 话费（天翼）支付 */
	public static final int PURCHASE_TYPE_FEE = 1;
	/** 支付宝支付 */
	public static final int PURCHASE_TYPE_ALIPAY = 2;
	/** 详情中显示的热门评论数 */
	static final int HOT_COMMENT_COUNT = 3;

	/**
	 * Shared by all instances and created lazily on the main looper by runOnUiThread.
	 */
	private static Handler sUiHandler;

	// ------------------------------------------------ 绑定属性
	public final StringObservable bCoverUrl = new StringObservable();
	public final StringObservable bBookName = new StringObservable();
	public final StringObservable bAuthor = new StringObservable();
	public final StringObservable bBookType = new StringObservable();
	public final StringObservable bWordNum = new StringObservable();
	public final StringObservable bPrice = new StringObservable();
	public final StringObservable bPromotionPrice = new StringObservable();
	public final StringObservable bDesc = new StringObservable();
	public final StringObservable bReadBtnText = new StringObservable();
	public final StringObservable bCollectText = new StringObservable();
	/** 下载进度 */
	public final StringObservable bProgressText = new StringObservable("0%");
	public final IntegerObservable bProgressVisibility = new IntegerObservable(View.GONE);
	public final IntegerObservable bBuyBtnVisibility = new IntegerObservable(View.GONE);
	public final IntegerObservable bExchangeBtnVisibility = new IntegerObservable(View.GONE);
	public final BooleanObservable bBuyBtnEnabled = new BooleanObservable(true);
	/** 完整简介是否显示 */
	public final BooleanObservable bDesAllLayout = new BooleanObservable(false);
	/** 简短简介是否显示 */
	public final BooleanObservable bShowDescTv = new BooleanObservable(true);
	public final IntegerObservable bCommentEmptyVisibility = new IntegerObservable(View.GONE);
	public final ArrayListObservable<BookCommentLatestViewModel.CommentItem> bItems =
			new ArrayListObservable<BookCommentLatestViewModel.CommentItem>(BookCommentLatestViewModel.CommentItem.class);
	public final ArrayListObservable<ItemRecommendBook> bRecommendItems =
			new ArrayListObservable<ItemRecommendBook>(ItemRecommendBook.class);

	// ------------------------------------------------ 绑定命令
	public final OnClickCommand bReadClick = new ReadBookCommand(this);
	public final OnClickCommand bBuyClick = new BuyCommand(this);
	public final Command bCatalogClick = new CatalogCommand(this);
	public final OnClickCommand bCollectClick = new CollectCommand(this);
	public final OnClickCommand bShareClick = new ShareCommand(this);
	public final OnClickCommand bExchangeClick = new ExchangeBookCommand(this);
	public final OnClickCommand bShowFullDescClick = new ShowFullDescClickCommand(this);
	public final OnClickCommand bShowShortDescClick = new ShowShortDescClickCommand(this);
	public final OnClickCommand bCommentDialogClick = new ShowCommentDialogClickCommand(this);
	public final OnClickCommand bMoreCommentClick = new OpenCommentClickCommand(this);
	public final OnClickCommand bWriteCommentClick = new OpenCommentActivityClickCommand(this);
	public final OnItemClickCommand bCommentItemClick = new CommentItemClickCommand(this);
	public final OnItemClickCommand bRecommendItemClick = new RecommendBookClickCommand(this);
	public final HIGHLIGHT_SPAN.SpanListCreatorCommand bUnderlineSpan = new UnderlineSpanCreatorCommand(this);

	// ------------------------------------------------ 状态
	final ContentInfoActivityLeyue mActivity;
	final UserAction mUserAciton;
	UserActionListener mUserActionListener;
	/** 显示的书籍id；天翼阅读的书籍为其门户id */
	String mBookId;
	/** 天翼阅读书籍在乐阅的id */
	String leBookId;
	String mUserId;
	boolean mIsSurfingReader;
	/** 书籍详情 */
	public ContentInfoLeyue mContentInfo;
	/** 天翼阅读书籍在门户的详情，购买时使用 */
	ContentInfo mSurfingContentInfo;
	DownloadInfo mDownloadInfo;
	/** 书籍id到下载记录id */
	final HashMap<String, Long> mDownloadMap = new HashMap<String, Long>();
	/**
	 * Set in showContentInfo; readBook uses it to refuse queuing a second download.
	 */
	boolean isDownloading;
	/**
	 * Set from the details and again by buyBookSuccess; it decides the read button text, buy
	 * visibility and sharing.
	 */
	boolean isOrder;
	boolean isFreeRead;
	boolean mIsCollect;
	/**
	 * Held as text; null means the book is not collected, and cancelCollect then sends nothing.
	 */
	String mCollectId;
	/** 本次打开页面后已经评论过 */
	boolean isCommented;
	/** 未登录时点了积分兑换，登录后回到兑换 */
	boolean isFreeExchangeBookClick;
	/**
	 * Built on the first showCommentDialog, reused afterwards, and dismissed on release if it is
	 * showing.
	 */
	Dialog mCommentDialog;

	// 订单
	OrderInfo mOrderInfo;
	String mOrderId;
	/**
	 * Either PURCHASE_TYPE_FEE or PURCHASE_TYPE_ALIPAY, chosen in onPostDealBuy; onOrderSubmitted
	 * picks the payment path by it.
	 */
	int mPurchaseType;
	/** 查询订单状态的次数 */
	int mCheckOrderNum;
	/**
	 * Receives the order-status messages with what 2 that sendOrderStatus posts.
	 */
	final Handler mHandler = new ContentInfoHandler(this);
	/** 短信发送结果 */
	final BroadcastReceiver sendMessage = new SmsPayResultReceiver(this);
	/** 短信送达结果 */
	final BroadcastReceiver receiver = new SmsSendResultReceiver(this);
	private final BroadcastReceiver mBuyResultReceiver = new BuyResultReceiver(this);
	private final BroadcastReceiver mDownloadStateReceiver = new DownloadStateReceiver(this, (byte) 0);

	// 模型
	private final ContentInfoModelLeyue mContentInfoModel = new ContentInfoModelLeyue();
	private final ContentInfoModel mSurfingContentInfoModel = new ContentInfoModel();
	private final BookCommentListModel mCommentModel = new BookCommentListModel();
	private final RecommendBookModel mRecommendModel = new RecommendBookModel();
	final AddBookCommentModel mAddBookCommentModel = new AddBookCommentModel();
	private final OrderInfoModelLeyue mOrderInfoModel = new OrderInfoModelLeyue();
	final OrderInfoByIdModelLeyue mOrderInfoByIdModel = new OrderInfoByIdModelLeyue();
	private final PayModel mPayModel = new PayModel();
	private final ScoreUploadModel mScoreUploadModel = new ScoreUploadModel();
	private final AddCollectModel mAddCollectModel = new AddCollectModel();
	private final DeleteCollectModel mDeleteCollectModel = new DeleteCollectModel();
	private final QueryCollectModel mQueryCollectModel = new QueryCollectModel();

	/**
	 * Every model reports to this object, so each callback must branch on the model's tag. The two
	 * receivers registered here are unregistered in onRelease.
	 */
	public ContentInfoViewModelLeyue(ContentInfoActivityLeyue activity, NetworkView networkView) {
		super(activity, networkView);
		mActivity = activity;
		mUserAciton = new UserAction(activity);
		mContentInfoModel.addCallBack(this);
		mSurfingContentInfoModel.addCallBack(this);
		mCommentModel.addCallBack(this);
		mRecommendModel.addCallBack(this);
		mAddBookCommentModel.addCallBack(this);
		mOrderInfoModel.addCallBack(this);
		mOrderInfoByIdModel.addCallBack(this);
		mPayModel.addCallBack(this);
		mScoreUploadModel.addCallBack(this);
		mAddCollectModel.addCallBack(this);
		mDeleteCollectModel.addCallBack(this);
		mQueryCollectModel.addCallBack(this);
		// Listens for the same buy-result actions that onSurfingPayResult broadcasts.
		IntentFilter buyFilter = new IntentFilter();
		buyFilter.addAction("com.quavivex.android.action.BUY_SUCCEED");
		buyFilter.addAction("com.quavivex.android.action.BUY_FAIL");
		activity.registerReceiver(mBuyResultReceiver, buyFilter);
		// Follows download state and progress, which feed the progress text and the read button.
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction("com.quavivex.action.downloadStateChange");
		downloadFilter.addAction("com.quavivex.action.downloadProgressChange");
		activity.registerReceiver(mDownloadStateReceiver, downloadFilter);
	}

	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	/**
	 * Reads the book again, as for a user who logged in or out.
	 * 
	 * @param bookId 书籍id；天翼阅读的书籍为门户id
	 * @param userId 当前用户，未登录时为空
	 * @param isSurfingReader 是否天翼阅读的书籍
	 */
	public void onStart(String bookId, String userId, boolean isSurfingReader) {
		// Clearing mContentInfo makes isNeedReStart true, so tryStartNetTack loads again even for
		// the same book, as after a login. mDownloadInfo is cleared so it is read afresh for the
		// new details.
		mBookId = bookId;
		mUserId = userId;
		mIsSurfingReader = isSurfingReader;
		mContentInfo = null;
		mSurfingContentInfo = null;
		mDownloadInfo = null;
		tryStartNetTack(this);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mContentInfoModel.cancel();
		mSurfingContentInfoModel.cancel();
		mCommentModel.cancel();
		mRecommendModel.cancel();
		mOrderInfoModel.cancel();
		mOrderInfoByIdModel.cancel();
		unregister(mBuyResultReceiver);
		unregister(mDownloadStateReceiver);
		unregister(sendMessage);
		unregister(receiver);
		if (mCommentDialog != null && mCommentDialog.isShowing()) {
			mCommentDialog.dismiss();
		}
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 * This helper lets onRelease unregister all four receivers, although the delivery receiver is
	 * registered only when paying by bill.
	 */
	private void unregister(BroadcastReceiver r) {
		try {
			mActivity.unregisterReceiver(r);
		} catch (IllegalArgumentException e) {
			// 没有注册或已经注销
		}
	}

	/**
	 * Runs action on the UI thread.
	 */
	static void runOnUiThread(Runnable action) {
		// The class lock keeps two threads from each creating a handler; the post itself happens
		// outside the lock.
		synchronized (ContentInfoViewModelLeyue.class) {
			if (sUiHandler == null) {
				sUiHandler = new Handler(Looper.getMainLooper());
			}
		}
		sUiHandler.post(action);
	}

	/**
	 * True when the book has a finished download whose file is still there.
	 */
	static boolean isBookExist(String bookId) {
		DownloadInfo info = DownloadPresenterLeyue.getDownloadByKey(bookId);
		// A record alone is not enough: a missing or empty path, or a file that no longer exists,
		// gives false.
		return info != null && !TextUtils.isEmpty(info.filePath) && new File(info.filePath).exists();
	}

	// ------------------------------------------------ Restartable

	@Override
	public void start() {
		// For a portal book both requests start together, but only the Leyue request decides
		// isStop and isNeedReStart.
		mContentInfoModel.start(mBookId, UserPrefs.getInstance(getContext()).getUserName());
		if (mIsSurfingReader) {
			mSurfingContentInfoModel.start(mBookId);
		}
	}

	@Override
	public boolean isStop() {
		return !mContentInfoModel.isStart();
	}

	@Override
	public boolean isNeedReStart() {
		// Loaded means the Leyue details arrived; the portal details may still be null.
		return mContentInfo == null;
	}

	@Override
	protected boolean hasLoadedData() {
		return mContentInfo != null;
	}

	// ------------------------------------------------ 加载回调

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		// Only the details request shows the full-screen spinner; all other requests load quietly.
		if (mContentInfoModel.getTag().equals(tag)) {
			showLoadView();
		}
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		Logger2.logError("ContentInfoViewModelLeyue load fail " + tag + " " + e);
		if (mContentInfoModel.getTag().equals(tag)) {
			hideLoadView();
			showRetryView();
		} else if (mOrderInfoModel.getTag().equals(tag) || mPayModel.getTag().equals(tag)) {
			mActivity.hideLoadDialog();
			bBuyBtnEnabled.set(true);
			ToastUtils.showShortToast(getContext(), getString(R.string.newcontentinfo_order_fail));
		} else if (mOrderInfoByIdModel.getTag().equals(tag)) {
			// 查询失败按未支付处理，稍后再查
			OrderInfo pending = new OrderInfo();
			// Status "0" goes through the same handler path as a real unpaid answer.
			pending.setPayOrderStatus("0");
			sendOrderStatus(pending);
		} else if (mAddBookCommentModel.getTag().equals(tag)) {
			ToastUtils.showShortToast(getContext(), getString(R.string.comment_submit_fail));
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// A cancelled details request still needs its spinner hidden; other cancelled requests are
		// simply dropped.
		if (isCancel) {
			if (mContentInfoModel.getTag().equals(tag)) {
				hideLoadView();
			}
			return false;
		}
		if (mContentInfoModel.getTag().equals(tag)) {
			hideLoadView();
			// With a null result the spinner goes away but mContentInfo stays null, so the next
			// start tries again.
			if (result != null) {
				showContentInfo((ContentInfoLeyue) result);
			}
		} else if (mSurfingContentInfoModel.getTag().equals(tag)) {
			mSurfingContentInfo = (ContentInfo) result;
		} else if (mCommentModel.getTag().equals(tag)) {
			// Copying into a new list lets the result be sorted, and lets a null result be handled
			// as empty.
			ArrayList<BookCommentInfo> comments = new ArrayList<BookCommentInfo>();
			if (result != null) {
				comments.addAll((ArrayList<BookCommentInfo>) result);
			}
			// 按支持数排列，只显示最热的几条
			Collections.sort(comments, new CommentTimeComparator(this));
			ArrayList<BookCommentLatestViewModel.CommentItem> items = new ArrayList<BookCommentLatestViewModel.CommentItem>();
			// At most HOT_COMMENT_COUNT rows are shown: with 7 comments, items 0 to 2; with 2
			// comments, both.
			for (int i = 0; i < comments.size() && i < HOT_COMMENT_COUNT; i++) {
				items.add(new BookCommentLatestViewModel.CommentItem(comments.get(i)));
			}
			bItems.setAll(items);
			bCommentEmptyVisibility.set(items.isEmpty() ? View.VISIBLE : View.GONE);
			// The list sits inside a scrolling page, so its height is recomputed after the rows
			// change, then the page returns to the top.
			if (mUserActionListener != null) {
				mUserActionListener.calculateAndSetListViewHeight();
				mUserActionListener.backToTop();
			}
		} else if (mRecommendModel.getTag().equals(tag)) {
			ArrayList<ItemRecommendBook> items = new ArrayList<ItemRecommendBook>();
			if (result != null) {
				for (ContentInfoLeyue info : (ArrayList<ContentInfoLeyue>) result) {
					items.add(new ItemRecommendBook(info));
				}
			}
			bRecommendItems.setAll(items);
		} else if (mAddBookCommentModel.getTag().equals(tag)) {
			if (Boolean.TRUE.equals(result)) {
				isCommented = true;
				ToastUtils.showShortToast(getContext(), getString(R.string.comment_submit_success));
				// Only the comments are read again so the new one can appear; the recommendations
				// are not reloaded.
				mCommentModel.start(currentLeyueId());
			} else {
				ToastUtils.showShortToast(getContext(), getString(R.string.comment_submit_fail));
			}
		} else if (mOrderInfoModel.getTag().equals(tag)) {
			onOrderSubmitted((OrderInfo) result);
		} else if (mOrderInfoByIdModel.getTag().equals(tag)) {
			// Every answer to a status query is counted, a null one included. A null answer is
			// treated as unpaid, status "0".
			mCheckOrderNum++;
			OrderInfo info = (OrderInfo) result;
			if (info == null) {
				info = new OrderInfo();
				info.setPayOrderStatus("0");
			}
			sendOrderStatus(info);
		} else if (mPayModel.getTag().equals(tag)) {
			onSurfingPayResult((PayModel.PayMonthlyInfo) result);
		} else if (mScoreUploadModel.getTag().equals(tag)) {
			ScoreUploadResponse response = (ScoreUploadResponse) result;
			// Only a share that earned points, with thisScore above 0, broadcasts the tip text
			// carrying the score.
			if (response != null && response.getThisScore() > 0) {
				Intent intent = new Intent("action_show_tip_dialog_after_share");
				intent.putExtra("action_show_tip_dialog_after_share",
						getString(R.string.share_record_ok_tip, response.getThisScore()));
				getContext().sendBroadcast(intent);
			}
		} else if (mQueryCollectModel.getTag().equals(tag)) {
			// A null result means the book is not collected; a number is its collect id.
			setCollectId((Integer) result);
		} else if (mAddCollectModel.getTag().equals(tag)) {
			if (result != null) {
				setCollectId((Integer) result);
				ToastUtils.showShortToast(getContext(), getString(R.string.collect_success));
			} else {
				ToastUtils.showShortToast(getContext(), getString(R.string.collect_fail));
			}
		} else if (mDeleteCollectModel.getTag().equals(tag)) {
			// A failed delete keeps the collected state and shows no toast.
			if (Boolean.TRUE.equals(result)) {
				setCollectId(null);
				ToastUtils.showShortToast(getContext(), getString(R.string.collect_cancel_success));
			}
		}
		return false;
	}

	private void sendOrderStatus(OrderInfo info) {
		// Status handling goes through the handler's queue rather than a direct call, whichever
		// callback produced the OrderInfo.
		Message message = mHandler.obtainMessage(2);
		message.obj = info;
		mHandler.sendMessage(message);
	}

	private void setCollectId(Integer collectId) {
		// Collected state follows the id. Null means not collected, and the button text switches
		// between cancel and collect.
		mIsCollect = collectId != null;
		mCollectId = collectId != null ? String.valueOf(collectId) : null;
		bCollectText.set(getString(mIsCollect ? R.string.collect_cancel_str : R.string.user_info_my_collect));
	}

	/**
	 * The id under which the book is known to Leyue.
	 */
	private String currentLeyueId() {
		// For a portal book whose Leyue details have not arrived, leBookId is empty and the portal
		// id is used instead.
		return mIsSurfingReader && !TextUtils.isEmpty(leBookId) ? leBookId : mBookId;
	}

	private void showContentInfo(ContentInfoLeyue info) {
		mContentInfo = info;
		if (mIsSurfingReader) {
			// For a portal book, the Leyue details carry the Leyue copy's id, which is kept for
			// the comment, recommendation, collect and share requests.
			leBookId = info.getBookId();
		}
		bCoverUrl.set(info.getCoverPath());
		bBookName.set(info.getBookName());
		bAuthor.set(getString(R.string.content_info_author, info.getAuthor()));
		bBookType.set(info.getBookType());
		bDesc.set(info.getIntroduce());
		// An empty price is shown as 0.
		String price = !TextUtils.isEmpty(info.getPrice()) ? info.getPrice() : "0";
		bPrice.set(getString(R.string.content_info_book_price, price));
		bPromotionPrice.set(info.getPromotionPrice());
		isOrder = info.isOrder();
		// 免费书和已购买的书可以直接读全本
		isFreeRead = !"1".equals(info.getIsFee());
		mDownloadInfo = DownloadPresenterLeyue.getDownloadByKey(info.getBookId());
		// A download counts as running only if a record exists, its state is not 3, and
		// mDownloadMap holds mBookId.
		isDownloading = mDownloadInfo != null && mDownloadInfo.state != 3 && mDownloadMap.containsKey(mBookId);
		changeStatusUI(isDownloading, isOrder, isFreeRead);
		if (mUserActionListener != null) {
			mUserActionListener.getLineCount();
		}
		String leyueId = currentLeyueId();
		mCommentModel.start(leyueId);
		mRecommendModel.start(leyueId);
		// Collect state is reset before the query, so a book shown earlier leaves no state behind.
		// Without a login no query runs, and the book shows as not collected.
		mIsCollect = false;
		mCollectId = null;
		bCollectText.set(getString(R.string.user_info_my_collect));
		if (UserPrefs.getInstance(getContext()).isLoggedIn()) {
			mQueryCollectModel.start(leyueId);
		}
		// A points exchange clicked while logged out is replayed once, when the details arrive
		// after the login.
		if (isFreeExchangeBookClick && UserPrefs.getInstance(getContext()).isLoggedIn()) {
			isFreeExchangeBookClick = false;
			bExchangeClick.onClick(null);
		}
	}

	/**
	 * Shows the read and buy buttons for the download and order state.
	 */
	void changeStatusUI(boolean downloading, boolean ordered, boolean freeRead) {
		bProgressVisibility.set(downloading ? View.VISIBLE : View.GONE);
		if (downloading) {
			bReadBtnText.set(getString(R.string.download_status_downloading));
		} else if (ordered || freeRead) {
			bReadBtnText.set(getString(R.string.content_info_btn_read));
		} else {
			bReadBtnText.set(getString(R.string.content_info_btn_try_read));
		}
		// Buying is offered only for a paid book not yet bought; the points exchange only for such
		// a Leyue book, not a portal one. For example, unordered, not free and portal gives a
		// visible buy button and a hidden exchange button.
		boolean canBuy = !ordered && !freeRead;
		bBuyBtnVisibility.set(canBuy ? View.VISIBLE : View.GONE);
		bExchangeBtnVisibility.set(canBuy && !mIsSurfingReader ? View.VISIBLE : View.GONE);
	}

	void performReadBtnClick() {
		bReadClick.onClick(null);
	}

	// ------------------------------------------------ 阅读与下载

	/**
	 * Reads the book from its downloaded file, or else downloads it (download true) or reads it
	 * online.
	 */
	void readBook(boolean download) {
		if (mContentInfo == null) {
			return;
		}
		String bookId = mContentInfo.getBookId();
		// A downloaded file is preferred over both downloading and online reading.
		if (isBookExist(bookId)) {
			openReader(DownloadPresenterLeyue.getDownloadByKey(bookId));
			return;
		}
		if (download) {
			// A book already downloading is not queued a second time.
			if (isDownloading) {
				ToastUtils.showShortToast(getContext(), getString(R.string.already_in_download_list));
				return;
			}
			ArrayList<ContentInfoLeyue> list = new ArrayList<ContentInfoLeyue>();
			list.add(mContentInfo);
			// The download is queued as a batch of one book.
			DownloadPresenterLeyue.startBatchDownload(list, new DownloadBatchRunnable(this, getContext()),
					"VALUE_DOWNLOAD_TYPE_BOOK");
		} else {
			// Online reading: openReader gets no download, so no file path.
			openReader(null);
		}
	}

	/**
	 * Reads a portal book through its Leyue copy.
	 */
	void readCEBBook() {
		readBook(true);
	}

	private void openReader(DownloadInfo download) {
		ShareParams params = new ShareParams();
		params.setBookId(mContentInfo.getBookId());
		params.setBookName(mContentInfo.getBookName());
		params.setAuthor(mContentInfo.getAuthor());
		params.setCover(mContentInfo.getBookType());
		params.setTip("VALUE_DOWNLOAD_TYPE_BOOK");
		// Sharing from the reader is enabled only for a bought or free book.
		params.setShareEnabled(isOrder || isFreeRead);
		params.setShareTitle(mContentInfo.getPrice());
		params.setShareContent(mContentInfo.getPromotionPrice());
		String path = download != null ? download.filePath : null;
		params.setSummary(path);
		if (download != null) {
			params.setTipShown(download.isDownloadFullVersionBook);
		}
		// True when there is no path or the file is gone, as for online reading.
		params.setCloseAfterShare(TextUtils.isEmpty(path) || !new File(path).exists());
		BaseReaderActivityLeyue.openActivity(getContext(), params);
	}

	void gotoLeReaderCatalogList() {
		if (mContentInfo != null) {
			BookCatalogListActivity.openActivity(getContext(), mContentInfo, false);
		}
	}

	void gotoSurfingReaderCatalogList() {
		if (mContentInfo != null) {
			BookCatalogListActivity.openActivity(getContext(), mContentInfo, true);
		}
	}

	// ------------------------------------------------ 收藏

	void addCollect(String bookId) {
		mAddCollectModel.start(UserPrefs.getInstance(getContext()).getUserId(), bookId);
	}

	void cancelCollect(String collectId) {
		// Without a collect id, no delete request is sent.
		if (!TextUtils.isEmpty(collectId)) {
			mDeleteCollectModel.start(collectId);
		}
	}

	// ------------------------------------------------ 评论与分享

	void showCommentDialog() {
		// The dialog and its listeners are built once; later calls show the same views again.
		if (mCommentDialog == null) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_dialog_layout, null);
			EditText edit = (EditText) view.findViewById(R.id.comment_edit);
			RatingBar ratingBar = (RatingBar) view.findViewById(R.id.comment_rating_bar);
			TextView ratingText = (TextView) view.findViewById(R.id.comment_rating_text);
			ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, ratingText));
			view.findViewById(R.id.comment_submit_btn).setOnClickListener(new CommentSubmitListener(this, edit, ratingBar));
			view.findViewById(R.id.comment_cancel_btn).setOnClickListener(new DismissDialogListener(this));
			mCommentDialog = DialogUtils.createDialogWithView(getContext(), view);
		}
		// Showing a dialog over a finishing activity is skipped.
		if (!mActivity.isFinishing()) {
			mCommentDialog.show();
		}
	}

	/**
	 * Reports the share of the book, which may earn points.
	 */
	public void uploadShareInfo() {
		// Only a logged-in user's share is reported.
		if (UserPrefs.getInstance(getContext()).isLoggedIn()) {
			mScoreUploadModel.start("ANDROID_SHARE", currentLeyueId());
		}
	}

	// ------------------------------------------------ 购买

	/**
	 * Asks how to pay for the book; the answer goes to buyBook.
	 */
	void onPostDealBuy() {
		if (mContentInfo == null) {
			return;
		}
		// A book already ordered is not bought again; a toast tells the user.
		if (isOrder) {
			ToastUtils.showShortToast(getContext(), getString(R.string.book_ordered_tip));
			return;
		}
		final BuyConfirmCallback callback = new BuyConfirmCallback(this);
		String[] items = new String[] { getString(R.string.pay_mode_fee_pay), getString(R.string.pay_mode_alipay) };
		new AlertDialog.Builder(mActivity).setTitle(mContentInfo.getBookName())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0, the first item, is the bill; any other choice is Alipay.
						callback.onResult(which == 0 ? PURCHASE_TYPE_FEE : PURCHASE_TYPE_ALIPAY);
					}
				}).setNegativeButton(R.string.dialog_cancel_btn_text, null).show();
	}

	/**
	 * Submits an order for the book, to be paid the given way.
	 */
	void buyBook(int purchaseType) {
		mPurchaseType = purchaseType;
		// Each purchase starts with no order and a query count of zero, so an earlier order is
		// neither paid nor counted again.
		mCheckOrderNum = 0;
		mOrderInfo = null;
		mOrderId = null;
		mActivity.showLoadDialog(getString(R.string.loading_buy_result_tip));
		UserPrefs prefs = UserPrefs.getInstance(getContext());
		// The order carries the user name, the book's cpid as text, the payment type and the book
		// id.
		mOrderInfoModel.start(prefs.getUserName(), String.valueOf(mContentInfo.getCpid()), Integer.valueOf(purchaseType),
				mContentInfo.getBookId(), Integer.valueOf(0));
	}

	private void onOrderSubmitted(OrderInfo order) {
		if (order == null) {
			mActivity.hideLoadDialog();
			bBuyBtnEnabled.set(true);
			ToastUtils.showShortToast(getContext(), getString(R.string.newcontentinfo_order_fail));
			return;
		}
		mOrderInfo = order;
		mOrderId = order.getOrderId();
		// Status "1" means already paid: the order goes straight to the handler without any
		// payment step.
		if ("1".equals(order.getPayOrderStatus())) {
			// 已经支付（如账户余额足够）
			sendOrderStatus(order);
			return;
		}
		mActivity.hideLoadDialog();
		if (mPurchaseType == PURCHASE_TYPE_ALIPAY) {
			DialogUtils.createMessageDialog(mActivity, getString(R.string.pay_mode_alipay),
					getString(R.string.account_recharge_alipay_tip), new AlipayConfirmListener(this),
					new AlipayCancelListener(this), new EmptyResultCallback(this));
			// For Alipay the buy button is enabled again at once, because payment now waits on the
			// user's answer in the dialog.
			bBuyBtnEnabled.set(true);
		} else {
			mActivity.showLoadDialog(getString(R.string.loading_sms_buy_send_sms_tip));
			// 送达报告在短信发出后才会到达，先开始监听
			mActivity.registerReceiver(receiver, new IntentFilter("DELIVERED_SMS_ACTION"));
			// Pays by SMS for the order's id and amount; PayResultCallback receives the result.
			TianyiSmsPay.pay(mActivity, order.getOrderId(), order.getPayAmount(), new PayResultCallback(this));
		}
	}

	/**
	 * Pays the order through Alipay: the Alipay page of the user's account opens, and the order
	 * status is queried until the order is paid or has been asked four times.
	 */
	void invokeAlipay(OrderInfo order) {
		if (order == null) {
			return;
		}
		// The Alipay page opens first. Status queries begin at once with the count reset, and
		// onPostLoad counts each answer.
		mActivity.startActivity(new Intent(mActivity, AlipayRechargeActivity.class));
		mActivity.showLoadDialog(getString(R.string.loading_sms_receive_buy_result_tip));
		mCheckOrderNum = 0;
		mOrderInfoByIdModel.start(order.getOrderId());
	}

	/**
	 * The book has been paid: it can be read in full and is downloaded again.
	 */
	void buyBookSuccess() {
		mActivity.hideLoadDialog();
		isOrder = true;
		bBuyBtnEnabled.set(true);
		if (mContentInfo != null) {
			mContentInfo.setIsOrder(true);
			DownloadInfo old = DownloadPresenterLeyue.getDownloadByKey(mContentInfo.getBookId());
			// A download made before the purchase, not marked isOrder, is deleted so the full book
			// is downloaded instead.
			if (old != null && !old.isOrder) {
				// 试读的下载不再使用
				DownloadPresenterLeyue.deleteDownload(old);
				mDownloadInfo = null;
			}
		}
		changeStatusUI(isDownloading, isOrder, isFreeRead);
		// readBook(true) opens an existing file or starts downloading the bought book.
		readBook(true);
	}

	// ------------------------------------------------ 天翼阅读书籍的购买

	/**
	 * Buys a portal book: the user logs into the portal first, then chooses to pay by the portal
	 * account (sso_order) or by read points (read_point_order).
	 */
	void buySurfingReaderBookDialog() {
		// A portal purchase needs a login, so the login screen opens instead.
		if (!UserPrefs.getInstance(getContext()).isLoggedIn()) {
			mUserAciton.gotoLoginAcitity();
			return;
		}
		// If the portal details have not arrived, they are requested and the user must click
		// again.
		if (mSurfingContentInfo == null) {
			mSurfingContentInfoModel.start(mBookId);
			ToastUtils.showShortToast(getContext(), getString(R.string.loading_buy_result_tip));
			return;
		}
		ReadPointOrderDialog.showReadPointOrderDialog(mActivity, mSurfingContentInfo, new DealBuyCallback(this));
	}

	/**
	 * Pays for the portal book the chosen way; an empty choice does nothing.
	 */
	void dealBuy(String orderType) {
		// Both the choice and the portal details are needed; without either, nothing happens.
		if (TextUtils.isEmpty(orderType) || mSurfingContentInfo == null) {
			return;
		}
		mActivity.showLoadDialog(getString(R.string.loading_buy_result_tip));
		// The order URL is built from the portal book id.
		mPayModel.start(orderType, AuthorizeUrlProvider.getContentOrderUrl(mSurfingContentInfo.getBookId()));
	}

	private void onSurfingPayResult(PayModel.PayMonthlyInfo info) {
		mActivity.hideLoadDialog();
		boolean paid = false;
		if (info != null) {
			// The two order types report success differently: sso_order by result code 0;
			// read_point_order by surfing code 0 together with an error code other than "-1". Any
			// other type, or a null answer, counts as failed.
			if ("sso_order".equals(info.type)) {
				// 结果码0为成功
				paid = info.sso2PayAfterResult != null && info.sso2PayAfterResult.getResultCode() == 0;
			} else if ("read_point_order".equals(info.type)) {
				paid = info.pointPayOrderResult != null && info.pointPayOrderResult.getSurfingCode() == 0
						&& !"-1".equals(info.pointPayOrderResult.getErrorCode());
			}
		}
		// The result is broadcast with the portal id mBookId as "bookId", and this screen's own
		// BuyResultReceiver receives it too.
		Intent intent = new Intent(paid ? "com.quavivex.android.action.BUY_SUCCEED" : "com.quavivex.android.action.BUY_FAIL");
		intent.putExtra("bookId", mBookId);
		mActivity.sendBroadcast(intent);
		ToastUtils.showShortToast(getContext(),
				getString(paid ? R.string.newcontentinfo_order_success : R.string.newcontentinfo_order_fail));
	}
}
