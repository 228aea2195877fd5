/*
 * Holds one download's id, display name, file name, state, progress, type, path, address and
 * timestamp as public fields, serializable with a fixed serialVersionUID.
 */
package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

/**
 * 下载记录：一个下载的名称、状态和进度
 */
public class DownloadRecord implements Serializable {

	private static final long serialVersionUID = 6123740815265413302L;

	/** 下载id */
	public long downloadId;
	/** 显示的名称 */
	public String description;
	public String fileName;
	/** 下载状态，见DownloadTable.STATE_* */
	public int state;
	/** 进度，0到1 */
	public float progress;
	/** 下载类型，如VALUE_DOWNLOAD_TYPE_BOOK */
	public String type;
	public String path;
	public String url;
	/** 最后修改时间 */
	public long timestamp;
}
