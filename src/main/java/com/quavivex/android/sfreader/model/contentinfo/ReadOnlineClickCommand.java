/*
 * Opens the online reader for the current book. It builds an ItemInfo whose extra code and path
 * suffix depend on the data source's channel type and, for channel 3, its type string.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.entity.ItemInfo;
import com.quavivex.android.sfreader.ui.reader.BaseReaderActivity;

final class ReadOnlineClickCommand extends OnClickCommand {
	final ContentInfoViewModel viewModel;
	
	ReadOnlineClickCommand(final ContentInfoViewModel paramContentInfoViewModel) {
		viewModel = paramContentInfoViewModel;
	}

	@Override
	public final void onClick(View view) {
		final ItemInfo info = new ItemInfo();
		info.name = viewModel.mDataSource.getBookId();
		// The type is fixed at 3 for every online read started here.
		info.type = 3;
		// Traced example: book id 123 with channel 2 gives extra "2" and path 123.online_smil.
		// Channels 1 and 4 both use the .online suffix. Channel 3 splits on the type string: "版式"
		// gives extra "3", and "流式" gives extra "6" with .online_stream_magazine.
		if (1 == viewModel.mDataSource.getChannelType()) {
			info.extra = "1";
			info.path = info.name + ".online";
		} else if (2 == viewModel.mDataSource.getChannelType()) {
			info.extra = "2";
			info.path = info.name + ".online_smil";
		} else if (4 == viewModel.mDataSource.getChannelType()) {
			info.extra = "4";
			info.path = info.name + ".online";
		} else if (3 == viewModel.mDataSource.getChannelType()
				&& "版式".equals(viewModel.mDataSource.getType())) {
			info.extra = "3";
			info.path = info.name + ".online_smil";
		} else if (3 == viewModel.mDataSource.getChannelType()
				&& "流式".equals(viewModel.mDataSource.getType())) {
			info.extra = "6";
			info.path = info.name + ".online_stream_magazine";
		}
		// If no branch matches, extra and path stay unset and the reader is still opened.
		BaseReaderActivity.openReader(viewModel.getContext(), info);
	}
}
