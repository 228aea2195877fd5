/*
 * Inline image span for a media item keyed by voiceId. computeBounds fixes the span's size once,
 * fitted to the allowed maximum, and derives textUnit, the side of the square state icon.
 * drawVoiceIcon is used both for the span itself and by VideoContainerLayout over the video. It
 * paints a black box with a grey border, the item's resource image fitted inside, and an icon
 * chosen from the player state for voiceId.
 */
package com.quavivex.lereader.core.text.test;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quavivex.bookformats.R;
import com.quavivex.lereader.core.util.AppContextHolder;
import com.quavivex.lereader.core.text.style.InlineImageSpan;
import com.quavivex.lereader.core.text.style.Releasable;

public final class VoiceSpan extends InlineImageSpan implements Releasable, TextNote {

	@Override
	public final boolean isDecorated() {
		return !TextUtils.isEmpty(voiceId);
	}

	@Override
	public final long getPosition() {
		return getTimestamp();
	}

	@Override
	public final void fillRect(RectF rectF) {
	}
	
	public final void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}
	
	private int width;
	private int height;
	private String voiceId;
	private int textUnit;
	private Drawable playIcon;
	private Drawable pauseIcon;
	private Drawable cachedIcon;
	private TextPaint textPaint;

	public VoiceSpan(String voiceId, int width, int height) {
		this.voiceId = voiceId;
		// -1 marks that computeBounds has not measured yet.
		textUnit = -1;
		this.width = width;
		this.height = height;
		MediaPlayerManager.getInstance().addListener((MediaSourceListener) this);
		textPaint = new TextPaint();
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public final void release() {
		// Only the icon references are dropped; they are loaded again on the next draw.
		playIcon = null;
		pauseIcon = null;
		cachedIcon = null;
	}
	
	@Override
	public final long getTimestamp() {
		MediaPlayerManager.getInstance();
		return MediaPlayerManager.getPlayPosition(voiceId);
	}
	
	@Override
	public final String getTitle() {
		return voiceId;
	}

	@Override
	public final void computeBounds(Paint paint, CharSequence text, int start, int end, final int imageMaxWidth, final int imageMaxHeight, Rect bitmapBounds) {
		textPaint.setTextSize(paint.getTextSize());
		// Measuring runs once, so later calls reuse width, height and textUnit even if the text
		// size changes.
		if(textUnit == -1) {
			float charWidth = paint.measureText("测");
			// The cast applies before the multiplication; for example, a width of 16.6 gives 16 *
			// 3 = 48.
			textUnit = (int) charWidth * 3;
			if(width <= 0 || height <= 0) {
				// A missing size becomes the full maximum width at a 1.77 ratio; for example, a
				// maximum width of 1000 gives 1000x564.
				width = imageMaxWidth;
				height = (int) (imageMaxWidth / 1.77f);
			}
			if(width > imageMaxWidth || height > imageMaxHeight) {
				// Scales by the side that overflows more. For example, 2000x1000 in a 1000x800
				// limit gives 500 > 200, so the size becomes 1000x500.
				if(height * (width - imageMaxWidth) / width > height - imageMaxHeight) {
					height = height * imageMaxWidth / width;
					width = imageMaxWidth;
				} else {
					width = width * imageMaxHeight / height;
					height = imageMaxHeight;
				}
			}
		}
		bitmapBounds.set(0, 0, width, height);
	}

	public final void drawVoiceIcon(Canvas canvas, int cx, int cy, int rx, int by) {
		int width = rx - cx;
		int height = by - cy;
		canvas.save();
		int delta = AppContextHolder.dpToPx(1.0f);
		int grow = delta * 2;
		// The clip is widened by 2 dp on each side, so the border lines drawn just outside the box
		// stay visible.
		canvas.clipRect(cx - grow, cy - grow, rx + grow, by + grow);
		canvas.drawColor(0xFF000000);
		
		textPaint.setStrokeWidth(grow);
		textPaint.setColor(0xFFB3B3B3);
		
		canvas.drawLine(cx, cy - delta, rx, cy - delta, textPaint);
		canvas.drawLine(rx + delta, cy - grow, rx + delta, by + grow, textPaint);
		canvas.drawLine(cx, by + delta, rx, by + delta, textPaint);
		canvas.drawLine(cx - delta, cy - grow, cx - delta, by + grow, textPaint);
		canvas.restore();
		
		MediaResource res = MediaPlayerManager.getInstance().getResource(voiceId);
		if(res!=null) {
			int resWidth = res.getWidth();
			int resHeight = res.getHeight();
			int drawWidth;
			int drawHeight;
			// 按比例缩放资源图片，使其完整显示在区域内
			if((resWidth - width) * resHeight / resWidth > resHeight - height) {
				drawHeight = resHeight * width / resWidth;
				drawWidth = width;
			} else {
				drawWidth = resWidth * height / resHeight;
				drawHeight = height;
			}
			// The fitted image is centered inside the box.
			int left = (width - drawWidth) / 2 + cx;
			int top = (height - drawHeight) / 2 + cy;
			res.getDrawable().setBounds(left, top, left + drawWidth, top + drawHeight);
			res.getDrawable().draw(canvas);
		}
		
		if(width > height) {
			// When the shorter side exceeds textUnit, the icon area shrinks to a centered textUnit
			// square. For example, a 600x300 box with textUnit 48 moves each side in by 276 px and
			// each end by 126 px.
			if(height > textUnit) {
				cx += (width - textUnit) / 2;
				rx -= (width - textUnit) / 2;
				cy += (height - textUnit) / 2;
				by -= (height - textUnit) / 2;
			} else {
				cx += (textUnit - width) / 2;
				rx -= (textUnit - width) / 2;
			}
		} else {
			if(width > textUnit) {
				cx += (width - textUnit) / 2;
				rx -= (width - textUnit) / 2;
				cy += (height - textUnit) / 2;
				by -= (height - textUnit) / 2;
			} else {
				cy += (textUnit - height) / 2;
				by -= (textUnit - height) / 2;
			}
		}
		int playerState = MediaPlayerManager.getInstance().getState(voiceId);
		// State 0 shows the play icon, state 5 a centered text label, and any other state the
		// pause icon; the icons load on first use.
		if(playerState == 0) {
			if(playIcon == null) {
				playIcon = MyAndroidApplication.getAppContext().getResources().getDrawable(R.drawable.ic_reader_voice_play);
			}
			playIcon.setBounds(cx, cy, rx, by);
			playIcon.draw(canvas);
		} else if(playerState == 5){
			textPaint.setColor(0xffffffff);
			canvas.drawText("loading...", (rx -cx) / 2 + cx, (by -cy) / 2 +cy, textPaint);
		} else {
			if(pauseIcon == null) {
				pauseIcon = MyAndroidApplication.getAppContext().getResources().getDrawable(R.drawable.ic_reader_voice_pause);
			}
			pauseIcon.setBounds(cx, cy, rx, by);
			pauseIcon.draw(canvas);
		}
	}
	

	@Override
	public final void drawSpan(Canvas canvas, CharSequence text, int start, int end, int x, int top, int cx, int by, int bt, int bb, Paint paint) {
		// The span's box runs from (x, top) to (cx, by).
		drawVoiceIcon(canvas, x, top, cx, by);
	}

	
	@Override
	public final boolean isSelected() {
		// Selected exactly when the player reports state 0 for this voiceId.
		return MediaPlayerManager.getInstance().getState(voiceId) == 0;
	}

	@Override
	public final void onPlayStateChange(int state, String sourceUrl) {
		
	}

	@Override
	public final void onProgressChange(long position, long duration, String sourceUrl) {
	}

	
}
