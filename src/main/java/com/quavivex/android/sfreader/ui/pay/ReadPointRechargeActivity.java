/*
 * Hub for read-point recharge. newContentView captures two labels and routes five buttons to one
 * RechargeMenuClickListener. Each onResume reads the cached UserProfile from UserInfoCache,
 * decides whether to start a network load through tryStartNetTack, and calls refreshUI. The start
 * method runs loadDate, which asks AccountPresenter.loadAccountInfo to report to a
 * UserInfoCallback bound to this activity. A network-settings dialog is built once and then
 * reused.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavivex.android.core.Restartable;
import com.quavivex.android.core.Suspendable;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.CacheEntry;
import com.quavivex.android.sfreader.cache.UserInfoCache;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.presenter.AccountPresenter;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.HtmlParser;

public class ReadPointRechargeActivity extends BaseActivity implements Restartable {

	public static final String EXTRA_NAME_IS_POINT_TO_READ_SHOW = "is_show_point_to_read_ticket";
	public static final String EXTRA_NAME_ACCOUNTS = "user_account";
	/**
	 * PointsToReadticketActivity reads this key and EXTRA_NAME_POINTS when book_read_point_num is
	 * absent.
	 */
	public static final String EXTRA_NAME_READPOINT = "account_readpoint";
	public static final String EXTRA_NAME_POINTS = "account_points";

	public static final int REQUEST_CODE_REFRESH = 1;
	public static final int REQUES_SET_TIP = 2000;
	ReadPointRechargeActivity mContext = this;
	UserProfile mUserInfo;
	private boolean isNeedChangeTip = true;

	boolean isConnectLoading;
	Suspendable mTerminableThread;

	private TextView overReadPointTv;
	private TextView readPointTV;
	private Button payButton;
	private Button yiPauButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.pay_center_readpoint_recharge_activity, null);
		overReadPointTv = (TextView) contentView.findViewById(R.id.over_readpoint_tv);

		readPointTV = (TextView) contentView.findViewById(R.id.my_reading_pionts_tv);

		View pointConvertBtn = contentView.findViewById(R.id.point_to_readticket_btn);
		// clickListener is a field initializer, so it is already set during construction, before
		// newContentView uses it here.
		pointConvertBtn.setOnClickListener(clickListener);

		View readpointConvertBtn = contentView.findViewById(R.id.reading_point_to_readticket_btn);
		readpointConvertBtn.setOnClickListener(clickListener);

		payButton = (Button)contentView.findViewById(R.id.readpoint_pay_btn);
		payButton.setOnClickListener(clickListener);

		yiPauButton =(Button) contentView.findViewById(R.id.yipao_pay_btn);
		yiPauButton.setOnClickListener(clickListener);

		View recodeRechargeBtn = contentView.findViewById(R.id.recode_recharge_btn);
		recodeRechargeBtn.setOnClickListener(clickListener);
		return contentView;
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.acc_readpoint_recharge);
	}

	private void loadDate( ){
		AccountPresenter.loadAccountInfo(new UserInfoCallback(this));
	}

	/**
	 * Renders mUserInfo. A level above 0 shows over_readpoint_m, formatted with that level, as red
	 * underlined clickable text. Example: level 3 shows the text and attaches
	 * OverReadPointClickListener, while level 0 hides it. With a null profile the link visibility
	 * is left untouched, and an empty readPoint shows acc_no_fetch_info instead.
	 */
	final void refreshUI() {
		String account = null;
		String account2 = null;
		if (mUserInfo != null) {
			account = mUserInfo.readPoint;
			account2 = mUserInfo.address;
			if(mUserInfo.level > 0){
				Spanned spanned = HtmlParser.parseHtml("<u><font color=\"#9e1a25\" >"+mContext.getString(R.string.over_readpoint_m,mUserInfo.level)+"</font></u>");
				overReadPointTv.setText(spanned);
				overReadPointTv.setVisibility(View.VISIBLE);
				overReadPointTv.setOnClickListener(new OverReadPointClickListener(this));
			}else{
				overReadPointTv.setVisibility(View.GONE);
			}
		}
		if (TextUtils.isEmpty(account)) {
			account = getString(R.string.acc_no_fetch_info);
		}
		if (TextUtils.isEmpty(account2)) {
			account2 = getString(R.string.acc_no_fetch_info);
		}
		readPointTV.setText(getString(2131231166, account));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mTerminableThread!=null){//判断线程是否创建成功
			mTerminableThread.resume();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first visit, when mUserInfo is null, cached data is taken if there is any and a
		// load is started. Later visits start a load only if the cache entry is missing, expired
		// or invalidated, and they keep the old profile meanwhile. Otherwise they adopt the cached
		// data. refreshUI runs at the end in every case.
		CacheEntry<UserProfile> cacheEntry = UserInfoCache.getInstance().load();

		if (mUserInfo == null) {
			if (cacheEntry != null) {
				mUserInfo = cacheEntry.getData();
			}
			refreshUI();
			tryStartNetTack(this);
		} else
			if (cacheEntry == null || cacheEntry.isExpired() || cacheEntry.isInvalidated()) {
			tryStartNetTack(this);
		} else {
			mUserInfo = cacheEntry.getData();
		}
		refreshUI();
	}

	private Dialog mNetSettingDialog;
	/**
	 * Skipped while the activity is finishing. The dialog is created only on the first call and is
	 * re-shown on later calls if it is hidden. Because the dialog keeps the delegate built on that
	 * first call, a settingListener passed later is not used.
	 */
	public void onShowNetSettingView(View.OnClickListener settingListener) {
		if(!mContext.isFinishing()){
			if(mNetSettingDialog != null){
				if(!mNetSettingDialog.isShowing()){
					mNetSettingDialog.show();
				}
			}else{		
				ViewClickDelegate viewClickDelegate = new ViewClickDelegate(this, settingListener);
				EmptyCallback suspendListener = new EmptyCallback(this);
				mNetSettingDialog = AppUtil.createNetSettingDialog(mContext, viewClickDelegate, suspendListener);
				mNetSettingDialog.show();
			}
		}
	}

	@Override
	protected void onHiedNetSettingView() {
		if(mNetSettingDialog != null && mNetSettingDialog.isShowing()){
			if(!mContext.isFinishing()){			
				mNetSettingDialog.dismiss();
			}
		}
	}

	private View.OnClickListener clickListener = new RechargeMenuClickListener(this);

	public static String YI_PAY_URL = "yi_pay_url";
	public static String ZHI_FU_PAY_URL = "zhi_fu_pay_url";

	@Override
	public boolean isNeedReStart() {
		return mUserInfo == null;
	}

	@Override
	public boolean isStop() {
		return !isConnectLoading;
	}

	@Override
	public void start() {
		loadDate();
	}
}
