package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Draws the current time in the reader's status line. While started it refreshes the text at the
 * start of every minute, and follows changes of the 12/24 hour setting.
 */
public final class ReaderClockDrawable extends Drawable {

	private static final String FORMAT_12 = "h:mm";
	private static final String FORMAT_24 = "k:mm";

	private final Context context;
	private final TextPaint paint;
	final Calendar calendar;
	final Handler handler;
	final Runnable ticker;
	private final TimeChangeObserver formatObserver;

	/** True while the clock is not running; a pending tick then does nothing. */
	boolean tickerStopped = true;

	/** The text drawn, rebuilt by updateTime. */
	CharSequence timeText;

	private String format;

	public ReaderClockDrawable(Context context) {
		this.context = context;
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.LEFT);
		calendar = Calendar.getInstance();
		handler = new Handler();
		ticker = new ClockTickRunnable(this);
		formatObserver = new TimeChangeObserver(this);
		refreshSettings();
	}

	/**
	 * Starts the ticks and the watch on the time format setting.
	 */
	public final void start() {
		if (!tickerStopped) {
			return;
		}
		tickerStopped = false;
		context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.TIME_12_24), true, formatObserver);
		refreshSettings();
		ticker.run();
	}

	public final void stop() {
		if (tickerStopped) {
			return;
		}
		tickerStopped = true;
		handler.removeCallbacks(ticker);
		context.getContentResolver().unregisterContentObserver(formatObserver);
	}

	/**
	 * Reads the 12/24 hour choice of the system again.
	 */
	final void refreshSettings() {
		format = DateFormat.is24HourFormat(context) ? FORMAT_24 : FORMAT_12;
	}

	public final void setTextSize(float size) {
		paint.setTextSize(size);
	}

	public final void setTextColor(int color) {
		paint.setColor(color);
	}

	/**
	 * Rebuilds the text from the calendar and asks for a redraw when it changed.
	 */
	static void updateTime(ReaderClockDrawable drawable) {
		drawable.calendar.setTimeInMillis(System.currentTimeMillis());
		CharSequence text = DateFormat.format(drawable.format, drawable.calendar);
		if (drawable.timeText == null || !drawable.timeText.toString().equals(text.toString())) {
			drawable.timeText = text;
			drawable.invalidateSelf();
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (timeText == null || timeText.length() == 0) {
			updateTime(this);
		}
		Rect bounds = getBounds();
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// The text is centred vertically in the bounds and starts at their left edge.
		float baseline = bounds.top + (bounds.height() - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
		canvas.drawText(timeText.toString(), bounds.left, baseline, paint);
	}

	@Override
	public final int getIntrinsicWidth() {
		return timeText == null ? -1 : (int) Math.ceil(paint.measureText(timeText.toString()));
	}

	@Override
	public final void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
