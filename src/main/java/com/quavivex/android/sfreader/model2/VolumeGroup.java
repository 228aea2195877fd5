package com.quavivex.android.sfreader.model2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 章节目录
 */
public final class VolumeGroup implements Serializable {

	/**
	 * 组标题
	 */
	public String title;
	
	/**
	 * 卷列表
	 */
	public ArrayList<PairItem> volumes;
}
