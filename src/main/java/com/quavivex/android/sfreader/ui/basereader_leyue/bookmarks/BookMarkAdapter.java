/*
 * Fills a list widget with one row per bookmark, showing the bookmark's name, creation time and
 * chapter name. Rows are recycled: a new row is inflated only when the list hands over no reusable
 * view. The row's three text views are then cached in a holder kept as the view's tag, so reused
 * rows skip the lookups. The adapter stores a reference to the list it was given and reads it on
 * every call, so changes to that list show after the widget redraws.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtil;

import java.util.ArrayList;

public final class BookMarkAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<BookMark> bookMarks;

	public BookMarkAdapter(Context context, ArrayList<BookMark> bookMarks) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.bookMarks = bookMarks;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the widget shows no rows instead of failing.
		return null != bookMarks ? bookMarks.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return getBookMark(position);
	}

	private BookMark getBookMark(int position) {
		// Returns null for an index at or past the count, which also covers a null list because
		// the count is then 0.
		return position < getCount() ? bookMarks.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, final View convertView, ViewGroup arg2) {

		View view = null;
		BookMarkViewHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.menu_bookmarks_item, null);
			holder = new BookMarkViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.bookmark_tag_txt);
			holder.timeView = (TextView) view.findViewById(R.id.bookmark_time);
			holder.chapterView = (TextView) view.findViewById(R.id.bookmark_chapter);
			view.setTag(holder);
		} else {
			view = convertView;
			// Reused rows carry the holder set when they were first inflated here, so the cast
			// depends on every row coming from this method.
			holder = (BookMarkViewHolder) view.getTag();
		}
		BookMark bookMark = getBookMark(position);

		// All whitespace, line breaks included, is removed before display, and the icon positions
		// found below are indexes into this stripped string.
		String bookMarkName = bookMark.getBookmarkName().replaceAll("\\s", "");
		SpannableString spannableString = new SpannableString(bookMarkName);
		// Each object replacement character is shown as the mark icon
		int pos = bookMarkName.indexOf('\uFFFC');
		while (pos >= 0) {
			spannableString.setSpan(new ImageSpan(context, R.drawable.text_mark_player_ico), pos, pos + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			pos = bookMarkName.indexOf('\uFFFC', pos + 1);
		}
		holder.nameView.setText(spannableString);
		// Set on every bind because a recycled row may come from any earlier position.
		holder.chapterView.setLines(1);
		holder.timeView.setText(AppUtil.formatTime(bookMark.getCreateTime()));
		holder.chapterView.setText(bookMark.getChapterName());
		return view;
	}

}
