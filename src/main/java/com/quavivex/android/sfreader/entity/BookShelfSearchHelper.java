/*
 * Builds, at construction, a one-line dropdown ArrayAdapter filled with the search history
 * SearchRecordDao returns for the given context, and keeps it in a private field.
 */
package com.quavivex.android.sfreader.entity;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quavivex.android.sfreader.dao.SearchRecordDao;

public class BookShelfSearchHelper {
    private Context context;
    private ArrayAdapter<String> adapter;

    public BookShelfSearchHelper(Context context) {
        this.context = context;
        this.adapter = new ArrayAdapter<String>(
                this.context,
                android.R.layout.simple_dropdown_item_1line,
                SearchRecordDao.getInstance(this.context)
                        .getSearchHistory()
        );
    }
}
