/*
 * Periodic check, reposted on its own handler, that drives buffering and playback start for a
 * VoicePlaybackController. Each tick restarts a stopped, incomplete download thread while the
 * network is up, measures how far the cache has grown toward a target seekToleranceSec seconds
 * past the play point, and once that target is met loads the cache file into the media player and
 * seeks. For online streams it starts playback as soon as the player is prepared. Each tick ends
 * by posting progress when the played second changes.
 */
package com.quavivex.android.sfreader.voice;

import android.media.AudioManager;
import android.os.Handler;

import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;

final class PlaybackMonitor implements Runnable {
	/**
	 * scheduled gates reposting, playStarted keeps the start path from running twice, and
	 * bufferReady means the buffer target has been reached.
	 */
	private boolean scheduled, playStarted, bufferReady;
	/**
	 * bufferBytes and startBytes stay -1 until the first buffering tick measures them; reset
	 * restores that, so the next tick recomputes the target.
	 */
	private long bufferBytes, startBytes, delayMillis;
	private Handler handler;
	private AudioSource source;
	private int tickCount, retryCount, lastProgress;
	VoicePlaybackController player;

	public final void cancel() {
		if (scheduled) {
			scheduled = false;
			// Removing callbacks drops any tick already queued on the handler.
			handler.removeCallbacks(this);
		}
	}

	public final boolean isReady() {
		return bufferReady;
	}

	public final void reset() {
		bufferReady = false;
		bufferBytes = startBytes = -1L;
		playStarted = false;
		if (player.listener != null) {
			// Also reports an error to the player's listener when one is set.
			player.listener.notifyError();
		}
	}

	private void startPlayback() {
		bufferReady = true;
		playStarted = true;
		player.notifyStateReset();
	}

	@Override
	public void run() {
		// A monitor that is no longer the player's bufferMonitor stops here and does not repost,
		// so only the current one keeps running.
		if (!equals(player.bufferMonitor)) {
			scheduled = false;
		} else {
			if (scheduled) {
				// Wraps tickCount back to 0 before the increment could overflow.
				if (tickCount == Integer.MAX_VALUE) {
					tickCount = 0;
				}
				++tickCount;
				if (source.hasFile()) {
					// A download thread that stopped before end of stream while the source is not
					// prepared is restarted, at most five times before error code 1; with no
					// network it is an error only while the buffer target is unmet.
					if (player.cacheWriter != null && !player.cacheWriter.isDownloadComplete() && player.cacheWriter.isFinished() && !source.isPrepared()) {
						//若缓冲写入完毕，且上线程未下载完缓冲，且播放器没有准备好
						if (NetworkUtil.isNetworkAvailable(player.context)) {
							//若有网络
							if(retryCount < 5){
								retryCount ++;
								Logger2.logInfoWithTag(VoicePlaybackController.TAG, "播放器数据监听   --> 缓冲还未结束，重启下载缓冲线程   isFinish="+player.cacheWriter.isDownloadComplete()+" isStop="+player.cacheWriter.isFinished());
								// 新线程替换
								player.cacheWriter = new BufferDownloadThread(player, source, source.getBufferedBytes() + 1);
								player.cacheWriter.start();
							}else{
								//超过最大重启次数
								player.handleError(1);
							}
						} else {
							//无网络连接
							if (!bufferReady) {
								//既没有网络联网，又没有缓冲完毕
								player.handleError(1);
							}
						}
					}
					if (!bufferReady) {
						// 还未缓冲完毕
						if (bufferBytes == -1) {
							// 第一次进行时监听
							startBytes = source.getBufferedBytes();
							// Target play point is current seconds plus seekToleranceSec, capped
							// at the track length, e.g. 100 + 10 in a 105-second track gives 105.
							long seconds = source.getCurrentSeconds() + player.seekToleranceSec;
							if(seconds > source.getTotalSeconds()){
									seconds = source.getTotalSeconds();
							}
							// Bytes still needed are the bytes up to that point minus those
							// already buffered; the seconds are scaled by 1000 before toByteCount.
							bufferBytes = source.toByteCount(seconds * 1000)- startBytes;
							player.applyVolume(0, true);
							Logger2.logInfoWithTag(VoicePlaybackController.TAG, "播放器数据监听   --> 初始化缓冲监听   缓冲点(秒)="+seconds+" 当前以下载缓冲大小="+startBytes);
							

						} else {
							long newStartBytes = source.getBufferedBytes();
							int offset = (int) (newStartBytes - startBytes);
							// Progress is growth since the first tick over the bytes needed, e.g.
							// 300 new of 600 needed gives 0.5; a target of zero or less counts as
							// met at once.
							float p = bufferBytes > 0 ? ((float) (offset) / bufferBytes) : 1f;
							if (p >= 1.0F) {
								// 已经满足缓冲点
								bufferReady = true;
							}
							// The second argument is true only when the buffer has grown since the
							// first tick.
							player.applyVolume(p, newStartBytes != startBytes);
						}
					} else {
						// Local playback starts once, only while the player is idle and the cache
						// file exists.
						if (!player.isPlaying() && !playStarted && source.getFile() != null && source.getFile().exists()) {
							Logger2.logInfoWithTag(VoicePlaybackController.TAG, "播放器数据监听   -->  缓冲完成开始播放   播放点（好秒）=" + (source.getCurrentSeconds() * 1000));
							playStarted = true;
							player.notifyStateReset();
							retryCount = 0;
							int currentSeconds = source.getCurrentSeconds() * 1000;
							// When tryPlayFromBuffer declines, the player is rebuilt from the
							// cache file in order: reset, set the descriptor, prepare, seek
							// relative to the file start, then resume; any failure reports error
							// code 4.
							if(!VoicePlaybackController.tryPlayFromBuffer(player, currentSeconds)){
								try {
									player.mediaPlayer.reset();
									File tempFile = source.getFile();
									FileInputStream fis = new FileInputStream(tempFile);
									try {
										player.mediaPlayer.setDataSource(fis.getFD());
									} finally {
										// The stream can be closed as soon as setDataSource
										// returns, since the player no longer needs the caller's
										// descriptor.
										fis.close();
									}
									player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
									player.mediaPlayer.prepare();
									int seek = source.toRelativeSeconds(currentSeconds);
									Logger2.logInfoWithTag(VoicePlaybackController.TAG, "播放器数据监听   -->  缓冲完成开始播放  转换后的 播放点（好秒）Seek="+ seek +" Duration="+player.mediaPlayer.getDuration());
									player.mediaPlayer.seekTo(seek);
									player.onPrepared(player.mediaPlayer);
									player.resume();
								} catch (Exception e) {
									Logger2.logException(VoicePlaybackController.TAG, e);
									player.handleError(4);
								}
							}

						}
					}
				} else {
					// 在线播放
					if (player.prepared && !player.isPlaying() && !playStarted) {
						Logger2.logInfoWithTag(VoicePlaybackController.TAG, "播放器数据监听   --> 在线播放已经准备好  开始播放   播放点（好秒）="+ (source.getCurrentSeconds()*1000));
						startPlayback();
						player.mediaPlayer.seekTo(source.getCurrentSeconds() * 1000);
						player.resume();
					}
				}
				int currentSecond;
				if (player.isPlaying()) {
					player.lastKnownPosition = player.getCurrentPositionMs();
					if (!bufferReady) {// 当前处于播放中，且状态未未完全准备好
						// Playback already running shows the buffer is enough, so the state is
						// marked ready and started.
						startPlayback();// 启动播放
					}
					currentSecond = player.getPlayedSeconds();
					if (!source.hasFile() && !player.completed) { // 在线播放情况下
						Logger2.logFileWithTag(VoicePlaybackController.TAG, "播放器数据监听   --> 在线播放 监听播放进度  当前播放点=" + currentSecond+ "  preSeekPosition=" + player.retryCount);
						// During online play, a played second that differs from player.retryCount
						// triggers a position refresh; an equal value falls back to the source's
						// stored second.
						if (currentSecond != player.retryCount) {
							// 获得真正播放位置
							VoicePlaybackController.refreshPosition(player);
						} else {
							currentSecond = source.getCurrentSeconds();
						}
					}
				} else {
					currentSecond = source.getCurrentSeconds();
				}
				// Progress is posted only when the second changes, as a fraction of total seconds,
				// e.g. 30 of 120 gives 0.25.
				if (lastProgress != currentSecond) {
					// 不相等，通知更改播放进度
					float progress = (currentSecond * 1f) / source.getTotalSeconds();
					Logger2.logFileWithTag(VoicePlaybackController.TAG, "播放器数据监听   --> 在线播放 监听播放进度  播放进度="+ progress + "  最大秒数=" + source.getTotalSeconds());
					player.notifyProgress(progress, source.getTotalSeconds());
					lastProgress = currentSecond;
				}
				// Reposting after delayMillis keeps the loop alive while scheduled stays true.
				handler.postDelayed(this, delayMillis);
			}
		}
	}
}
