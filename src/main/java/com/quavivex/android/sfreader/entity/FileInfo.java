/*
 * Describes one file to download: its url, display title, local save path, and a file name taken
 * from the url. Two instances compare equal when they share a url.
 */
package com.quavivex.android.sfreader.entity;

import android.text.TextUtils;

/**
 * 描述:下载文件的信息
 */
public final class FileInfo {
    /**
     * 下载路径
     */
    public String url;
    /**
     * 显示的标题
     */
    public String title;
    /**
     * 本地的保存路径
     */
    public String localPath;
    /**
     * 文件名
     */
    public String fileName = null;
    /**
     * 额外信息
     */
    public String extraInfo = null;


    public FileInfo(String url, String title, String localPath) {
        this.url = url;
        this.title = title;
        this.localPath = localPath;

        if (!TextUtils.isEmpty(this.url)) {
            int start = this.url.lastIndexOf("/");
            if (start != -1 && (start + 1) < this.url.length()) {
                int end = this.url.lastIndexOf(".");
                if (start >= end) {
                    end = this.url.length();
                }
                this.fileName = this.url.substring(start + 1, end);
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Matches on a non-null, equal url. Anything else falls back to Object identity.
        if (o instanceof FileInfo && ((FileInfo) o).url != null && ((FileInfo) o).url.equals(this.url)) {
            return true;
        }
        return super.equals(o);
    }
}
