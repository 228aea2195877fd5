/*
 * Exchanges account points for read tickets. newContentView takes the current read-point and point
 * balances from the launching intent, shows them in two labels, and sets up a hidden grid over
 * ruleInfoList. onCreate passes this Restartable to tryStartNetTack, and its start method runs
 * netHttp to launch a PointsLoadTask wrapping a LoadRuleInfoTask. isNeedReStart and isStop report
 * on isInit and isConnectLoading. computeReadPoint applies one CouponItem to the two cached
 * balance strings, and getTipResId and showExchangeDialog choose and show the exchange texts.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavivex.android.core.Restartable;
import com.quavivex.android.core.Suspendable;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model2.CouponItem;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ColorSpanUtils;
import com.quavivex.android.sfreader.widgets.adapter.ReadticketAdapter;
import com.quavivex.android.widget.ReaderGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointsToReadticketActivity extends BaseActivity implements Restartable {
	static final String TAG = PointsToReadticketActivity.class.getSimpleName();

	public static final String EXTRA_CURRENT_READ_POINTS = "EXTRA_CURRENT_READ_POINTS";
	public static final String EXTRA_CURRENT_CONVERT_POINTS = "EXTRA_CURRENT_CONVERT_POINTS";
	ArrayList<CouponItem> ruleInfoList;
	boolean isConnectLoading;
	ReadticketAdapter adapter;
	TextView readPointTV;
	TextView accumulatedTV;
	TextView emptyView;
	TextView exchangeView;
	ReaderGridView readticketGrid;

	String readPoint;
	String accountPoints;
	Handler mHandler;
	List<Integer> failItemNums = new ArrayList<Integer>();//失败积分换阅券的数值
	private Suspendable mITerminableThread;
	private String bookReadPointsNum;
	boolean isInit = false;

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mHandler = new Handler();
		View view = LayoutInflater.from(this).inflate(R.layout.activity_ticket_pionts_to_ticket, null);
		
		Intent intent = getIntent();
		bookReadPointsNum = intent.getStringExtra("book_read_point_num");
		// The intent keys depend on the entry path. If book_read_point_num is present, the
		// balances are read from "read_point" and "point". Otherwise they are read from
		// ReadPointRechargeActivity's EXTRA_NAME_READPOINT and EXTRA_NAME_POINTS, so a caller must
		// use the key pair that matches that extra.
		if(bookReadPointsNum != null){
			readPoint = intent.getStringExtra("read_point");
			accountPoints = intent.getStringExtra("point");
		}else{
			readPoint = intent.getStringExtra(ReadPointRechargeActivity.EXTRA_NAME_READPOINT);
			accountPoints = intent.getStringExtra(ReadPointRechargeActivity.EXTRA_NAME_POINTS);
		}

		readPointTV = (TextView)view.findViewById(R.id.reading_pionts);
		// A missing or empty balance is shown through the same format string, with
		// acc_no_fetch_info in place of the number.
		if (TextUtils.isEmpty(readPoint)) {
			readPointTV.setText(this.getString(R.string.acc_reading_pionts, this.getString(R.string.acc_no_fetch_info)));
		} else {
			readPointTV.setText(this.getString(R.string.acc_reading_pionts, readPoint));
		}
		accumulatedTV = (TextView)view.findViewById(R.id.accumulated_pionts);
		if (TextUtils.isEmpty(accountPoints)) {
			accumulatedTV.setText(this.getString(R.string.acc_accumulated_pionts, this.getString(R.string.acc_no_fetch_info)));
		} else {
			accumulatedTV.setText(this.getString(R.string.acc_accumulated_pionts, accountPoints));
		}
		emptyView = (TextView)view.findViewById(R.id.exchange_empty);
		exchangeView = (TextView)view.findViewById(R.id.exchange);
		readticketGrid = (ReaderGridView)view.findViewById(R.id.readticket_grid);
		// The grid starts hidden, over an empty ruleInfoList. The adapter is given this same list
		// instance.
		readticketGrid.setVisibility(View.GONE);
		ruleInfoList = new ArrayList<CouponItem>();
		adapter = new ReadticketAdapter(this, ruleInfoList);
		readticketGrid.setAdapter(adapter);
		readticketGrid.setOnItemClickListener(new PointsItemClickListener(this));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tryStartNetTack receives this activity as a Restartable, and its start method is what
		// runs netHttp.
		tryStartNetTack(this);
	}

	/**
	 * Leaves both balances unchanged for a null item, non-digit counts, or an empty or non-digit
	 * balance. Otherwise it adds the ticket's readPointNum to readPoint and subtracts pointNum
	 * from accountPoints. Example: readPoint "100", accountPoints "500", readPointNum "10" and
	 * pointNum "200" give "110" and "300".
	 */
	final void computeReadPoint(CouponItem item) {
		if (item ==null || !TextUtils.isDigitsOnly(item.readPointNum) || !TextUtils.isDigitsOnly(item.pointNum)
				|| TextUtils.isEmpty(readPoint) || !TextUtils.isDigitsOnly(readPoint)
				|| TextUtils.isEmpty(accountPoints) || !TextUtils.isDigitsOnly(accountPoints)) {
			return ;
		}
		readPoint = String.valueOf(Integer.valueOf(readPoint) + Integer.valueOf(item.readPointNum));
		accountPoints= String.valueOf(Integer.valueOf(accountPoints) - Integer.valueOf(item.pointNum));
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.acc_readticket_buy);
	}

	private void netHttp(){

		LoadRuleInfoTask loadRuleInfoTask = new LoadRuleInfoTask(this);
		// The load task keeps this activity both as the owner and as the Restartable. It is stored
		// in mITerminableThread so that onDestroy can reach it.
		mITerminableThread = new PointsLoadTask(this, this,loadRuleInfoTask);
		mITerminableThread.start();
	}


	@Override
	protected void onDestroy() {
		if(mITerminableThread != null){//判断线程是否创建成功
			mITerminableThread.resume();
		}
		super.onDestroy();
	}

	/**
	 * Chooses a tip from the current year and from Date.getMonth, which counts months from 0. The
	 * cutoff month is 8 in 2012, 6 after 2012, and 0 before 2012. Example: after 2012, May (4) is
	 * below 6 and gives tip1_6, while July (6) gives tip2. Before 2012 every month gives tip2. The
	 * -1 result needs a month outside 0–11, which getMonth does not return.
	 */
	final int getTipResId() {
		int modIndex = 0;
		Date date = new Date();
		int year = date.getYear() + 1900;
		if (year == 2012) {
			modIndex = 8;
		} else if (year > 2012){
			modIndex = 6;
		}
		int month = date.getMonth();
		if (month < modIndex) {
			return modIndex == 8 ? R.string.acc_point_to_readticket_tip1_8 : R.string.acc_point_to_readticket_tip1_6;
		} else if (month >= modIndex && month < 12) {
			return R.string.acc_point_to_readticket_tip2;
		}
		return -1;
	}

	/**
	 * The title always shows the point value. When readticketNum is empty the body text is hidden.
	 * Otherwise the body is colored from character 4 up to the first full-width comma "，", so the
	 * acc_readticket_exchange_suc text must keep that shape.
	 */
	final void showExchangeDialog(String point, String readticketNum) {
		final Dialog dialog = AppUtil.createDialog(this, R.layout.layout_confirm_dialog, R.string.acc_readticket_exchange);
		TextView titleView = (TextView)dialog.findViewById(R.id.dialog_title);
		TextView contentView = (TextView)dialog.findViewById(R.id.dialog_text);
		Button confirmBtn = (Button)dialog.findViewById(R.id.dialog_confim);
		titleView.setText(this.getString(R.string.acc_point_exchange_tip, point));
		if (TextUtils.isEmpty(readticketNum)) {
			contentView.setVisibility(View.GONE);
		} else {
			String text = this.getString(R.string.acc_readticket_exchange_suc, readticketNum);
			contentView.setText(ColorSpanUtils.createColoredText(text, this.getResources().getColor(R.color.color_base_blue), 4, TextUtils.indexOf(text, "，")));
		}
		confirmBtn.setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * Restart is requested while isInit is false, and the task counts as stopped whenever
	 * isConnectLoading is false.
	 */
	@Override
	public boolean isNeedReStart() {
		return !isInit;
	}

	@Override
	public boolean isStop() {
		return !isConnectLoading;
	}

	@Override
	public void start() {
		netHttp();
	}

}
