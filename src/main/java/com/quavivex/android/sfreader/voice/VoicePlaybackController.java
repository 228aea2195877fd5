/*
 * Drives one MediaPlayer over an AudioSource cache that is either a local file or data written by
 * a BufferDownloadThread, and relays play progress, buffer progress, state and errors to a
 * VoicePlayerManager. Absolute positions are the player's position plus the cache start point, and
 * the cache's current second is updated on pause and completion. onCompletion is the central
 * decision: it tells a real end from an early stop and then reloads the cached file, restarts
 * downloading from the current point or reports an error. release clears the player and download
 * references, so later calls skip them.
 */
package com.quavivex.android.sfreader.voice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.NetworkUtil;

import java.io.FileInputStream;

/**
 * 控制器类
 */
public class VoicePlaybackController implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

	static final String TAG = VoicePlaybackController.class.getSimpleName();          // 调试标记
	/**
	 * 缓存网络文件的最大字节数
	 */
	private int maxCacheBytes = 50 * 1024 * 1024;
	/**
	 * 拖动播放时，如果时间偏移不足这个数字，则不需要重新缓冲。单位秒。
	 */
	int seekToleranceSec = 15;

	private Handler mainHandler = new Handler(Looper.getMainLooper());// 主线程调度器
	MediaPlayer mediaPlayer;            // 媒体播放器
	PlaybackMonitor bufferMonitor;  // 缓冲监听器
	private AudioSource cache;          // 音频缓存
	VoicePlayerManager listener;               // 外部监听器
	Context context;// 上下文
	/**
	 * Cleared again by release; ready, set alongside it in onPrepared, is not cleared by any
	 * method here.
	 */
	boolean prepared = false;                 // 播放器是否就绪

	private boolean active = false;           // 播放器是否已经启动

	boolean completed = false;                // 播放是否结束
	int retryCount = 0;                       // 重试次数

	private boolean ready = false;            // MediaPlayer是否初始化、准备就绪
	/**
	 * Fallback used by getPositionSeconds and by the end check in handleError when no prepared
	 * player is available.
	 */
	int lastKnownPosition = 0;                // 最后位置（毫秒）
	BufferDownloadThread cacheWriter;                     // 缓冲文件写入器

	public VoicePlaybackController(Context context,
			VoicePlayerManager listener) {
		this.listener = listener;
		this.context = context;
	}

	/**
	 * 暂停播放
	 */
	public final void pause() {
		// Acts only while the player is playing; the played second is then stored in the cache
		// through setCurrentSeconds before listeners are told.
		if (active && isPlaying()) {
			mediaPlayer.pause();
			// 记录当前播放点
			cache.setCurrentSeconds(getPlayedSeconds());
			if (listener != null) {
				listener.notifyError();
			}
		}
	}

	/**
	 * 释放播放器，其实就是停止
	 */
	public final void release() {
		// Listeners are reset first: play progress and maximum to zero, buffer progress to zero,
		// then notifyStop. Afterward mediaPlayer is null, so isPlaying returns false and
		// getCurrentPositionMs returns 0 until a new player is set.
		notifyProgress(0, 0);
		notifyVolume(0);//进度条
		notifyStateReset();
		active = false;
		prepared = false;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (bufferMonitor != null) {
			bufferMonitor.cancel();
		}
		if (cacheWriter != null) {
			cacheWriter.stopDownload();
			cacheWriter = null;
		}
		if (listener != null) {
			listener.notifyCompleted();
		}
	}

	/**
	 * 恢复播放
	 */
	public final void resume() {
		// Restarts only a prepared player of an active controller, then sends the
		// android.media.AUDIO_BECOMING_NOISY broadcast through the application and calls
		// notifyPrepared.
		if (active && prepared) {
			mediaPlayer.start();
			Intent intent = new Intent("android.media.AUDIO_BECOMING_NOISY");
			MyAndroidApplication.getInstance().sendBroadcast(intent);
			if (listener != null) {
				listener.notifyPrepared();
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger2.logInfoWithTag(TAG, "\u64ad\u653e\u5668\u5c31\u7eea");
		prepared = true;
		ready = true;
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger2.logErrorWithTag(TAG, "\u64ad\u653e\u5668\u62a5\u9519 \uff1aonPlayerError : what=" + what + " extra=" + extra);
		// Type 4 is the same error type onCompletion reports when no cache file exists.
		handleError(4);
		//播放器发生异常之后，需要把播放器重置
		if (extra == -11) {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
			}
		} else if(what == -38){
			if (mediaPlayer != null) {
				mediaPlayer.reset();
			}
		}else if (what == 1 && extra == -1) {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
			}
		}
		return false;
	}
	
	/**
	 * 通过播放进度与总时长，来判断是否播放完成
	 */
	private boolean checkPlaybackEnd(int playedTimeMillis, int playedLimit) {
		// Remaining milliseconds: with 300 total seconds and 296,000 ms played, 4,000 remains,
		// under the 4,500 limit onCompletion passes, so playback counts as finished; the cache
		// point returns to 0 and the player is released before listeners hear notifyError and
		// notifyStart.
		int surplusTime = cache.getTotalSeconds() * 1000 - playedTimeMillis;// 剩余时间
		Logger2.logInfoWithTag(TAG,
				"\u64ad\u653e\u5668-\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u7ed3\u675f \u5269\u4f59\u6beb\u79d2\u6570 =" + surplusTime + " \u662f\u5426\u7ed3\u675f="
						+ (surplusTime < playedLimit));
		if (surplusTime < playedLimit) {// 剩余时间小于限定值时确定播放结束
			cache.setCurrentSeconds(0);
			release();
			if (listener != null) {
				listener.notifyError();
			}
			Logger2.logInfoWithTag(TAG,
					"\u64ad\u653e\u5668-onCompletion  --> \u6b63\u5e38\u64ad\u653e\u7ed3\u675f");
			if (listener != null) {
				listener.notifyStart();
			}
			return true;
		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Absolute position, player milliseconds plus the cache start point; it is stored as whole
		// seconds before the end check.
		int playedMillis = getCurrentPositionMs();
		Logger2.logInfoWithTag(TAG, "\u64ad\u653e\u5668-onCompletion \u5f53\u524d\u64ad\u653e=" + playedMillis);
		cache.setCurrentSeconds(playedMillis / 1000);//设置播放结束位置
		// 检查是否正常播放结束
		if (checkPlaybackEnd(playedMillis, 4500)) {
			return;// 正常播放结束
		}
		// 如果当前已下载的缓冲与实际要播放时间不对应 则释放重新下载
		if (cache.hasFile()) {
			Logger2.logInfoWithTag(TAG, "\u64ad\u653e\u5668-handlerSeek \u6709\u672c\u5730\u7f13\u51b2\n \u5904\u7406\u70b9(\u6beb\u79d2)="
					+ playedMillis + "\n \u5df2\u7f13\u5b58(\u6beb\u79d2)=" + cache.getCachedSeconds()
					+ "\n \u7f13\u5b58\u5f00\u59cb\u70b9(\u6beb\u79d2)=" + cache.getPositionSeconds() + "\n \u6700\u5927\u6beb\u79d2\u6570="
					+ cache.getTotalSeconds() * 1000);
			// 通过对比已缓冲下来文件，来判断是否需要进行缓冲。
			long playedSecond = playedMillis / 1000;// 当前播放的时间(单位秒)
			long cachedSeconds = cache.getBufferedSeconds();// 已经缓冲的秒数
			boolean needRebuffer = false;// 判断是否拖动已下载部分之外的部位
			// 拖动的地方在已缓冲文件之外，或超过缓存起始点太多，需要重新缓冲。
			if (cache.getPositionSeconds() > playedMillis
					|| (playedSecond- cachedSeconds) > seekToleranceSec) {
				needRebuffer = true;
			}
			// True when playback stopped more than one second before the end of buffered data and
			// no rebuffer is due, e.g. stopped at 50 s with 60 s buffered: the cached file is
			// reloaded and playback seeks one millisecond past the stop point. Gaps of one second
			// or less, and stops past the buffer, go to the else branch.
			if (Math.abs(playedSecond- cachedSeconds) > 1 && (playedSecond- cachedSeconds) <= 0 && !needRebuffer) {
				// 意外终止，尝试重新播放
				if (playedSecond < cachedSeconds) {
					Logger2.logInfoWithTag(TAG,
							"\u64ad\u653e\u5668-handlerSeek --> \u672a\u77e5\u539f\u56e0\u610f\u5916\u7ec8\u6b62\uff0c\u6267\u884c\u4fee\u590d\u4ee3\u7801 ");
					try {
						// Reload happens only for a prepared player; otherwise the method just
						// returns.
						if (prepared) {
							mediaPlayer.reset();
							FileInputStream fis = new FileInputStream(
									cache.getFile());
							try {
								mediaPlayer.setDataSource(fis.getFD());
							} finally {
								fis.close();
							}
							mediaPlayer.prepare();
							mediaPlayer.seekTo(cache.toRelativeSeconds((playedMillis + 1)));// 从下一毫秒处继续播放
							resume();
						}
					} catch (Exception e) {
						Logger2.logException(TAG, e);
					}
					return;
				}
			} else {
				Logger2.logInfoWithTag(TAG,
						"\u64ad\u653e\u5668-handlerSeek --> \u51c6\u5907\u91cd\u542f\u7b49\u5f85\u7f13\u51b2");
				// 检查网络是否正常，在线播放进行处理
				if (NetworkUtil.isNetworkAvailable(MyAndroidApplication.getInstance()) && !cache.isLocalFile()) {
					Logger2.logInfoWithTag(TAG,
							"\u64ad\u653e\u5668-handlerSeek --> \u91cd\u542f\u7b49\u5f85\u7f13\u51b2\u6210\u529f");
					// 播放位置在已缓冲文件之外，需要重新缓冲
					if (needRebuffer) {
						if (cacheWriter != null && !cacheWriter.isFinished()) {
							cacheWriter.stopDownload();
						}
						// 清除原本缓冲下来的文件
						if (cache.getFile().length() > 0) {
							cache.getFile().delete();
						}
						// 重新缓冲下来的文件，播放音频从拖动处开始
						cache.setBytePosition((long) playedMillis);
						cacheWriter = new BufferDownloadThread(this,
								cache);
						cacheWriter.start();
						notifyVolume(0);// 通知缓冲进度
					}
					// Reset even when the current buffer is kept, so playback waits on buffering
					// again in both cases.
					bufferMonitor.reset();// 重启等待缓冲
				} else {
					if(cache.isLocalFile()){
						handleError(2);
					}else{
						handleError(1);
					}
				}
			}
		} else {
			// Without a cache file nothing can be reloaded, so it is reported as type 4, like a
			// player error.
			handleError(4);// 释放播放器
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Buffering percent is forwarded as play progress only while the monitor is not ready; 45
		// becomes 0.45.
		if (!bufferMonitor.isReady()) {
			applyVolume(percent / 100f, true);
		}
	}

	public final boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	/**
	 * 当前播放的秒数
	 */
	final int getPlayedSeconds() {
		// Integer division truncates: 1,999 ms counts as second 1.
		return (getCurrentPositionMs() / 1000);
	}

	/**
	 * 取得当前播放的毫秒数，为播放器的播放点加上缓存的起始点。
	 */
	final int getCurrentPositionMs() {
		if (mediaPlayer != null && prepared) {
			// Sum of player milliseconds and cache.getPositionSeconds(); 0 when there is no
			// prepared player.
			return (int) (mediaPlayer.getCurrentPosition() + cache
					.getPositionSeconds());
		}
		return 0;
	}

	public final boolean isReady() {
		return ready;
	}

	/**
	 * 当前播放秒
	 */
	public final int getPositionSeconds() {
		// Falls back to lastKnownPosition when the player is missing or unprepared.
		int millis = mediaPlayer != null && prepared ? getCurrentPositionMs()
				: lastKnownPosition;
		return millis / 1000;
	}

	/**
	 * 缓冲完成后从已就绪的播放器继续播放：跳到缓冲文件中的播放点（毫秒）并恢复；播放器未就绪时返回false
	 */
	static boolean tryPlayFromBuffer(VoicePlaybackController player, int millis) {
		if (player.mediaPlayer == null || !player.prepared) {
			return false;
		}
		// millis is absolute, so toRelativeSeconds converts it to a point inside the cached file
		// before seeking.
		player.mediaPlayer.seekTo(player.cache.toRelativeSeconds(millis));
		player.resume();
		return true;
	}

	/**
	 * 在线播放时，把播放器的真实播放点（秒）记入缓存
	 */
	static void refreshPosition(VoicePlaybackController player) {
		player.cache.setCurrentSeconds(player.getPlayedSeconds());
	}

	// 调用监听器，转发进度变化
	void applyVolume(final float progress, final boolean byPlayer) {
		// Clamped to 0..1: 1.3 becomes 1 and -0.2 becomes 0; nothing is sent when byPlayer is
		// false.
		float temp = progress >= 1 ? 1f : progress;
		temp = temp < 0 ? 0f : temp;
		if (listener != null  && byPlayer) {
			listener.postPlayProgress(temp);
		}
	}

	// 调用监听器，转发缓冲变化
	void notifyVolume(final float progress) {
		if (listener != null) {
			listener.postBufferProgress(progress);
		}
	}

	void notifyProgress(final float progress, final int totalMillis) {
		if (listener != null) {
			listener.postProgressWithMax(progress, totalMillis);
		}
	}

	// 调用监听器，转发错误
	void handleError(final int type) {
		Logger2.logInfoWithTag(TAG, "\u64ad\u653e\u5668-\u51fa\u9519\u4e86  --> \u9519\u8bef\u7c7b\u578b\uff1a" + type);
		// release runs before the end check, so all state is already cleared; an error within
		// 5,000 ms of the total, judged by lastKnownPosition, is treated as a normal end and no
		// error type is posted.
		release();// 恢复状态等
		if (checkPlaybackEnd(lastKnownPosition,5000)) {
			return;
		}
		if (listener != null) {
			listener.postSeek(type);
		}
	}

	/**
	 * 通知初始化播放器，在切换播放器的时候
	 */
	final void notifyStateReset() {
		// The reset reaches the manager as notifyStop.
		if (listener != null) {
			listener.notifyStop();
		}
	}

}
