/*
 * Handles taps on the monthly-detail list: index 0 shows a toast whose text depends on
 * bOrderMonthViewVisible, and any other index opens the content-info screen for the item held in
 * the view model's ClickedItem.
 */
package com.quavivex.android.sfreader.model.monthly_detail;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.ui.specific.ContentInfoActivity;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ContentItemClickCommand extends OnItemClickCommand {

	final MonthlyPayDetailViewModel viewModel;

	ContentItemClickCommand(MonthlyPayDetailViewModel in) {
		this.viewModel = in;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int id,
			long positon) {
		if (id == 0) {
			if (viewModel.bOrderMonthViewVisible.get()) {
				ToastUtils.showShortToast(viewModel.mContext,
						"我要包月！！！！");
			} else {
				ToastUtils.showShortToast(viewModel.mContext,
						"包月退订！！！！");
			}
		} else {
			ContentInfo contentInfo = new ContentInfo();
			// The book id is read from ClickedItem, not from the tapped index, so ClickedItem must
			// already hold a ContentListItem when this runs.
			contentInfo.setBookId(((MonthlyPayDetailViewModel.ContentListItem) viewModel.ClickedItem.get())
					.product.getContentId());
			ContentInfoActivity
					.openActitiy(viewModel.mContext, contentInfo);
		}

	}
}
