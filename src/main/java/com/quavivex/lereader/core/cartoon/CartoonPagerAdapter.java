/*
 * Builds one page per layout position for either pager. Each page is a FrameLayout holding a large
 * white page-number label under a full-size image view, whose drawable is a TilePageDrawable for
 * that position's item. The flag given to the constructor picks the image view: a zoomable
 * CartoonPhotoView that forwards taps to the CartoonView, or a plain ImageView. The page count
 * comes from the CartoonView's text layout.
 */
package com.quavivex.lereader.core.cartoon;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.lereader.core.cartoon.photoview.PhotoView;
import com.quavivex.lereader.core.cartoon.photoview.TilePageDrawable;

final class CartoonPagerAdapter extends PagerAdapter {

	final CartoonView cartoonView;
	private boolean usePhotoView;
	
	public CartoonPagerAdapter(CartoonView cartoonView, boolean usePhotoView) {
		super();
		this.cartoonView = cartoonView;
		this.usePhotoView = usePhotoView;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ImageView photoView;
		if(usePhotoView) {
			photoView = new CartoonPhotoView(this, cartoonView.getContext());
			((PhotoView)photoView).setTapCallback(new PhotoTapForwarder(cartoonView));
		} else {
			photoView = new ImageView(cartoonView.getContext());
		}
		Context context = cartoonView.getContext();
		FrameLayout cont = new FrameLayout(context);
		// The label is added before the image view, so the image draws over it and the number
		// shows only where the image leaves the frame uncovered.
		TextView mask = new TextView(context);
		mask.setText("" + (position + 1));
		mask.setTextColor(Color.WHITE);
		mask.setTextSize(64);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		cont.addView(mask, lp);
		int[] itemIndex = cartoonView.textLayout.getPagePosition(position);
		photoView.setImageDrawable(new TilePageDrawable(cartoonView.textLayout, itemIndex));
		cont.addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// HorPageView calls this with a null container and adds the returned frame itself; only a
		// real ViewPager gets the frame attached here.
		if(container != null) {
			container.addView(cont, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		return cont;
	}

	@Override
	public final int getCount() {
		int count = cartoonView.textLayout.getTotalCount();
		// A zero or negative total from the layout gives an empty pager.
		return count > 0? count : 0;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View)object);
	}

}
