package com.quavivex.android.sfreader.widgets;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.widget.ItemGroupView;

/**
 * Pull-to-refresh icons. The inactive icon is the same spinner drawable DropDownIconProvider uses,
 * and only the active icon differs.
 */
public final class PullIconProvider extends ItemGroupView {
	
	/**
	 * Creates a {@link PullIconProvider} with the given View as the icon provider's
	 * owner.
	 * @param owner The owner of the provider
	 */
	public PullIconProvider(View owner) {
		super(owner);
	}
	
	/**
	 * Gets the active icon.
	 * @return A {@link Drawable}
	 */
	@Override
	public final Drawable getActiveIcon(){
		return getOwnerView().getResources().getDrawable(R.drawable.pull_refresh_rotate_icon);
	}
	
	/**
	 * Gets the inactive icon.
	 * @return A {@link Drawable}
	 */
	@Override
	public final Drawable getIcon(){
		return getOwnerView().getResources().getDrawable(R.drawable.readpoints_rechage_spinner);
	}
	
}
