/*
 * Shows a share sheet anchored to the bottom of the screen, for either text or a page image. The
 * static shareText and sharePic helpers keep the share type, title and any bitmap in static
 * fields, put the content in the intent and start this activity. onCreate takes over the bitmap,
 * writes it to the image cache and fills a grid with three account targets. Installed ACTION_SEND
 * apps follow them, with messaging apps and listed activities first. The BtnPressed methods open a
 * bind or login screen when no token is stored; otherwise they forward everything to
 * SpecialShareActivity, and onActivityResult does the same after a successful bind.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.comm.weibo.sina.BitmapUtil;
import com.quavivex.android.sfreader.comm.weibo.sina.UserManager;
import com.quavivex.android.sfreader.comm.weibo.sina.WeiboHttpClient;
import com.quavivex.android.sfreader.util.AppConfig;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ShareTokenManager;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.widgets.adapter.ShareTargetAdapter;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.weibo.WeiboManager;
import com.quavivex.android.weibo.WeiboType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareActivity extends BaseContextActivity {

	/**
	 * Keys of the extras that startConfirmActivity sends to SpecialShareActivity.
	 * EXTRA_SHARE_CONTENT is also how the static helpers pass content to onCreate.
	 */
	public static final String EXTRA_SHARE_TITLE = "share_title";
	public static final String EXTRA_SHARE_TYPE = "share_type";
	public static final String EXTRA_SHARE_BITMAP = "share_bitmap";
	public static final String EXTRA_SHARE_CONTENT = "share_content";
	public static final String EXTRA_SHARE_APP_TYPE = "share_app_type";

	/**
	 * Values for mShareAppType, which is sent as EXTRA_SHARE_APP_TYPE. The field defaults to 0,
	 * SHARE_APP_TYPE_SINA_WEIBO.
	 */
	public static final int SHARE_APP_TYPE_SINA_WEIBO = 0;
	public static final int SHARE_APP_TYPE_TENCENT_WEIBO = 1;
	public static final int SHARE_APP_TYPE_RENREN = 2;

	/**
	 * Values of mShareType. getShareAppList maps them to text/plain or image/png and returns null
	 * for any other value.
	 */
	public static final int SHARE_TYPE_TEXT = 0;
	public static final int SHARE_TYPE_BITMAP = 1;

	/**
	 * Static, so the static helpers can fill these before this activity is created. Each value
	 * stays until another helper call changes it.
	 */
	private static String mShareTitle = null;
	static int mShareType;
	static String mShareContent = null;
	/**
	 * Hand-off slot for the bitmap. sharePic sets it; onCreate moves it into mShareBitmap and
	 * clears it, so the static reference does not outlive one launch.
	 */
	static private Bitmap mStaticBitmap = null;
	private Bitmap mShareBitmap = null;

	private static final String TAG = "ShareActivity";
	/**
	 * Activity class names of the account apps' own share screens. getShareAppList drops them from
	 * the installed list because the grid already has built-in entries for these accounts.
	 */
	public static final String SHARE_APPLCN_SINA_WEIBO = "com.sina.weibo.EditActivity";
	public static final String SHARE_APPLCN_TENCENT_WEIBO = "com.tencent.WBlog.intentproxy.TencentWeiboIntent";
	public static final String SHARE_APPLCN_RENREN_PIC = "com.renren.mobile.android.publisher.UploadPhotoEffect";
	public static final String SHARE_APPLCN_RENREN_TEXT = "com.renren.mobile.android.publisher.InputPublisherActivity";
	/**
	 * Known names of the compose-message activity. onCreate probes them in turn, and
	 * getOrderedShareAppList moves any match to the front.
	 */
	public static final String SHARE_APPLCN_MMS_NORMAL = "com.android.mms.ui.ComposeMessageActivity";
	public static final String SHARE_APPLCN_MMS_SAMSUNG = "com.android.mms.ui.ComposeMessageMms";
	public static final String SHARE_APPLCN_MMS_XIAOMI = "com.android.mms.ui.ComposeMessageRouterActivity";
	/**
	 * Preferred order for text shares: matching activities come right after the compose-message
	 * ones, in array order.
	 */
	public static final String[] SHARE_APPLCNS_TEXT = {
			"com.tencent.mm.ui.tools.ShareImgUI",
			"com.tencent.mobileqq.activity.JumpActivity",
			"com.qzone.ui.operation.QZonePublishMoodActivity",
			"com.xiaomi.channel.ui.XMTabActivity" };
	/**
	 * Preferred order for image shares, used the same way as SHARE_APPLCNS_TEXT.
	 */
	public static final String[] SHARE_APPLCNS_PIC = {
			"com.tencent.mm.ui.tools.ShareImgUI",
			"com.tencent.mm.ui.tools.ShareToTimeLineUI",
			"com.tencent.mobileqq.activity.JumpActivity",
			"com.qzone.ui.operation.QZonePublishMoodActivity",
			"com.immomo.momo.android.activity.feed.SharePublishFeedActivity",
			"com.xiaomi.channel.ui.XMTabActivity" };

	/**
	 * Path of the cached image written in onCreate; it stays null when there is no bitmap.
	 */
	String fileName;
	List<HashMap<String, Object>> weiboInfoList;
	/**
	 * Request codes passed to startActivityForResult. onActivityResult switches on the same
	 * values, written as the literals 0, 1 and 2.
	 */
	private static final int QQ_BIND_REQUEST_CODE = 1;
	private static final int SINA_BIND_REQUEST_CODE = 0;
	private static final int RENREN_BIND_REQUEST_CODE = 2;
	/**
	 * Display names loaded from string resources in onCreate; they label the three account
	 * entries.
	 */
	String sinaWeiboName;
	String tencentWeiboName;
	String renrenName;
	int mShareAppType;

	private Activity this_;
	/**
	 * For image shares, ends up naming the first of the NORMAL, XIAOMI and SAMSUNG compose
	 * activities that resolves, or the SAMSUNG one if none do.
	 */
	private Intent mMultMsgIntent;

	private List<ShareAppItem> mAppInfos;
	private GridView mGridView;

	ShareTargetAdapter adapter;

	/**
	 * Token store, read again on every account button press, so a bind finished elsewhere is
	 * picked up.
	 */
	private ShareTokenManager mPreferencesUtil;
	// 新浪微博
	private String sinaToken;
	// 腾讯微博
	private String qqToken;
	private String qqTokenSecret;
	// 人人网
	private String renrenSessionKey;
	private String renrenSessionSecret;

	/**
	 * Picks the text to share. Non-empty content is used as is. Otherwise share_book_content is
	 * formatted with (title, bookName) when both are non-empty, and the content is null if not.
	 * Example: content "" with title "Ch. 3" and bookName "Dune" formats the template with ("Ch.
	 * 3", "Dune"). The static fields are written before startActivity, so onCreate sees them.
	 */
	public static void shareText(Activity context, String content, String bookName, String title) {
		mShareType = SHARE_TYPE_TEXT;
		Intent intent = new Intent();
		if (TextUtils.isEmpty(content)) {
			if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(title)) {
				content = context.getString(R.string.share_book_content, title, bookName);
			} else {
				content = null;
			}
		}
		mShareContent = content;
		intent.putExtra(EXTRA_SHARE_CONTENT, content);
		intent.setClass(context, ShareActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Sets the title to bookName and delegates with null bookName and title. Empty content
	 * therefore stays null rather than being generated.
	 */
	public static void shareText(Activity context, String content, String bookName, int type) {
		mShareTitle = bookName;
		shareText(context, content, null, null);
	}

	/**
	 * Passes null content so the main variant builds the text from bookName and title, and records
	 * title as the share title.
	 */
	public static void shareText(Activity context, String bookName, String title) {
		mShareTitle = title;
		shareText(context, null, bookName, title);
	}

	/**
	 * Builds the text from volume, a position phrase and title. Page 1 gives the begin phrase, and
	 * pageIndex equal to chapterCount gives the last phrase. Any other page gives the middle
	 * phrase with pageIndex - 1: page 4 of 10 formats it with 3. Page 1 is tested first, so a
	 * one-chapter book gets the begin phrase. A null bitmap selects share_book_content instead of
	 * share_book_pic_content, and mShareType is SHARE_TYPE_BITMAP either way.
	 */
	public static void sharePic(Activity context, Bitmap bitmap, String title, String volume, int pageIndex, int chapterCount) {
		mShareType = SHARE_TYPE_BITMAP;
		mShareTitle = volume;
		String position;
		if (pageIndex == 1) {
			position = context.getString(R.string.share_book_position_tip_begin);
		} else if (pageIndex == chapterCount) {
			position = context.getString(R.string.share_book_position_tip_last);
		} else {
			position = context.getString(R.string.share_book_position_tip_mid, pageIndex - 1);
		}
		String shareContent = context.getString(bitmap == null ? R.string.share_book_content : R.string.share_book_pic_content, volume, position, title);
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SHARE_CONTENT, shareContent);
		// The bitmap travels through the static field rather than the intent; onCreate moves it
		// out.
		mStaticBitmap = bitmap;
		intent.setClass(context, ShareActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sinaWeiboName = getString(R.string.sinaweibo_type_name);
		tencentWeiboName = getString(R.string.tencentweibo_type_name);
		renrenName = getString(R.string.renren_type_name);
		Window window = getWindow();
		// Bottom gravity plus the full screen width set below make the window sit as a sheet along
		// the bottom edge.
		window.setGravity(Gravity.BOTTOM);
		setContentView(R.layout.share_activity);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = AppUtil.getScreenWidth(getApplicationContext());
		window.setAttributes(params);
		this_ = this;
		Intent intent = getIntent();
		mPreferencesUtil = ShareTokenManager.getInstance();
		// Takes the bitmap and clears the static slot straight away, so a later launch without
		// sharePic sees null here.
		mShareBitmap = mStaticBitmap;
		mStaticBitmap = null;
		// Both shareText and sharePic put the content in the intent.
		mShareContent = intent.getStringExtra(EXTRA_SHARE_CONTENT);
		if (mShareBitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Compressed as JPEG at full quality into memory, then written to a fixed name in
			// IMAGE_CACHE_DIR, so each picture share overwrites the previous file.
			mShareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			File file = new File(AppConfig.IMAGE_CACHE_DIR);
			if (!file.exists()) {
				file.mkdir();
			}
			// Joined without a separator, so IMAGE_CACHE_DIR must end with one for the file to
			// land inside the directory.
			fileName = AppConfig.IMAGE_CACHE_DIR + "messageImage.png";
			File imagefile = new File(fileName);
			FileOutputStream fos = null;
			// Write failures are only printed, and the grid is still built afterwards. The finally
			// block closes the stream whether or not the write succeeded.
			try {
				fos = new FileOutputStream(imagefile);
				fos.write(baos.toByteArray());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// setClassName returns the same intent, so each probe reuses it with the next name, and
		// probing stops at the first activity that resolves.
		if (mShareType == SHARE_TYPE_BITMAP) {
			mMultMsgIntent = new Intent(Intent.ACTION_SEND);
			mMultMsgIntent.setClassName("com.android.mms", SHARE_APPLCN_MMS_NORMAL);
			if (!checkIntentActivityExist(mMultMsgIntent)) {
				if (!checkIntentActivityExist(mMultMsgIntent.setClassName("com.android.mms", SHARE_APPLCN_MMS_XIAOMI))) {
					checkIntentActivityExist(mMultMsgIntent.setClassName("com.android.mms", SHARE_APPLCN_MMS_SAMSUNG));
				}
			}
		}
		mGridView = (GridView) findViewById(R.id.share_gridview);
		// Account entries carry only a name. Installed-app entries below also carry a package,
		// activity name and icon, and are appended after these three.
		mAppInfos = new ArrayList<ShareAppItem>();
		ShareAppItem item1 = new ShareAppItem(this);
		item1.setShareName(sinaWeiboName);
		ShareAppItem item2 = new ShareAppItem(this);
		item2.setShareName(tencentWeiboName);
		ShareAppItem item3 = new ShareAppItem(this);
		item3.setShareName(renrenName);
		mAppInfos.add(item1);
		mAppInfos.add(item2);
		mAppInfos.add(item3);
		// Installed ACTION_SEND targets, without the account apps' own screens, reordered before
		// they are appended.
		List<ShareAppItem> shareAppList = getShareAppList(getApplicationContext(), mShareType);
		List<ShareAppItem> orderedShareAppList = getOrderedShareAppList(shareAppList, mShareType);
		mAppInfos.addAll(orderedShareAppList);
		adapter = new ShareTargetAdapter(getApplicationContext(), mAppInfos, mShareType);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new ShareItemClickListener(this));
	}

	/**
	 * Queries activities that accept ACTION_SEND with the default category and a MIME type chosen
	 * by shareType. Each is wrapped in a ShareAppItem with its package, activity name, label and
	 * icon. Activities named by the Sina, Tencent or Renren constants are skipped because the grid
	 * has built-in entries for them. Returns null for an unknown shareType or a null query result.
	 */
	private List<ShareAppItem> getShareAppList(Context context, int shareType) {
		List<ShareAppItem> shareAppList = new ArrayList<ShareAppItem>();
		List<ShareAppItem> otherList = new ArrayList<ShareAppItem>();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		if (SHARE_TYPE_TEXT == shareType) {
			intent.setType("text/plain");
		} else if (SHARE_TYPE_BITMAP == shareType) {
			intent.setType("image/png");
		} else {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activitys = pm.queryIntentActivities(intent, 0);
		if (activitys != null) {
			for (ResolveInfo info : activitys) {
				ShareAppItem item = new ShareAppItem(this);
				item.setPackageName(info.activityInfo.packageName);
				item.setActivityName(info.activityInfo.name);
				Logger2.logInfoWithTag(TAG, "AppLauncherClassName:" + item.getActivityName());
				String activityName = item.getActivityName();
				if (!SHARE_APPLCN_SINA_WEIBO.equals(activityName) && !SHARE_APPLCN_TENCENT_WEIBO.equals(activityName)
						&& !SHARE_APPLCN_RENREN_TEXT.equals(activityName)
						&& !SHARE_APPLCN_RENREN_PIC.equals(activityName)) {
					item.setShareName(info.loadLabel(pm).toString());
					item.setIcon(info.loadIcon(pm));
					shareAppList.add(item);
				}
			}
			return shareAppList;
		} else {
			return null;
		}
	}

	/**
	 * Reorders in three passes over a snapshot copy, so removing items from shareAppList does not
	 * disturb iteration. First come compose-message activities, then activities in the order of
	 * the TEXT or PIC array for the share type, then everything else in its original order.
	 * Example for text: [A, item for SHARE_APPLCNS_TEXT[0], ComposeMessageActivity] becomes
	 * [ComposeMessageActivity, that item, A]. The list passed in is modified and afterwards holds
	 * only the unmatched items.
	 */
	private List<ShareAppItem> getOrderedShareAppList(List<ShareAppItem> shareAppList, int shareType) {
		List<ShareAppItem> orderedShareList = new ArrayList<ShareAppItem>();
		List<ShareAppItem> copyShareList = new ArrayList<ShareAppItem>();
		copyShareList.addAll(shareAppList);
		for (ShareAppItem item : copyShareList) {
			String activityName = item.getActivityName();
			if (SHARE_APPLCN_MMS_NORMAL.equals(activityName) || SHARE_APPLCN_MMS_SAMSUNG.equals(activityName)
					|| SHARE_APPLCN_MMS_XIAOMI.equals(activityName)) {
				orderedShareList.add(item);
				shareAppList.remove(item);
			}
		}
		if (SHARE_TYPE_TEXT == shareType) {
			for (int i = 0; i < SHARE_APPLCNS_TEXT.length; i++) {
				for (ShareAppItem item : copyShareList) {
					if (SHARE_APPLCNS_TEXT[i].equals(item.getActivityName())) {
						orderedShareList.add(item);
						shareAppList.remove(item);
					}
				}
			}
		} else if (SHARE_TYPE_BITMAP == shareType) {
			for (int i = 0; i < SHARE_APPLCNS_PIC.length; i++) {
				for (ShareAppItem item : copyShareList) {
					if (SHARE_APPLCNS_PIC[i].equals(item.getActivityName())) {
						orderedShareList.add(item);
						shareAppList.remove(item);
					}
				}
			}
		}
		orderedShareList.addAll(shareAppList);
		return orderedShareList;
	}

	/**
	 * True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY, which counts
	 * only activities that accept CATEGORY_DEFAULT.
	 */
	private boolean checkIntentActivityExist(Intent intent) {
		PackageManager pm = getPackageManager();
		List<ResolveInfo> results = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (results.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Without a stored token, opens WeiboEngineActivity on the authorization URL from UserManager;
	 * with one, goes straight to confirmation.
	 */
	final void sinaBtnPressed() {
		sinaToken = mPreferencesUtil.getSinaToken();
		if (TextUtils.isEmpty(sinaToken)) {
			UserManager.getInstance();
			WeiboEngineActivity.openWeiboEngineActivity(this.this_, 2, UserManager.getAuthUrl(), 0);
		} else {
			startConfirmActivity();
		}
	}

	/**
	 * Sends title, type, content and the chosen account type as extras. For image shares, the
	 * bitmap is first handed to SpecialShareActivity.startSharePicConfirmActivity rather than put
	 * in the intent. finish() then removes the sheet, so going back skips it.
	 */
	private void startConfirmActivity() {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SHARE_TITLE, mShareTitle);
		intent.putExtra(EXTRA_SHARE_TYPE, mShareType);
		intent.putExtra(EXTRA_SHARE_CONTENT, mShareContent);
		intent.putExtra(EXTRA_SHARE_APP_TYPE, mShareAppType);
		if (mShareType == SHARE_TYPE_BITMAP) {
			SpecialShareActivity.startSharePicConfirmActivity(mShareBitmap);
		}
		intent.setClass(this_, SpecialShareActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Needs both the token and the secret. If either is empty, it opens WeiboActivity with
	 * share_type 2 for a result under QQ_BIND_REQUEST_CODE.
	 */
	final void qqBtnPressed() {
		qqToken = mPreferencesUtil.getQqToken();
		qqTokenSecret = mPreferencesUtil.getQqTokenSecret();
		if (TextUtils.isEmpty(qqToken) || TextUtils.isEmpty(qqTokenSecret)) {
			Intent intent = new Intent();
			intent.putExtra("share_type", 2);
			intent.setClass(this_, WeiboActivity.class);
			this_.startActivityForResult(intent, QQ_BIND_REQUEST_CODE);
		} else {
			startConfirmActivity();
		}
	}

	/**
	 * Needs both the session key and the secret; otherwise it starts RenrenLoginActivity for a
	 * result under RENREN_BIND_REQUEST_CODE.
	 */
	final void renrenBtnPressed() {
		renrenSessionKey = mPreferencesUtil.getRenrenSessionKey();
		renrenSessionSecret = mPreferencesUtil.getRenrenSessionSecret();
		if (TextUtils.isEmpty(renrenSessionKey) || TextUtils.isEmpty(renrenSessionSecret)) {
			Intent intent = new Intent();
			intent.setClass(this_, RenrenLoginActivity.class);
			this_.startActivityForResult(intent, RENREN_BIND_REQUEST_CODE);
		} else {
			startConfirmActivity();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three branches proceed only on result code 1 (RESULT_CODE_SUCCEED is 0x01), not
		// Activity.RESULT_OK, which is -1. A cancelled result (0) leaves the sheet open.
		switch (requestCode) {
		case 0:
			if (resultCode == 1) {
				startConfirmActivity();
			}
			break;
		case 1:
			if (resultCode == 1) {
				startConfirmActivity();
			}
			break;
		case 2:
			if (resultCode == RenrenLoginActivity.RESULT_CODE_SUCCEED) {
				startConfirmActivity();
			}
			break;
		default:
			break;
		}
	}

	private void shareWeibo(String wbUid) {
		finish();
		WeiboShareCallback weiboShareCallback = new WeiboShareCallback(this);
		if (mShareType == SHARE_TYPE_TEXT) {
			if (!TextUtils.isEmpty(sinaToken) && sinaWeiboName.equals(wbUid)) {
				String sinaApi = UserManager.API_BASE_URL + "statuses/update.json";
				Bundle params = new Bundle();
				params.putString("access_token", sinaToken);
				params.putString("status", mShareContent);
				WeiboHttpClient.getInstance().request(sinaApi, params, new SinaShareResultListener(this, weiboShareCallback));
			} // sina end
			if (!TextUtils.isEmpty(qqToken) && !TextUtils.isEmpty(qqTokenSecret) && tencentWeiboName.equals(wbUid)) {
				WeiboManager.sendWeibo(WeiboType.WEIBO_TYPE_QQ, qqToken, qqTokenSecret, mShareContent,
						weiboShareCallback);
			} // tencent end
			if (!TextUtils.isEmpty(renrenSessionKey) && !TextUtils.isEmpty(renrenSessionSecret) && renrenName.equals(wbUid)) {
				WeiboManager.sendWeibo(WeiboType.WEIBO_TYPE_RENREN, renrenSessionKey, renrenSessionSecret, mShareContent,
						weiboShareCallback);
			} // renren end
		} else if (mShareType == SHARE_TYPE_BITMAP) {
			if (!TextUtils.isEmpty(sinaToken) && sinaWeiboName.equals(wbUid)) {
				String sinaApi = UserManager.UPLOAD_BASE_URL + "statuses/upload.json";
				Bundle params = new Bundle();
				params.putString("access_token", sinaToken);
				params.putString("status", mShareContent);
				params.putByteArray("pic", BitmapUtil.toByteArray(mShareBitmap));
				WeiboHttpClient.getInstance().upload(sinaApi, params, new SecondShareResultListener(this, weiboShareCallback));
			} // sina end
			if (!TextUtils.isEmpty(qqToken) && !TextUtils.isEmpty(qqTokenSecret) && tencentWeiboName.equals(wbUid)) {
				WeiboManager.sendWeiboWithImage(WeiboType.WEIBO_TYPE_QQ, qqToken, qqTokenSecret, mShareContent,
						mShareBitmap, weiboShareCallback);
			} // tencent end
			if (!TextUtils.isEmpty(renrenSessionKey) && !TextUtils.isEmpty(renrenSessionSecret) && renrenName.equals(wbUid)) {
				WeiboManager.sendWeiboWithImage(WeiboType.WEIBO_TYPE_RENREN, renrenSessionKey, renrenSessionSecret,
						mShareContent, mShareBitmap, weiboShareCallback);
			} // renren end
		}
	}

	/**
	 * Reads only the first map in the list and takes its resultCode entry through toString. "0"
	 * shows the success toast, "3" the too-fast toast, and any other value the failure toast. An
	 * empty list or a missing resultCode throws.
	 */
	final void closeDialogMessage(List<HashMap<String, Object>> shareResultList) {
		HashMap<String, Object> shareResultMap = shareResultList.get(0);
		String shareResultCodeFlag = shareResultMap.get("resultCode").toString();
		if (shareResultCodeFlag.equalsIgnoreCase("0")) {
			ToastUtils.showShortToast(this_, getString(R.string.share_succeed_msg));
		} else if (shareResultCodeFlag.equalsIgnoreCase("3")) {
			ToastUtils.showShortToast(this_, getResources().getString(R.string.share_too_fast_msg));
		} else {
			ToastUtils.showShortToast(this_, getResources().getString(R.string.share_failed_msg));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops this instance's bitmap reference; onCreate already cleared the static slot.
		mShareBitmap = null;
	}

}
