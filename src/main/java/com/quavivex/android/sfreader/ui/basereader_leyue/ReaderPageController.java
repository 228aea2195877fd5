/*
 * Declares the page source the overlay's listeners drive: after each page step they query both
 * has-page checks to set buttons, and sendComment gets 1 from the search action or -1 from the
 * submit button.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

import com.quavivex.lereader.core.format.BookInfo;

public abstract interface ReaderPageController
{
  public abstract BookInfo getPageView();

  public abstract int getPageCount();

  public abstract int getPageIndex();

  public abstract boolean hasNextPage();

  public abstract boolean hasPrevPage();

  public abstract void nextPage();

  public abstract void prevPage();

  public abstract int getMax();

  public abstract int getProgress();

  public abstract void setProgress(int paramInt);

  public abstract void handleClick(View v);

  public abstract void sendComment(int paramInt, String paramString);

  public abstract void hideMenu();
}
