/*
 * A full-screen guide that pages through five pictures in a ViewPager built in code, with no
 * layout file. onCreate fills pageViews with one ImageView per picture, in array order, before the
 * pager, its GuiderPagerAdapter and its page listener are made from this activity. Only the last
 * page listens for clicks.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivex.android.sfreader.R;

import java.util.ArrayList;

/**
 * The guide shown on the first start: the guide pictures one per page; a tap on the last one
 * opens the main screen with the user info or the login screen over it.
 */
public class GuiderActivity extends Activity {

	/** 引导图片 */
	private static final int[] PICTURES = { R.drawable.guide_pic1, R.drawable.guide_pic2, R.drawable.guide_pic3,
			R.drawable.guide_pic4, R.drawable.guide_pic5 };

	/** 各页的视图 */
	final ArrayList<View> pageViews = new ArrayList<View>();
	/** 当前页 */
	int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, which happens only at the end
		// of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Each pass makes one page that stretches its picture to fill the screen.
		for (int i = 0; i < PICTURES.length; i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(PICTURES[i]);
			page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// With five pictures only index 4 gets the click listener, so tapping any earlier page
			// does nothing.
			if (i == PICTURES.length - 1) {
				page.setOnClickListener(new GuiderLoginClickListener(this));
			}
			pageViews.add(page);
		}
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new GuiderPagerAdapter(this));
		pager.setOnPageChangeListener(new GuiderPageChangeListener(this));
		// The pager sits centred in a plain FrameLayout that becomes the whole content view.
		FrameLayout root = new FrameLayout(this);
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		setContentView(root);
	}
}
