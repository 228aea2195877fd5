/*
 * Lazily created process-wide singleton that owns the VoicePlaybackController and forwards
 * playback commands to it. Player events become small runnables posted to a main-looper handler,
 * so their handling runs on the UI thread whichever thread raised them. release prefers the
 * controller's saveBookmark, which itself calls stop, and then clears the notifier.
 */
package com.quavivex.android.sfreader.voice;

import android.os.Handler;
import android.os.Looper;

import com.quavivex.android.sfreader.application.MyAndroidApplication;

public final class VoicePlayerManager {
	private static VoicePlayerManager instance = null;
	private VoiceController controller;
	private ProgressTimer progressTimer; // 计时时器
	private VoicePlaybackController player;
	private PlayerNotifier notifier;
	private Handler handler;

	private boolean paused;

	private VoicePlayerManager() {
		this.handler = new Handler(Looper.getMainLooper());
		this.paused = false;
		this.player = new VoicePlaybackController(MyAndroidApplication.getInstance(), this);
	}

	public static VoicePlayerManager getInstance() {
		if (instance == null) {
			instance = new VoicePlayerManager();
		}
		return instance;
	}

	/**
	 * 停止准备或播放音频文件
	 */
	public void stop() {
		player.release();
		// The timer cancel and the clear-state post happen only while a timer exists, so a
		// repeated stop just releases the player again.
		if (progressTimer != null) {
			progressTimer.cancel();
			handler.post(new ClearStateRunnable(this));
			progressTimer = null;
		}
	}

	/**
	 * 播放控制器当前位置(秒)
	 */
	public int getPosition() {
		return player.getPositionSeconds();
	}

	/**
	 * 是否准备或正在播放
	 */
	public boolean isPlaying() {
		return player.isReady();
	}

	/**
	 * 暂停播放
	 */
	public void pause() {
		if (player.isPlaying()) {
			player.pause();
			// paused is set only when something was playing, so a resume after pausing an idle
			// player does nothing.
			paused = true;
		}
	}

	/**
	 * 继续播放
	 */
	public void resume() {
		if (paused) {
			player.resume();
			paused = false;
		}
	}

	final void notifyError() {
		postState(2);
	}

	final void notifyPrepared() {
		postState(1);
	}

	final void notifyCompleted() {
		postState(3);
	}

	private void postState(int state) {
		handler.post(new StateRunnable(this, state));
	}

	final void postSeek(int seconds) {
		handler.post(new SeekRunnable(this, seconds));
	}

	final void postBufferProgress(float progress) {
		handler.post(new BufferProgressRunnable(this, progress));
	}

	final void postPlayProgress(float progres) {
		handler.post(new PlayProgressRunnable(this, progres));
	}

	final void postProgressWithMax(float progress, int totalSecond) {
		handler.post(new ProgressMaxRunnable(this, progress, totalSecond));
	}

	final void notifyStart() {
		handler.post(new StartRunnable(this));
	}

	final void notifyStop() {
		handler.post(new StopRunnable(this));
	}

	public final void release() {
		if (controller != null){
			// saveBookmark ends by calling stop, so stop is called directly only when there is no
			// controller.
			controller.saveBookmark();
		}else{
			stop();
		}
		controller = null;
		if (notifier != null){
			notifier.clear();
			notifier = null;
		}
	}
}
