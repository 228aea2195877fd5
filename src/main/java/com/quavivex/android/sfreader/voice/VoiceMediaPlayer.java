/*
 * Wraps MediaPlayer so it reports its own playback position and records how long audio was played.
 * start schedules a PositionTimerTask every 300 ms on the Timer, while pause, stop, seekTo,
 * completion and errors stop that task, adjust the saved points and call reportProgress, which
 * adds the played span to a VoiceStreamRecorder and starts a RecorderThread. Platform error and
 * completion callbacks reach this object first; listeners set from outside are stored and called
 * afterward.
 */
package com.quavivex.android.sfreader.voice;

import android.content.Context;
import android.media.MediaPlayer;

import com.quavivex.android.sfreader.util.VoiceStreamRecorder;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/**
	 * 错误监听器
	 */
	private OnErrorListener errorListener;
	/**
	 * 播放完毕监听器
	 */
	private OnCompletionListener completionListener;
	/**
	 * 更新播放时间的定时器
	 */
	private Timer timer = new Timer();
	/**
	 * 播放时长统计器
	 */
	private VoiceStreamRecorder recorder;
	/**
	 * 当前播放点毫秒数，默认为零，由getCurrentPosition()返回
	 */
	int position = 0;
	/**
	 * 暂停时记录的播放点毫秒数，以便在重新播放的时候进行更正。
	 * 如果没有暂停过，为-1。
	 */
	private int pendingPosition = -1;
	/**
	 * 最近一次跳转到的播放点毫秒数，重设状态时为0。
	 */
	private int seekPosition = 0;
	/**
	 * 当前是否正在播放
	 */
	boolean playing = false;
	/**
	 * 播放的时间戳，用于计算播放过的时间
	 */
	long startTime = 0;
	/**
	 * 更新进度的计时器任务
	 */
	TimerTask progressTask;

	public VoiceMediaPlayer() {
		// Registered through super so the overridden setters below cannot replace it; outside
		// listeners are stored separately.
		super.setOnErrorListener(this);
		super.setOnCompletionListener(this);
	}

	public VoiceMediaPlayer(Context context) {
		this();
		recorder = new VoiceStreamRecorder(context);
	}

	@Override
	public int getCurrentPosition() {
		return position;
	}

	@Override
	public void start() {
		super.start();
		// A pause point wins over the seek point: paused at 6,300 ms, counting resumes from 6,300;
		// otherwise it starts at the last seek target or 0.
		if (pendingPosition >= 0) {
			position = pendingPosition;
		} else {
			position = seekPosition;
		}
		pendingPosition = -1;
		if (progressTask != null) {
			progressTask.cancel();
		}
		playing = true;
		startTime = System.currentTimeMillis();
		progressTask = new PositionTimerTask(this);
		// Starts 300 ms after start and repeats every 300 ms; once release has cancelled the Timer
		// it accepts no new tasks.
		timer.schedule(progressTask, 300L, 300L);
	}

	@Override
	public void stop() {
		super.stop();
		resetState();
		reportProgress();
	}

	@Override
	public void release() {
		timer.cancel();
		super.release();
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		resetState();
		reportProgress();
		return errorListener != null ? errorListener
				.onError(mp, what, extra) : false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		resetState();
		if (completionListener != null) {
			completionListener.onCompletion(mp);
		}
		reportProgress();
	}

	@Override
	public void seekTo(int msec) {
		super.seekTo(msec);
		resetState();
		seekPosition = msec;
		reportProgress();
	}

	@Override
	public void pause() {
		super.pause();
		pendingPosition = position;
		stopProgressTimer();
		// Adds the time since start, clamped to 0..300 ms: position 6,000 paused 1 s after start
		// gives pendingPosition 6,300.
		if (startTime != 0) {
			long offset = System.currentTimeMillis() - startTime;
			if (offset > 300L) {
				offset = 300L;
			}
			if (offset < 0) {
				offset = 0;
			}
			pendingPosition += offset;
		}
		reportProgress();
	}

	// 停止进度记录定时器
	private void stopProgressTimer() {
		playing = false;
		if (progressTask != null) {
			progressTask.cancel();
		}
	}

	// 重设播放器状态
	private void resetState() {
		stopProgressTimer();
		seekPosition = 0;
		pendingPosition = -1;
		startTime = 0;
	}

	// 提交播放记录
	void reportProgress() {
		// Played span is position minus the seek point; stop resets the seek point first, so it
		// records the whole position.
		recorder.addPlayTime(position - seekPosition);
		new RecorderThread(this).start();
	}

}
