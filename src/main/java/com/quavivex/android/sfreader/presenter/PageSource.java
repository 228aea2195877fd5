/*
 * Empty generic interface; PagedPresenter holds one and only tests it for null.
 */
package com.quavivex.android.sfreader.presenter;

public abstract interface PageSource<Data>
{
}
