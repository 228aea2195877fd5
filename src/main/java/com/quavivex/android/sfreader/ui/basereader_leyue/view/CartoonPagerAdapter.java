/*
 * Supplies the pages of a BaseCartoonView to an Android PagerAdapter pager. Each page wraps either
 * a zoomable CartoonPhotoView or a plain ImageView, built through BaseCartoonView.createPageView.
 * The page count follows how many pages the view has loaded. The returned page view is also the
 * item key, so isViewFromObject compares identity and destroyItem removes that object directly.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class CartoonPagerAdapter extends PagerAdapter {
	final BaseCartoonView view;
	private boolean zoomable;

	public CartoonPagerAdapter(BaseCartoonView bcv, boolean z)
	{
		super();
	    view = bcv;
	    zoomable = z;
	}

	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int i)
	{
        Object obj;
        if (zoomable)
        {
        	// Zoomable pages send their taps to the cartoon view's tap-zone handling.
        	CartoonPhotoView photoview = new CartoonPhotoView(this, view.getContext());
            obj = photoview;
            photoview.setTapCallback(new PhotoTapListener(view));
        } else
        {
            obj = new ImageView(view.getContext());
        }
        View itemView = BaseCartoonView.createPageView(view, view.getContext(), i, ((ImageView) (obj)));
        if (viewgroup != null)
            viewgroup.addView(itemView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	    return itemView;
	}

	@Override
	public final int getCount()
	{
	    int i = view.getLoadedPages();
	    // Negative loaded counts clamp to zero, so -1 gives an empty pager.
	    if (i <= 0)
	        i = 0;
	    return i;
	}

	@Override
	public final boolean isViewFromObject(View view1, Object obj)
	{
	    return view1 == obj;
	}

	@Override
	public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
	    viewgroup.removeView((View)obj);
	}
}
