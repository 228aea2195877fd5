/*
 * Redeems a read ticket by id and password, and lists read-ticket items in a grid. newContentView
 * reads the book_read_point_num and type extras, attaches one TicketInputWatcher to both input
 * fields and a RechargeClickListener to the button, and sets up a hidden grid over
 * readPointCardList. onCreate passes this Restartable to tryStartNetTack, and start runs netHttp
 * to launch a ReadticketLoadingTask wrapping a ReadticketLoadTask. onBackPressed may invalidate
 * the user cache and broadcast the book value back before leaving.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.core.Restartable;
import com.quavivex.android.core.Suspendable;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.UserInfoCache;
import com.quavivex.android.sfreader.model2.ReadticketItem;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.widgets.adapter.ReadticketRechargeAdapter;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.widget.ReaderGridView;

import java.util.ArrayList;

public class ReadticketRechargeActivity extends BaseActivity implements Restartable {
	static final String TAG = ReadticketRechargeActivity.class.getSimpleName();

	ArrayList<ReadticketItem> readPointCardList;
	boolean isConnectLoading;
	ReadticketRechargeAdapter mAdapter;
	EditText ticketIdET;
	EditText ticketPswET;
	private View rechargeView;
	View mRechargeBtn;
	TextView emptyView;
	TextView exchangeView;
	ReaderGridView readticketGrid;
	private Suspendable mITerminableThread;
	Handler mHandler;
	boolean isRecharged = false;
	private boolean isInit = false;

	String bookReadPointNum;
	private String type;

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mHandler = new Handler();
		this.bookReadPointNum = this.getIntent().getStringExtra("book_read_point_num");// 从那本书过来就带回那本书
		this.type = this.getIntent().getStringExtra("type");// 结果广播的action

		rechargeView = LayoutInflater.from(this).inflate(R.layout.activity_readtick_recharge, null);

		emptyView = (TextView)rechargeView.findViewById(R.id.exchange_empty);
		exchangeView = (TextView)rechargeView.findViewById(R.id.exchange_now);
		ticketIdET = (EditText)rechargeView.findViewById(R.id.readticket_recharge_id);
		ticketPswET = (EditText)rechargeView.findViewById(R.id.readticket_recharge_psw);
		// mTextWatcher is a field initializer, so one watcher instance already exists here and is
		// shared by both fields.
		ticketIdET.addTextChangedListener(mTextWatcher);
		ticketPswET.addTextChangedListener(mTextWatcher);
		mRechargeBtn = rechargeView.findViewById(R.id.readticket_recharge_btn);
		mRechargeBtn.setOnClickListener(new RechargeClickListener(this));
		readticketGrid = (ReaderGridView)rechargeView.findViewById(2131296293);
		readticketGrid.setVisibility(View.GONE);
		// The adapter is given this list instance, so loaded items must go into this same list.
		readPointCardList = new ArrayList<ReadticketItem>();
		mAdapter = new ReadticketRechargeAdapter(this, readPointCardList);
		readticketGrid.setAdapter(mAdapter);
		readticketGrid.setOnScrollListener(new EmptyScrollListener(this));
		readticketGrid.setOnItemClickListener(new TicketItemClickListener(this));

		return rechargeView;
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.acc_readticket_recharge);
	}

	@Override
	public void onBackPressed() {
		// After a recharge, UserInfoCache.invalidateIfExpired is called before leaving.
		if (isRecharged) {
			UserInfoCache.getInstance().invalidateIfExpired();
		}

		// The broadcast goes out only when the activity was opened with book_read_point_num. It
		// sends the same value back, on the action given by the type extra, and is sent before
		// super.onBackPressed finishes the activity.
		if (this.bookReadPointNum != null) {
			/**
			 * 发送结果广播, 带回书籍的阅点数
			 */
			Intent intent = new Intent(this.type);
			intent.putExtra("book_read_point_num", this.bookReadPointNum);
			this.sendBroadcast(intent);
			Logger2.logErrorWithTag("ReadticketRechargeActivity","send broadcast to bookinfoactivity");
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tryStartNetTack(this);
	}

	@Override
	protected void onDestroy() {
		// Unlike ReadPointRechargeActivity, the task is handled before super.onDestroy runs.
		if(mITerminableThread != null){//判断线程是否创建成功
			mITerminableThread.resume();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void netHttp(){
		ReadticketLoadTask readticketLoadTask = new ReadticketLoadTask(this);
		// The loading task gets this activity as the Restartable and is kept so that onDestroy can
		// reach it.
		mITerminableThread = new ReadticketLoadingTask(this,this, readticketLoadTask);
		mITerminableThread.start();		
	}

	private TextWatcher mTextWatcher = new TicketInputWatcher(this);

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
