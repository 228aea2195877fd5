/*
 * Online book source that loads a book's catalog and pricing from a data service and tracks
 * in-flight load tasks. reset fetches content info for the id returned by getName, fills the
 * shared BookInfo and registers a payment listener once. It throws when no catalog was obtained.
 * release undoes this work: it clears the cached lists, unregisters the listener and marks every
 * task cancelled, resuming any worker that is not ready. Both methods use the tasks map, which is
 * always locked before any single task.
 */
package com.quavivex.book.online;

import android.util.SparseArray;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.model2.CatalogInfo;
import com.quavivex.android.sfreader.model2.ContentInfo2;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.payment.PayManager2;
import com.quavivex.android.util.Logger2;
import com.quavivex.book.Book;
import com.quavivex.book.BookInfo;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>名字：OnlineReader
 * <p>描述：在线阅读插件
 */
public class OnlineReader extends Book {
    static final String TAG = OnlineReader.class.getSimpleName();
    protected BookInfo pluginInfo;
    protected CatalogInfo chapterInfo;
    protected ArrayList<Object> pendingObjects = new ArrayList<Object>();
    protected SfReaderDataProcess bookInfoFetcher;
    protected String bookId;
    protected Vector<String> pageTexts = new Vector<String>();
    protected boolean ready2 = false;

    @Override
    public final void release() {
        if (pendingObjects != null) {
            pendingObjects.clear();
        }
        if (pageTexts != null) {
            pageTexts.clear();
        }
        sections = null;
        if (loadCallback != null) {
            executor.removeListener(loadCallback);
            loadCallback = null;
        }
        // The map lock is taken first and each task's lock inside it, so the cancelled state is
        // written before that task's worker is resumed.
        synchronized (tasks) {
            for (int index = 0; index < tasks.size(); index++) {
                LoadTask task = tasks.get(tasks.keyAt(index));
                if (task != null) {
                    synchronized (task) {
                        // 1 = cancelled
                        task.state = 1;
                        if (task.worker != null
                                && !task.worker.isReady()) {
                            task.worker.resume();
                        }
                    }
                }
            }
            tasks.clear();
        }
        System.gc();
    }

    /**
     * Load tasks keyed by int. release walks them by index through keyAt and then empties the map.
     */
    private SparseArray<LoadTask> tasks = new SparseArray<LoadTask>();
    protected String sections[];
    private PayManager2 executor = PayManager2.getInstance();
    private LoadCallback loadCallback;

    @Override
    public final BookInfo getInfo() {
        if (pluginInfo == null) {
            pluginInfo = new BookInfo();
        }
        return pluginInfo;
    }

    @Override
    public final void reset() {
        ready2 = false;
        ready = true;
        bookId = getName();
        bookInfoFetcher = SfReaderDataProcess.getInstance(MyAndroidApplication.getInstance());
        pluginInfo = getInfo();
        try {
            // Server and network failures are only logged, so execution still reaches the
            // chapterInfo check below, which turns a missing catalog into an exception.
            ContentInfo2 contentInfo = bookInfoFetcher.getContentInfo(bookId);
            if (contentInfo != null) {
                chapterInfo = new CatalogInfo();
                chapterInfo.catalogs = contentInfo.volumes;
                pluginInfo.series = contentInfo.serialName;
                // BookInfo fields carry pricing here: description holds the price, language the
                // offers price and version the read-point price.
                pluginInfo.description = contentInfo.price;
                pluginInfo.language = contentInfo.offersPrice;
                pluginInfo.version = contentInfo.readPointPrice;
                pluginInfo.enabled = contentInfo.canDownload;
                pluginInfo.type = String.valueOf(contentInfo.type);
                pluginInfo.author = contentInfo.authorName;
                
                Logger2.logInfoWithTag("weibo","price: " +
                		contentInfo.price + " offersPrice: " +
                		contentInfo.offersPrice + " readPointPrice: " + 
                		contentInfo.readPointPrice);
                Logger2.logInfoWithTag("weibo","chargeMode:::::" + contentInfo.chargeMode);
                
                // The book is free when either the read-point price or the charge mode is the
                // string "0". For example, readPointPrice "0" with chargeMode "1" gives chargeFlag
                // false. Every other combination, including null values, gives true.
                if ("0".equals(contentInfo.readPointPrice) ||
                		"0".equals(contentInfo.chargeMode)) {
                	// 免费
                	pluginInfo.chargeFlag = false;
                }  else {
                	// 收费
                	pluginInfo.chargeFlag = true;
                }
                
                
            }
        } catch (ServerException e) {
            Logger2.logException("OnlineReadingPlugin", e);
        } catch (NetworkException e) {
            Logger2.logException("OnlineReadingPlugin", e);
        }

        if( this.chapterInfo == null ) {
            throw new NullPointerException("该书章节出错，请您通过意见反馈反馈该问题！");
        }
        // The listener is registered only once. release sets it to null, so a later reset
        // registers a new one.
        if (loadCallback == null) {
            loadCallback = new LoadCallback(this);
            executor.addListener( loadCallback );
        }
    }

}
