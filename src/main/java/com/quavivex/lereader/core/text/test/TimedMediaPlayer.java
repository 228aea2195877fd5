/*
 * Media player that tracks a position estimate, positionBase, and a 100 ms tick timer. Start sets
 * the estimate from a saved pause position or from a seek made while stopped. Pause saves the
 * estimate plus at most 100 ms, and getCurrentPosition trusts the platform only near the estimate.
 */
package com.quavivex.lereader.core.text.test;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class TimedMediaPlayer extends MediaPlayer implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {

	TimerTask timerTask;
	private Timer timer = new Timer();
	int positionBase = 0;
	private int pendingSeek = -1;
	private int seekPosition = 0;
	boolean playing = false;
	Handler handler;

	public TimedMediaPlayer() {
		super();
		// Registers itself with the platform; the overridden setters below only store outside
		// listeners, which these handlers forward to.
		super.setOnErrorListener(this);
		super.setOnCompletionListener(this);
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public int getCurrentPosition() {
		// Example: with base 5000, a platform reading of 5400 is returned, while one of 200 is
		// replaced by 5000.
		if (Math.abs(super.getCurrentPosition() - positionBase) < 1000) {
			return super.getCurrentPosition();
		}
		return positionBase;
	}

	@Override
	public void start() {
		super.start();
		if (pendingSeek >= 0) {
			positionBase = pendingSeek;
		} else {
			positionBase = seekPosition;
		}
		pendingSeek = -1;
		if (timerTask != null) {
			timerTask.cancel();
		}
		playing = true;
		startTime = System.currentTimeMillis();
		// Schedules a task built on this player every 100 ms after a 100 ms delay.
		timerTask = new ContentItemClickCommand(this);
		timer.schedule(timerTask, 100, 100);
	}

	@Override
	public void stop() {
		super.stop();
		resetTiming();
		notifyState(1);
	}

	@Override
	public void release() {
		super.release();
		resetTiming();
		// Timer.cancel cannot be undone, so start must not follow release.
		timer.cancel();
	}

	@Override
	public void setOnErrorListener(OnErrorListener listen) {
		errorListener = listen;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listen) {
		completionListener = listen;
	}

	private OnErrorListener errorListener;
	private OnCompletionListener completionListener;

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		resetTiming();
		notifyState(2);
		return errorListener != null ? errorListener.onError(mp, what, extra)
				: false;
	}

	// Called with 1 on stop, 2 on error, 3 on completion and 4 on pause.
	protected void notifyState(int state) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		resetTiming();
		notifyState(3);
		if (completionListener != null)
			completionListener.onCompletion(mp);
	}

	@Override
	public void seekTo(int msec) {
		super.seekTo(msec);
		// While playing, only the estimate moves; otherwise the seek is kept for the next start
		// and any saved pause position is cleared.
		if (playing) {
			positionBase = msec;
			return;
		}
		resetTiming();
		seekPosition = msec;
	}

	long startTime = 0;

	@Override
	public void pause() {
		super.pause();
		pendingSeek = positionBase;
		stopTimer();
		if (startTime != 0) {
			long interval = System.currentTimeMillis() - startTime;
			// Elapsed time since the last start is clamped to 0..100 ms; for example, a pause 40
			// ms after start resumes at base + 40, and one after 3 s resumes at base + 100.
			if (interval > 100) {
				interval = 100;
			} else if (interval < 0) {
				interval = 0;
			}
			pendingSeek += interval;
		}
		notifyState(4);
	}

	private void stopTimer() {
		playing = false;
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private void resetTiming() {
		stopTimer();
		seekPosition = 0;
		pendingSeek = -1;
		startTime = 0;
	}

	@Override
	public final void run() {
		if (playing) {
			onTick(this);
		}
	}

	protected void onTick(TimedMediaPlayer player) {
	}
}
