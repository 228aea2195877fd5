/*
 * Downloads an update package into a temporary file on a background thread, renames it to the
 * final path, verifies it, and reports progress, completion or failure to the main thread. Each
 * report is a Runnable task passed through runOnUiThread, and the tasks read foreground to choose
 * between a status-bar notification and a message to uiHandler. stopped is false from start until
 * cancelDownload or the end of run. run finishes by sending message 4, so the handler can drop its
 * reference to this thread.
 */
package com.quavivex.android.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

class DownloadThread extends Thread {
    private static final String TAG = DownloadThread.class.getSimpleName();
    Context context;
    UpdateInfo info;
    Handler uiHandler;
    /**
     * This is the last notification built by a task, and refreshNotification posts it only while
     * the download is not stopped.
     */
    Notification notification;
    private boolean stopped;
    /**
     * When true, tasks send messages to uiHandler; when false, they post notifications.
     * setForeground changes it on the main thread.
     */
    boolean foreground;
    private long downloadedBytes;
    private long totalBytes;
    private NotificationManager notificationManager;
    private Handler mainHandler;

    public DownloadThread(Context context, UpdateInfo info, Handler handler) {
        // stopped starts true, so cancelDownload does nothing until start has run.
        stopped = true;
        foreground = true;
        this.context = context.getApplicationContext();
        this.info = info;
        mainHandler = new Handler(Looper.getMainLooper());
        uiHandler = handler;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void setForeground(boolean foreground) {
        runOnUiThread(new SetForegroundTask(this, foreground));
    }

    public synchronized void start() {
        stopped = false;
        super.start();
    }

    public final long getDownloadedBytes() {
        return downloadedBytes;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public void run() {
        byte WAKE_LOCK_FLAG = 1;
        HttpConnection httpConn = null;
        InputStream downloadInputStream = null;
        PowerManager.WakeLock wlk = null;
        postProgress(0L, info.getUpdateSize());
        String apkPath = UpdateUtils.getApkPath(context, info);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        File tempFile = new File(apkPath + ".temp");
        //打开连接
        ConnectionFactory cf = DownloadManager.getConfig().connectionFactory;

        try {
            downloadedBytes = totalBytes = 0L;
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            wlk = pm.newWakeLock(WAKE_LOCK_FLAG, TAG);
            wlk.acquire();
            httpConn = cf.open(context, info.getUpdateUrl());
            HttpResponse response = httpConn.getResponse();
            int response_code = response.getStatusLine().getStatusCode();
            // Only 200 and 206 are read; any other status goes to the failure prompt.
            if(response_code != HttpStatus.SC_OK && response_code != HttpStatus.SC_PARTIAL_CONTENT) {
                showUpdatePrompt();
            } else {
                Header header = response.getFirstHeader("Content-Length");
                if(header != null) {
                    // A non-numeric Content-Length, or one above Integer.MAX_VALUE, throws
                    // NumberFormatException, and the generic catch turns that into the failure
                    // prompt.
                    totalBytes = Integer.valueOf(header.getValue()).intValue();
                }
                if(totalBytes < 0) {
                    totalBytes = 0;
                }
                downloadInputStream = response.getEntity().getContent();
                BufferedInputStream bis = new BufferedInputStream(downloadInputStream);
                if(tempFile.exists()) {
                    tempFile.delete();
                }
                tempFile.createNewFile();
                if(tempFile.isFile()){
                    // time of the last progress update; 0 lets the first update through at once
                    long t = 0L;
                    long downloadedBytes1 = downloadedBytes;
                    RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
                    raf.seek(0L);
                    byte buffer[] = new byte[4096];
                    int len = -1;
                    while((len = bis.read(buffer, 0, buffer.length)) != -1) {
                        downloadedBytes += len;
                        raf.write(buffer, 0, len);
                        long t1 = System.currentTimeMillis();
                        // A report is posted only after more than 4096 new bytes and more than
                        // 1500 ms. Because t starts at 0, the first report comes once 4097 bytes
                        // have arrived.
                        if((downloadedBytes - downloadedBytes1 > 4096L) && (t1 - t > 1500L)) {
                            postProgress(downloadedBytes, totalBytes);
                            downloadedBytes1 = downloadedBytes;
                            t = t1;
                        }
                        // The sleep gives cancelDownload's interrupt a point to raise
                        // InterruptedException.
                        Thread.sleep(10);
                    }
                    raf.close();
                    // With a known length, the byte count must match it exactly. With length 0
                    // (the header is missing or negative), reaching end of stream is enough, and
                    // the loop only exits when len is -1.
                    if(totalBytes != 0L && downloadedBytes == totalBytes ||
                            totalBytes == 0L && len == -1) {
                        tempFile.renameTo(new File(apkPath));
                        if(UpdateUtils.verifyApk(context, apkPath)){
                            // Mode 644 makes the file readable by all users; waitFor blocks until
                            // chmod ends, before completion is posted.
                            Runtime.getRuntime().exec("chmod 644 " + apkPath).waitFor();
                            runOnUiThread(new CompleteTask(this));
                        } else {
                            showUpdatePrompt();
                        }
                    } else {
                        showUpdatePrompt();
                    } 
                    if(UpdateUtils.isSdCardAvailable()) {
                        UpdateUtils.cleanCache(context, DownloadManager.getConfig().downloadDir, info);
                    }
                    UpdateUtils.cleanCache(context, context.getCacheDir() + File.separator, info);
                }
            }
        } catch (InterruptedException interruptedException){
            // cancelDownload sets stopped before interrupting, so a user cancel shows no prompt;
            // an interrupt while still running counts as a failure.
            if(!stopped) {
                showUpdatePrompt();
            }
        } catch(Exception e) {
            showUpdatePrompt();
        } finally {
            if(wlk != null) {
                wlk.release();
            }
            try{
                if(downloadInputStream != null) {
                    downloadInputStream.close();
                }
            } catch(IOException e){}
            if(httpConn != null) {
                httpConn.close();
            }
        }
        stopped = true;
        clearNotification();
        uiHandler.sendEmptyMessage(4);
    }

    private void showUpdatePrompt() {
        if(UpdateUtils.isUpdateInstalled(context, info)) {
            return;
        } else {
            runOnUiThread(new ShowUpdatePromptTask(this));
        }
    }

    private void postProgress(long downloadedBytes, long totalBytes) {
        runOnUiThread(new ProgressNotifyTask(this, downloadedBytes, totalBytes));
    }

    /**
     * This acts at most once per run. Setting stopped before interrupt keeps run from prompting,
     * and a null notification stops refreshNotification from posting.
     */
    public final void cancelDownload() {
        if(!stopped) {
            stopped = true;
            notification = null;
            interrupt();
        }
    }

    public final boolean isStopped() {
        return stopped;
    }

    /**
     * Uses the same tag and id 0 as the instance methods, so the notification can be cleared
     * without a thread.
     */
    public static void cancelNotification(Context context) {
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(TAG, 0);
    }

    public final void clearNotification() {
        try{
            notificationManager.cancel(TAG, 0);
        }catch(Exception e) {}
    }

    public final void refreshNotification() {
        try{
            if(notification != null && !stopped) {
                notificationManager.notify(TAG, 0, notification);
            }
        }catch(Exception e) {}
    }

    /**
     * Runs the action at once on the main thread, and otherwise posts it to the main looper.
     */
    private void runOnUiThread(Runnable action) {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            action.run();
        else
            mainHandler.post(action);
    }

}
