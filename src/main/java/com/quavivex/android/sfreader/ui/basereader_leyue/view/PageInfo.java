/*
 * Holds a chapter name, a page index and region rectangles, with one shared static instance that
 * any caller may set and read.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.RectF;

final class PageInfo {

	  public final String chapterName;
	  public final int pageIndex;
	  public final RectF regions[];
	  /**
	   * Stays null until setInstance is called.
	   */
	  private static PageInfo instance;
	  
	  PageInfo(String s, int i, RectF arectf[])
	  {
	      chapterName = s;
	      pageIndex = i;
	      regions = arectf;
	  }

	  public static PageInfo getInstance()
	  {
	      return instance;
	  }
	  
	  public static void setInstance(PageInfo info)
	  {
		  instance = info;
	  }
	}
