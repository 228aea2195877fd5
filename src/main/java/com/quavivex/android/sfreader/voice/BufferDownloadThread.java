/*
 * Downloads an audio stream from a byte offset on its own thread and appends it to the
 * AudioSource's cache file. run opens the stream through VoiceStreamOpener, wraps it in a
 * VoiceStreamRecorder2, updates the source's total size from the reported length, then copies
 * chunks and reports the fraction on disk to the player after each write. stopDownload, called
 * from another thread, clears the volatile running flag and releases the session. isFinished and
 * isDownloadComplete let PlaybackMonitor tell a thread that stopped early from one that read to
 * end of stream.
 */
package com.quavivex.android.sfreader.voice;

import android.net.Uri;

import com.quavivex.android.sfreader.util.VoiceStreamRecorder2;
import com.quavivex.android.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class BufferDownloadThread extends Thread {
	final VoicePlaybackController player;
	private AudioSource source;
	private long startPosition;
	/**
	 * Volatile because stopDownload writes running and the monitor reads finished from other
	 * threads.
	 */
	private volatile boolean running, finished;
	private VoiceStream dataSession;
	private int bufferSize = 1024 * 10;
	private boolean downloadComplete;
	
	public BufferDownloadThread(VoicePlaybackController controller, AudioSource audioSource, long j) {
		super();
		player = controller;
		source = audioSource;
		// startPosition is the absolute byte offset to request; the two-argument constructor
		// passes the source's current byte position.
		startPosition = j;
		running = false;
		finished = false;
		setName("有声本地缓冲下载线程");
		downloadComplete = false;
	}

	public BufferDownloadThread(VoicePlaybackController playbackController, AudioSource audioSource) {
		this(playbackController, audioSource, audioSource.getBytePosition());
	}

	@Override
	public void run() {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		Logger2.logInfoWithTag(VoicePlaybackController.TAG, "下载音频缓冲  --> 下载地址=" + source.getUrl() + " 下载开始点为 ："+startPosition);
		Uri playUri = Uri.parse(source.getUrl());
		// A url that fails to parse or has no host ends the thread at once with error code 5,
		// marked finished but not complete.
		if(playUri == null || playUri.getHost() == null){
			player.handleError(5);
			finished = true;
			return;
		}
		running = true;
		finished = false;
		File file = source.getFile();
		long fileAllSize = -1;
		int length = 0;
		try{
			dataSession = VoiceStreamOpener.openStream(player.context, source.getUrl(), startPosition);
			inputStream = dataSession.getStream();
			if(inputStream != null){
				inputStream = new VoiceStreamRecorder2(player.context,inputStream,"download_stream_data2");
			}
			fileAllSize = dataSession.getLength();
			// A length of -1 or 0 is treated as unknown, so the remaining size falls back to the
			// known total minus the start; otherwise the total becomes start plus the reported
			// length, e.g. start 1000 with 9000 reported gives 10000.
			if (fileAllSize == -1 || fileAllSize == 0) {
				fileAllSize = source.getTotalBytesValue() - startPosition;
			}else{
				source.setTotalBytes(startPosition + fileAllSize);
			}
			if (fileAllSize > 0 && inputStream != null) {
				Logger2.logInfoWithTag(VoicePlaybackController.TAG, "下载音频缓冲 --> 开始下载文件  -->下载开始点为 ："+startPosition+" 需要下载文件大小为："+fileAllSize + " 文件总大小为：" +(startPosition + fileAllSize));
				if(running){
					// Append mode, so new bytes follow whatever the file already holds.
					outputStream = new FileOutputStream(file, true);
					byte[] buffer = new byte[bufferSize];
					// running is checked after each read, so stopDownload ends the copy within one
					// 10240-byte buffer.
					while ((length = inputStream.read(buffer)) != -1) {
						if (!running) {
							break;
						}
						if (length > 0) {
							outputStream.write(buffer, 0, length);
							// Fraction of the full stream now on disk, e.g. 5000 of 10000 bytes
							// reports 0.5.
							player.notifyVolume(getDownloadedBytes() * 1f / (startPosition + fileAllSize));
						}
					}
				}
			}
		}catch(IOException e){
			Logger2.logErrorWithTag(VoicePlaybackController.TAG, "下载音频缓冲 --> 出现异常");
			Logger2.logException(VoicePlaybackController.TAG, e);
		}finally{
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger2.logException(VoicePlaybackController.TAG, e);
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					Logger2.logException(VoicePlaybackController.TAG, e);
				}
			}
		}
		Logger2.logInfoWithTag(VoicePlaybackController.TAG, "下载音频缓冲 --> 退出 已下载文件大小："+ getDownloadedBytes() +" 文件总大小为："+ (fileAllSize + startPosition));
		// Only a read that reached end of stream marks the download complete; a stop, an
		// IOException or an unknown size leaves it false, which lets the monitor start a
		// replacement thread.
		if(length ==-1){
			downloadComplete = true;
		}
		// finished is set after downloadComplete, so a monitor that sees finished also sees the
		// final completion state.
		finished = true;
		running = false;
	}

	private long getDownloadedBytes() {
		// The file holds data from the source's byte position on, whatever startPosition is.
		return source.getBytePosition() + source.getFile().length();
	}

	public boolean isFinished() {
		return finished;
	}

	public void stopDownload() {
		Logger2.logInfoWithTag(VoicePlaybackController.TAG, "停止 下载音频缓冲");
		running = false;
		if(dataSession != null){
			dataSession.release();
		}
	}
	
	public boolean isDownloadComplete(){
		return downloadComplete;
	}

}
