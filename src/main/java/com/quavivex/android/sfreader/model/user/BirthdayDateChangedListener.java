/*
 * Forwards every DatePicker date change to the birthday view model unchanged, so monthOfYear stays
 * zero-based as DatePicker reports it, with January arriving as 0.
 */
package com.quavivex.android.sfreader.model.user;

import android.widget.DatePicker;

final class BirthdayDateChangedListener implements DatePicker.OnDateChangedListener {
	final PersonInfoBirthdayViewModel viewModel;
	BirthdayDateChangedListener(PersonInfoBirthdayViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		viewModel.setBirthDate(year, monthOfYear, dayOfMonth);
	}
}
