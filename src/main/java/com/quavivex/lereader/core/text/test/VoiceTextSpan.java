/*
 * Inline span that stands for a voice clip and draws a play, preparing or pause icon sized like a
 * text glyph. The icon state and playback position come from the shared MediaPlayerManager,
 * queried by voice id on every call. The span registers itself with that manager when created.
 * Drawables are loaded lazily from application resources; clearDrawables drops them, and they are
 * reloaded on the next draw.
 */
package com.quavivex.lereader.core.text.test;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quavivex.bookformats.R;
import com.quavivex.lereader.core.text.style.InlineImageSpan;
import com.quavivex.lereader.core.text.style.Releasable;

public final class VoiceTextSpan extends InlineImageSpan implements Releasable,TextNote {
	/**
	 * Square icon side in pixels, valid for the paint size stored in textSize.
	 */
	private int cachedWidth;
	private String voiceId;
	private Drawable playDrawable,pauseDrawable,prepareDrawable;
	/**
	 * -1 never equals a real paint size, so the first measure always computes cachedWidth.
	 */
	private float textSize;

	public VoiceTextSpan(String id) {
		super();
		voiceId = id;
		textSize = -1;
		MediaPlayerManager.getInstance().registerListener((MediaSourceListener) this);
	}
	
	public void setVoiceId(String id) {
		voiceId = id;
	}
	@Override
	public boolean isDecorated() {
		// A null or empty id makes the span undecorated.
		return !TextUtils.isEmpty(voiceId);
	}

	@Override
	public void clearDrawables() {
		playDrawable = null;
		pauseDrawable = null;
		prepareDrawable = null;
	}

	@Override
	public String getTitle() {
		return voiceId;
	}

	@Override
	public void drawVoiceIcon(Canvas canvas, CharSequence text, int start,
			int end, int left, int top, int right, int bottom, int x, int y, Paint paint) {
		// State 0 draws the play icon, state 5 the preparing icon, and every other state the pause
		// icon.
		int state = MediaPlayerManager.getInstance().getState(voiceId);
		if (state == 0) {
			if (playDrawable == null) {
				playDrawable = MyAndroidApplication.getAppContext()
						.getResources()
						.getDrawable(R.drawable.ic_reader_voice_play);
			}
			// The icon fills the rectangle given by the caller.
			playDrawable.setBounds(left, top, right, bottom);
			playDrawable.draw(canvas);
		}else if(state == 5){
			if(prepareDrawable == null){
				prepareDrawable =  MyAndroidApplication.getAppContext()
						.getResources().getDrawable(R.drawable.ic_reader_voice_prepareing);
			}
			prepareDrawable.setBounds(left, top, right, bottom);
			prepareDrawable.draw(canvas);
		}else {
			if(pauseDrawable == null){
				pauseDrawable =  MyAndroidApplication.getAppContext()
						.getResources().getDrawable(R.drawable.ic_reader_voice_pause);
			}
			pauseDrawable.setBounds(left, top, right, bottom);
			pauseDrawable.draw(canvas);
		}
	}
	
	@Override
	public boolean isSelected() {
		// True exactly when the manager reports state 0 for this id, the same state that shows the
		// play icon.
		return MediaPlayerManager.getInstance().getState(voiceId) == 0;
	}

	@Override
	public void onPlayStateChange(int state, String url) {
	}

	@Override
	public void onProgressChange(long position, long duration, String url) {
	}

	@Override
	public long getTimestamp() {
		return MediaPlayerManager.getInstance().getPosition(voiceId);
	}

	@Override
	public long getPosition() {
		// Position and timestamp both return the manager's playback position for this voice id.
		return getTimestamp();
	}
	
	@Override
	public void measure(Paint paint, CharSequence text, int start, int end, int extent, int above, Rect result) {
		if(textSize != paint.getTextSize()) {
			// The side is 1.5 times the width of one CJK glyph at the current size. A glyph of 20
			// px gives 30, so the span occupies a 30 by 30 square.
			cachedWidth = (int) (paint.measureText("测") * 1.5);
			textSize = paint.getTextSize();
		}
		// Width and height are equal; extent and above are not used.
		result.set(0, 0, cachedWidth, cachedWidth);
		
	}
	
	@Override
	public void fillRect(RectF rect) {
		//nothing to do
	}
}
