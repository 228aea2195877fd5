/*
 * Binding observable that carries a SpannableString for a digest excerpt and keeps the owning list
 * view model. One constructor starts empty and the other starts with a given value.
 */
package com.quavivex.android.sfreader.model.user;

import android.text.SpannableString;

import gueei.binding.Observable;

public class MyDigestInfoViewModelLeyue$SpannableStringObservable extends Observable<SpannableString>{

	final MyDigestInfoViewModelLeyue owner;

	public MyDigestInfoViewModelLeyue$SpannableStringObservable(MyDigestInfoViewModelLeyue viewModel) {
		super(SpannableString.class);
		owner = viewModel;
	}
	
	public MyDigestInfoViewModelLeyue$SpannableStringObservable(MyDigestInfoViewModelLeyue viewModel, SpannableString p) {
		super(SpannableString.class, p);
		owner = viewModel;
	}
	
}
