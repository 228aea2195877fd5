package com.quavivex.android.sfreader.ui.basereader_leyue.curl;

import android.graphics.Canvas;

/**
 * 页面
 */
public interface PageHost {
	public int getCurrentPage();
	
	/**
	 * Null means no page that way; callers then start no flip.
	 */
	public Integer getNextPage();
	
	public Integer getPrevPage();
	
	/**
     * @return the width of this view
     */
    public int getWidth();

    /**
     * @return the height of this view
     */
    public int getHeight();

    /**
     * @return The visible width of the content in a page.
     */
    public int getVisibleWidth();

    /**
     * @return The visible height of the content in a page.
     */
    public int getVisibleHeight();

	/**
	 * Animations call this to get another drawPage frame.
	 */
	public void invalidate();
	/**
	 * 获得页面数
	 * @return
	 */
	public int getPageCount();
	
	/**
     * Called when an animation stops.
     * 
     * @param enabled flip state passed by the animation
     */
    public void setFlipping(boolean enabled);
    /**
	 * 绘制页面内容
	 * @param canvas
	 * @param index
	 */
	public void drawPageContent(Canvas canvas, int index);
}
