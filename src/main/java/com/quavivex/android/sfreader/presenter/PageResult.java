/*
 * Holds one page of items plus a total count that starts at 0; LoadPageTask uses the count only
 * when it is positive.
 */
package com.quavivex.android.sfreader.presenter;

import java.util.List;

public final class PageResult<T>
{
    public List<T> items;
    public int totalCount;

    public PageResult(List<T> paramList)
    {
        this.items = paramList;
        this.totalCount = 0;
    }
}
