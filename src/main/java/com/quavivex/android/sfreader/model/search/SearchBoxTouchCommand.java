/*
 * When the search box is touched while empty or holding only spaces, reloads stored search history
 * into the popup source and shows the history popup. Touches on a box with text do nothing.
 */
package com.quavivex.android.sfreader.model.search;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.binding.command.OnTouchCommand;
import com.quavivex.android.sfreader.dao.SearchRecordDao;

import java.util.ArrayList;

final class SearchBoxTouchCommand extends OnTouchCommand {

	SearchBoxTouchCommand(SearchListViewModel target) {
		viewModel = target;
	}

	final SearchListViewModel viewModel;

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {

		if (!TextUtils.isEmpty(viewModel.bSearchBoxContent.get())&&!TextUtils.isEmpty(viewModel.bSearchBoxContent.get().trim())){
			
			
		}else{
		
			ArrayList<String>list = SearchRecordDao.getInstance(viewModel.getContext()).getSearchHistory();
			// A null or empty history shows nothing.
			if(list!=null&&list.size()>0){
				viewModel.bPopSource.clear();
				for(String str: list){
					viewModel.newListItem(str);
				
				 }
				viewModel.mUserAction.showHistoryRecord(arg0);
			}
		}
		
		// Returns false in both branches.
		return false;
	}
	
	
}
