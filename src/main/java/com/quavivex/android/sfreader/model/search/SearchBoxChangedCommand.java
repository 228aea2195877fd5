/*
 * Reacts to edits of the search box. Text with any non-space character shows the clear button.
 * Empty or all-space text instead clears the web view, hides the retry view, shows the keyword
 * area and hides the clear button. Except on the call that clears isFirstEnter, it also refills
 * the history popup from stored records.
 */
package com.quavivex.android.sfreader.model.search;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.dao.SearchRecordDao;
import com.quavivex.android.util.Logger2;

import gueei.binding.Command;

import java.util.ArrayList;

final class SearchBoxChangedCommand extends Command {

	SearchBoxChangedCommand(SearchListViewModel target) {
		viewModel = target;
	}

	final SearchListViewModel viewModel;

	@Override
	public final void Invoke(View arg0, Object... arg1) {
		// The trim check makes text of only spaces count as empty.
		if(!TextUtils.isEmpty(viewModel.bSearchBoxContent.get())&&!TextUtils.isEmpty(viewModel.bSearchBoxContent.get().trim())){
			viewModel.bClearBtnVisible.set(true);
		}else{
			viewModel.mUserAction.clearWebViewAction();
			viewModel.hideRetryView();
			viewModel.bSearchKeywordVisible.set(true);
			viewModel.bClearBtnVisible.set(false);
			// The first empty-box event only clears isFirstEnter, so the history popup stays
			// closed that time.
			if(viewModel.isFirstEnter){
				viewModel.isFirstEnter = false;
			}else{
				ArrayList<String>list = SearchRecordDao.getInstance(viewModel.getContext()).getSearchHistory();
				// A null or empty history leaves the popup closed.
				if(list!=null&&list.size()>0){
					// Empties bPopSource before newListItem is called for each stored record.
					viewModel.bPopSource.clear();
					for(String str: list){
						viewModel.newListItem(str);
						Logger2.logErrorWithTag("devuser", "---str---"+str);
					 }
					viewModel.mUserAction.showHistoryRecord(arg0);
					 
				}
			    
			}
		}
	}

	
	
}
