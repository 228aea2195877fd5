/*
 * Stands in for an Android MenuItem that carries nothing but the id given to its constructor.
 * Every getter other than getItemId answers 0, false or null. Every setter ignores its argument
 * and returns null instead of the item, so no call can be chained on a setter's result. The class
 * and each of its methods are final, so this fixed behaviour cannot be overridden.
 */
package com.quavivex.android.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * 空菜单项，除菜单ID外所有方法均不生效
 * 
 */
public final class EmptyMenuItem implements MenuItem {

	/**
	 * The only state an instance holds; the constructor sets it and nothing changes it afterwards,
	 * though the field is not final.
	 */
	private int itemId;

	public EmptyMenuItem(int itemId) {
		this.itemId = itemId;
	}

	public final int getItemId() {
		return itemId;
	}

	/**
	 * Group and order are 0 for every instance, so two of these items differ only by id.
	 */
	public final int getGroupId() {
		return 0;
	}

	public final int getOrder() {
		return 0;
	}

	public final MenuItem setTitle(CharSequence title) {
		return null;
	}

	public final MenuItem setTitle(int title) {
		return null;
	}

	public final CharSequence getTitle() {
		return null;
	}

	public final MenuItem setTitleCondensed(CharSequence title) {
		return null;
	}

	public final CharSequence getTitleCondensed() {
		return null;
	}

	public final MenuItem setIcon(Drawable icon) {
		return null;
	}

	public final MenuItem setIcon(int iconRes) {
		return null;
	}

	public final Drawable getIcon() {
		return null;
	}

	public final MenuItem setIntent(Intent intent) {
		return null;
	}

	public final Intent getIntent() {
		return null;
	}

	public final MenuItem setShortcut(char numericChar, char alphaChar) {
		return null;
	}

	public final MenuItem setNumericShortcut(char numericChar) {
		return null;
	}

	public final char getNumericShortcut() {
		return 0;
	}

	public final MenuItem setAlphabeticShortcut(char alphaChar) {
		return null;
	}

	public final char getAlphabeticShortcut() {
		return 0;
	}

	public final MenuItem setCheckable(boolean checkable) {
		return null;
	}

	public final boolean isCheckable() {
		return false;
	}

	public final MenuItem setChecked(boolean checked) {
		return null;
	}

	public final boolean isChecked() {
		return false;
	}

	/**
	 * Visibility and enabled state both read false, and their setters change nothing, so code that
	 * acts only on visible or enabled items treats this one as neither.
	 */
	public final MenuItem setVisible(boolean visible) {
		return null;
	}

	public final boolean isVisible() {
		return false;
	}

	public final MenuItem setEnabled(boolean enabled) {
		return null;
	}

	public final boolean isEnabled() {
		return false;
	}

	public final boolean hasSubMenu() {
		return false;
	}

	public final SubMenu getSubMenu() {
		return null;
	}

	public final MenuItem setOnMenuItemClickListener(
			OnMenuItemClickListener menuItemClickListener) {
		return null;
	}

	public final ContextMenu.ContextMenuInfo getMenuInfo() {
		return null;
	}

	/**
	 * There is no action view, so collapse and expand both report false, meaning nothing was done.
	 */
	@Override
	public final boolean collapseActionView() {
		return false;
	}

	@Override
	public final boolean expandActionView() {
		return false;
	}

	@Override
	public final ActionProvider getActionProvider() {
		return null;
	}

	@Override
	public final View getActionView() {
		return null;
	}

	@Override
	public final boolean isActionViewExpanded() {
		return false;
	}

	@Override
	public final MenuItem setActionProvider(ActionProvider actionProvider) {
		return null;
	}

	@Override
	public final MenuItem setActionView(View view) {
		return null;
	}

	@Override
	public final MenuItem setActionView(int resId) {
		return null;
	}

	@Override
	public final MenuItem setOnActionExpandListener(
			OnActionExpandListener listener) {
		return null;
	}

	/**
	 * The one void setter has an empty body, so the show-as-action flags are dropped.
	 */
	@Override
	public final void setShowAsAction(int actionEnum) {
	}

	@Override
	public final MenuItem setShowAsActionFlags(int actionEnum) {
		return null;
	}
}
