/*
 * Shows a one-line rotating banner of subjects parsed from a cached JSON string kept in UserPrefs.
 * loadAds runs in the constructor and hides the view unless the network is up and at least one
 * subject was parsed. onFinishInflate binds the two text views and fills them with the first two
 * subject names. Once attached, an AdvertisementScrollTask is posted after 1500 ms. scrollToNext
 * advances currentIndex and slides the texts, and openCurrentAd opens a screen for the subject at
 * currentIndex. The static helpers take the view as a parameter and read its fields directly.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.reader.data.BookCityRecommendSubject1Info;
import com.quavivex.android.reader.data.BookSubjectClassification;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.net.json.JsonResponseParser;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.specific.Navigator;
import com.quavivex.android.sfreader.ui.specific.MonthlyPaymentActivity;
import com.quavivex.android.sfreader.ui.specific.SubjectDetailActivity;
import com.quavivex.android.sfreader.ui.specific.ThirdUrlActivity;
import com.quavivex.android.sfreader.util.UrlParamUtil;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.NetworkUtil;

import java.util.ArrayList;

public class BroadCastAdvertisementView extends LinearLayout{

	
	ArrayList<BookSubjectClassification> ads;
	/**
	 * Index into ads of the subject now on screen; scrollToNext wraps it back to 0 after the last
	 * entry.
	 */
	int currentIndex = 0;
	CustomMarqueeTextView marqueeText;
	TextView nextText;
	
	public BroadCastAdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAds();
	}

	public BroadCastAdvertisementView(Context context) {
		super(context);
		loadAds();
	}
	
	/** 获得广播广告数据*/
	private void loadAds(){
		// Stays false when there is no network, the JSON is empty, parsing fails or the list is
		// empty; each of these leaves the view GONE.
		boolean b = false;
		if(NetworkUtil.isNetworkAvailable(getContext())){
			String result = UserPrefs.getInstance(getContext()).getBroadcastAdJson();
			if(!TextUtils.isEmpty(result)){
				new JsonResponseParser();
				try {
					BookCityRecommendSubject1Info info = JsonResponseParser.parse(result,BookCityRecommendSubject1Info.class);
					ads = info.getSubjects();
				} catch (NewsException e) {
					e.printStackTrace();
				}
				if(ads != null && ads.size() > 0){
					b = true;
				}
			}
		}
		this.setVisibility(b ? View.VISIBLE : View.GONE);
	}
	

	/**
	 * Field initializers run after super(...) returns, so getContext() is already set here. The
	 * handler is bound to the main looper.
	 */
	Handler handler = new Handler(getContext().getMainLooper());

	@Override
	protected void onFinishInflate() {
		marqueeText = (CustomMarqueeTextView) findViewById(R.id.text1);
		nextText = (TextView) findViewById(R.id.text2);
		View closeBtn = findViewById(R.id.close_btn);
		closeBtn.setOnClickListener(new HideOnClickListener(this));
		setOnClickListener(new CloseOnClickListener(this));

		// The second text is set only when a next subject exists; with one subject it keeps its
		// layout text.
		if(ads != null && ads.size() > 0){
			marqueeText.setText(ads.get(0).getSubjectName());
			if(ads.size() > 1){
				nextText.setText(ads.get(1).getSubjectName());
			}
		}
	}
		
	/** 设定广播广告定时滚动的时间计数器*/
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posted on the view itself, so the first scroll starts 1500 ms after the view is
		// attached.
		postDelayed(new AdvertisementScrollTask(this), 1500l);
	}

	/** 根据当前广告的类型打开对应的页面*/
	static void openCurrentAd(BroadCastAdvertisementView view) {
		// The branches are tried in order on the subject type string. Type "1" with no surfing
		// reader id opens content info by link value. "3" opens ThirdUrlActivity with the common
		// parameters appended after '?'. "1" with an id opens content info by that id and passes
		// the link value as an extra. "4" opens MonthlyPaymentActivity. "6" and every other type
		// open SubjectDetailActivity on a bundled HTML page, with the subject URL as a query value
		// and the subject name after '#'.
		BookSubjectClassification ad = view.ads.get(view.currentIndex);
		if(ad.getSubjectType().equals("1") && TextUtils.isEmpty(ad.getSurfingReaderId())){
			Navigator.startContentInfoWithExtras(view.getContext(), ad.getLinkValue(), null);
		}else if(ad.getSubjectType().equals("3")){
			Intent intent = new Intent(view.getContext(), ThirdUrlActivity.class);
			String url = ad.getLinkValue();
			intent.putExtra("goto_third_party_url_tag", url + "?" + UrlParamUtil.getCommonParams(view.getContext()));
			intent.putExtra(ThirdUrlActivity.EXTRA_TITLE, ad.getSubjectName());
			view.getContext().startActivity(intent);
		}else if(ad.getSubjectType().equals("1") && !TextUtils.isEmpty(ad.getSurfingReaderId())){
			String surfingReaderId = ad.getSurfingReaderId();
			String linkValue = ad.getLinkValue();
			if(!TextUtils.isEmpty(surfingReaderId)){
				Navigator.startContentInfoWithExtras(view.getContext(), surfingReaderId, "extra_boolean_is_surfingreader",
						Boolean.valueOf(true), "extra_string_lebook_id", linkValue);
			}
		}else if(ad.getSubjectType().equals("4")){
			Intent intent = new Intent(view.getContext(), MonthlyPaymentActivity.class);
			intent.putExtra("goto_monthly_payment_zone_tag", ad.getLinkValue());
			view.getContext().startActivity(intent);
		}else if(ad.getSubjectType().equals("6")){
			Intent intent = new Intent(view.getContext(), SubjectDetailActivity.class);
			intent.putExtra("goto_subject_detail_tag", "file:///android_asset/".concat("html/bookSubject/zhuantilanmu.html")
					+ "?url=" + ad.getSubjectUrl() + "#" + ad.getSubjectName());
			intent.putExtra("extra_subject_type", "\u4e13\u9898\u680f\u76ee");
			view.getContext().startActivity(intent);
		}else{
			Intent intent = new Intent(view.getContext(), SubjectDetailActivity.class);
			intent.putExtra("goto_subject_detail_tag", "file:///android_asset/".concat("html/bookSubject/detail.html")
					+ "?url=" + ad.getSubjectUrl() + "#" + ad.getSubjectName());
			view.getContext().startActivity(intent);
		}
	}

	/** 切换到下一条广告并播放上移动画*/
	static void scrollToNext(BroadCastAdvertisementView view) {
		// Wraps around: with 3 ads, currentIndex moves 0, 1, 2, then back to 0.
		if(view.currentIndex < view.ads.size() - 1){
			view.currentIndex++;
		}else{
			view.currentIndex = 0;
		}
		view.marqueeText.clearAnimation();
		view.nextText.clearAnimation();
		// Sets the outgoing text's marquee repeat limit to 0 before it slides away.
		view.marqueeText.setMarqueeRepeatLimit(0);
		// Moves marqueeText from its place up by one full height of itself (Y from 0 to -1).
		TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		outAnimation.setDuration(500l);
		outAnimation.setRepeatMode(-1);
		view.nextText.setVisibility(View.VISIBLE);
		view.nextText.setText(view.ads.get(view.currentIndex).getSubjectName());
		// Moves nextText from one height below into place, also over 500 ms, so the new name rises
		// as the old one leaves.
		TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		inAnimation.setDuration(500l);
		inAnimation.setRepeatMode(-1);
		view.marqueeText.startAnimation(outAnimation);
		view.nextText.startAnimation(inAnimation);
		// The listener is set on the in animation, so its callbacks follow nextText's slide.
		inAnimation.setAnimationListener(new ScrollAnimationListener(view));
	}

	/** 让文字开始跑马灯滚动*/
	static void startMarquee(TextView view) {
		// A TextView marquee runs only while the view is selected, so setSelected(true) starts it;
		// a limit of 1 makes it scroll through once.
		view.setMarqueeRepeatLimit(1);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setSelected(true);
	}
	
}
