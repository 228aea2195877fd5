/*
 * Tab listener for the main screen that records the current tab and sets the title-bar button
 * flags for the bookshelf and book-city tabs. It pairs MobclickAgent page-end and page-start calls
 * with the book city's current sub-page name, held in BookCityView.current_path_string. Leaving
 * for the shelf ends that page, and returning to the city starts it again.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.text.TextUtils;
import android.widget.TabHost;

import com.umeng.analytics.MobclickAgent;

final class TabChangeListener implements TabHost.OnTabChangeListener {
    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    // 所有tab change 都会调用这里
    public final void onTabChanged(String tabId) {

        // Stored for every tab id; for tabs other than the two known ones, nothing else changes.
        activity.currentTag = tabId;

        if ("TAG_BOOK_SHELF".equals(tabId)) {
            activity.isBookShelf = true;
            activity.bShelfLBtnVisible.set(true);
            activity.bShelfLImportBtnVisible.set(true);
            activity.bShelfRBtnVisible.set(false);
            activity.bCitySearchBtnVisible.set(false);

            // Only the four known sub-page names are reported; any other value makes no analytics
            // call.
            if (BookCityView.current_path_string.equals("书城推荐")) {
                MobclickAgent.onPageEnd("书城推荐");
            } else if (BookCityView.current_path_string.equals("书城分类")) {
                MobclickAgent.onPageEnd("书城分类");
            } else if (BookCityView.current_path_string.equals("书城榜单")) {
                MobclickAgent.onPageEnd("书城榜单");
            } else if (BookCityView.current_path_string.equals("书城特价")) {
                MobclickAgent.onPageEnd("书城特价");
            }
        } else if ("TAG_BOOK_CITY".equals(tabId)) {
            activity.isBookShelf = false;
            activity.bShelfLBtnVisible.set(false);
            activity.bShelfLImportBtnVisible.set(false);
            activity.bShelfRBtnVisible.set(false);
            activity.bCitySearchBtnVisible.set(true);
            // isEmpty is also true for null, so a first visit defaults to the first sub-page name
            // before the start call.
            if (TextUtils.isEmpty(BookCityView.current_path_string)) {
                BookCityView.current_path_string = "书城推荐";
            }
            if (BookCityView.current_path_string.equals("书城推荐")) {
                MobclickAgent.onPageStart("书城推荐");
                BookCityView.current_path_string = "书城推荐";
            } else if (BookCityView.current_path_string.equals("书城分类")) {
                MobclickAgent.onPageStart("书城分类");
                BookCityView.current_path_string = "书城分类";
            } else if (BookCityView.current_path_string.equals("书城榜单")) {
                MobclickAgent.onPageStart("书城榜单");
                BookCityView.current_path_string = "书城榜单";
            } else if (BookCityView.current_path_string.equals("书城特价")) {
                MobclickAgent.onPageStart("书城特价");
                BookCityView.current_path_string = "书城特价";
            }
        }

    }

    final MainActivity activity;

}
