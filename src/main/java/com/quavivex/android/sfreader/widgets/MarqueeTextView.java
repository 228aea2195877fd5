package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line text that scrolls through its messages: each message runs as a marquee, and after
 * the interval the next one takes its place, back to the first after the last.
 */
public class MarqueeTextView extends TextView {

	/** 每条消息显示的时间，毫秒 */
	private static final long DEFAULT_INTERVAL = 5000L;

	final ArrayList<String> messages = new ArrayList<String>();
	int currentIndex = 0;
	private long interval = DEFAULT_INTERVAL;
	private final MarqueeScroller scroller = new MarqueeScroller(this);

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * Shows the messages from the first one.
	 */
	public void setMessages(List<String> list) {
		messages.clear();
		if (list != null) {
			messages.addAll(list);
		}
		currentIndex = 0;
		if (!messages.isEmpty()) {
			setText(messages.get(0));
		}
		restart();
	}

	public void setInterval(long millis) {
		interval = millis;
	}

	/**
	 * Runs the marquee of the shown message and, with more than one message, shows the next one
	 * after the interval.
	 */
	void restart() {
		removeCallbacks(scroller);
		setSelected(false);
		setSelected(true);
		if (messages.size() > 1 && getWindowToken() != null) {
			postDelayed(scroller, interval);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restart();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scroller);
		super.onDetachedFromWindow();
	}

	/**
	 * Keeps the marquee running without the focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
