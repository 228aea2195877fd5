package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks.BookMarkAdapter;
import com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks.BookMarkManager;
import com.quavivex.lereader.core.format.TocItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel of the reader with three tabs: the catalog of the book, its bookmarks and its digests.
 * A tap on an entry opens its place in the book and closes the panel; a long press offers to
 * delete a bookmark or digest.
 */
public final class ReaderController extends LinearLayout {

	static final String TAG_CATALOG = "TAG_CATALOG";
	static final String TAG_BOOKMARK = "TAG_BOOKMARK";
	static final String TAG_BOOKDIGEST = "TAG_BOOKDIGEST";

	final Context context;
	final BaseReaderActivityLeyue reader;

	/** Entries of the catalog, shown by catalogAdapter. */
	final ArrayList<TocItem> catalogItems = new ArrayList<TocItem>();
	final CatalogAdapter catalogAdapter;

	/** Bookmarks of the book, the list of the BookMarkManager. */
	private final ArrayList<BookMark> bookMarks = new ArrayList<BookMark>();
	final BookMarkAdapter bookMarkAdapter;

	/** Digests of the book. */
	final DigestAdapter digestAdapter;

	/** Catalog rows from this one on show the indicator; -1 for none. */
	int indicatorStartPosition = -1;
	boolean indicatorHidden;

	private final TabHost tabHost;
	private final ReaderTabAdapter tabAdapter;

	public ReaderController(BaseReaderActivityLeyue reader) {
		super(reader);
		this.context = reader;
		this.reader = reader;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		setClickable(true);
		catalogAdapter = new CatalogAdapter(this, (byte) 0);
		bookMarkAdapter = new BookMarkAdapter(context, bookMarks);
		digestAdapter = new DigestAdapter();

		ArrayList<String> tabs = new ArrayList<String>();
		tabs.add(TAG_CATALOG);
		tabs.add(TAG_BOOKMARK);
		tabs.add(TAG_BOOKDIGEST);
		tabAdapter = new ReaderTabAdapter(this, tabs);

		tabHost = new TabHost(context, null);
		tabHost.setId(android.R.id.tabhost);
		LinearLayout tabRoot = new LinearLayout(context);
		tabRoot.setOrientation(VERTICAL);
		TabWidget tabWidget = new TabWidget(context);
		tabWidget.setId(android.R.id.tabs);
		tabRoot.addView(tabWidget, new LinearLayout.LayoutParams(-1, -2));
		FrameLayout tabContent = new FrameLayout(context);
		tabContent.setId(android.R.id.tabcontent);
		tabRoot.addView(tabContent, new LinearLayout.LayoutParams(-1, 0, 1f));
		tabHost.addView(tabRoot, new FrameLayout.LayoutParams(-1, -1));
		tabHost.setup();
		for (int i = 0; i < tabAdapter.getCount(); i++) {
			final int index = i;
			tabHost.addTab(tabHost.newTabSpec(tabAdapter.getTab(i)).setIndicator(tabAdapter.getIndicator(i))
					.setContent(new TabHost.TabContentFactory() {
						@Override
						public View createTabContent(String tag) {
							return tabAdapter.getItemView(tabHost.getTabContentView(), index);
						}
					}));
		}
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		addView(tabHost, new LinearLayout.LayoutParams(-1, 0, 1f));

		Button close = new Button(context);
		close.setText("\u8fd4\u56de\u9605\u8bfb");
		close.setOnClickListener(new ReaderActionClickListener(this));
		addView(close, new LinearLayout.LayoutParams(-1, -2));
	}

	/**
	 * A tab title showing the string.
	 */
	final View createTabIndicator(int titleResId) {
		TextView indicator = new TextView(context);
		indicator.setText(titleResId);
		indicator.setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		indicator.setPadding(pad, pad, pad, pad);
		indicator.setTextColor(Color.DKGRAY);
		return indicator;
	}

	/**
	 * Fills the lists anew and shows the tab with the entry being read checked.
	 */
	public final void show(View container) {
		refreshCatalog();
		refreshBookMarks();
		refreshDigests();
		container.setVisibility(View.VISIBLE);
		selectTab(tabHost.getCurrentTabTag());
	}

	/**
	 * Hides the panel in its container.
	 */
	public final void hide(View container) {
		container.setVisibility(View.GONE);
	}

	/**
	 * Closes the panel and returns to the book.
	 */
	final void dismissPanel() {
		reader.hideCatalogView();
	}

	/**
	 * Brings the list of the tab up to date; in the catalog the chapter being read is checked.
	 */
	final void selectTab(String tag) {
		if (tag == null) {
			return;
		}
		if (!tag.equals(tabHost.getCurrentTabTag())) {
			tabHost.setCurrentTabByTag(tag);
		}
		if (TAG_CATALOG.equals(tag)) {
			ListView list = findTabList(tag);
			if (list != null) {
				int current = catalogItems.indexOf(reader.getCurrentCatalogItem());
				list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				if (current >= 0) {
					list.setItemChecked(current, true);
					list.setSelection(current);
				}
			}
		} else if (TAG_BOOKMARK.equals(tag)) {
			refreshBookMarks();
		} else if (TAG_BOOKDIGEST.equals(tag)) {
			refreshDigests();
		}
	}

	/**
	 * The list view of a tab whose page was built, or null.
	 */
	private ListView findTabList(String tag) {
		int index = tabAdapter.tabs.indexOf(tag);
		View page = index < 0 ? null : tabHost.getTabContentView().findViewWithTag(ReaderTabAdapter.itemViewTag(index));
		if (page != null) {
			Object holder = page.getTag(2130903198);
			if (holder instanceof TabViewHolder) {
				ListView list = ((TabViewHolder) holder).listView;
				if (TAG_BOOKMARK.equals(tag) && list.getAdapter() == null) {
					list.setAdapter(bookMarkAdapter);
				} else if (TAG_BOOKDIGEST.equals(tag) && list.getAdapter() == null) {
					list.setAdapter(digestAdapter);
				}
				return list;
			}
		}
		return null;
	}

	private void refreshCatalog() {
		catalogItems.clear();
		ArrayList<TocItem> chapters = reader.getCatalogItems();
		if (chapters != null) {
			catalogItems.addAll(chapters);
		}
		catalogAdapter.notifyDataSetChanged();
	}

	private void refreshBookMarks() {
		bookMarks.clear();
		List<BookMark> list = BookMarkManager.getInstance().getBookMarks();
		if (list != null) {
			bookMarks.addAll(list);
		}
		findTabList(TAG_BOOKMARK);
		bookMarkAdapter.notifyDataSetChanged();
	}

	private void refreshDigests() {
		digestAdapter.setDigests(reader.getDigestStore().getDigestsByContentId(reader.getBookId()));
		findTabList(TAG_BOOKDIGEST);
	}

	/**
	 * A dialog asking whether to go on, with two buttons in its content.
	 */
	private MessageDialog createChoiceDialog(String title, String okText, View.OnClickListener ok, String otherText,
			View.OnClickListener other) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitleText(title);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(HORIZONTAL);
		Button okButton = new Button(context);
		okButton.setText(okText);
		okButton.setOnClickListener(ok);
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, -2, 1f));
		Button otherButton = new Button(context);
		otherButton.setText(otherText);
		otherButton.setOnClickListener(other);
		buttons.addView(otherButton, new LinearLayout.LayoutParams(0, -2, 1f));
		dialog.setCustomContent(buttons);
		return dialog;
	}

	/**
	 * Opens the digest at the list position and closes the panel.
	 */
	static void openDigest(ReaderController owner, int position) {
		ReadingPosition digest = owner.digestAdapter.getDigest(position);
		if (digest != null) {
			owner.reader.gotoDigest(digest);
			owner.dismissPanel();
		}
	}

	/**
	 * Opens the bookmark and closes the panel.
	 */
	static void openBookMark(ReaderController owner, BookMark bookMark) {
		owner.reader.gotoBookMark(bookMark);
		owner.dismissPanel();
	}

	/**
	 * Offers to delete the digest at the list position, or to open it.
	 */
	static void showDigestChoices(ReaderController owner, int position) {
		ReadingPosition digest = owner.digestAdapter.getDigest(position);
		if (digest == null) {
			return;
		}
		MessageDialog[] holder = new MessageDialog[1];
		MessageDialog dialog = owner.createChoiceDialog(
				TextUtils.isEmpty(digest.getPageText()) ? digest.getEndText() : digest.getPageText(),
				"\u5220\u9664", new DeferredClick(holder, owner, position, true),
				"\u9605\u8bfb", new DeferredClick(holder, owner, position, false));
		holder[0] = dialog;
		dialog.show();
	}

	/**
	 * After a digest was deleted: the list is read again.
	 */
	static void refreshDigestsAndPage(ReaderController owner) {
		owner.refreshDigests();
		owner.reader.refreshPage();
	}

	/**
	 * After a bookmark was deleted: the list and the page, whose mark is gone, are redrawn.
	 */
	static void refreshBookMarksAndPage(ReaderController owner) {
		owner.refreshBookMarks();
		owner.reader.refreshPage();
	}

	/**
	 * Offers to delete the bookmark at the list position, or to open it.
	 */
	static void showBookMarkChoices(ReaderController owner, int position) {
		BookMark bookMark = BookMarkManager.getInstance().getBookMark(position);
		if (bookMark == null) {
			return;
		}
		MessageDialog[] holder = new MessageDialog[1];
		MessageDialog dialog = owner.createChoiceDialog(bookMark.getBookmarkName(),
				"\u5220\u9664", new DeferredClick(holder, owner, position, bookMark, true),
				"\u9605\u8bfb", new DeferredClick(holder, owner, position, bookMark, false));
		holder[0] = dialog;
		dialog.show();
	}

	/**
	 * A dialog button made before its dialog; on click it hands the finished dialog to the listener
	 * for the action.
	 */
	private static final class DeferredClick implements View.OnClickListener {

		private final MessageDialog[] dialog;
		private final ReaderController owner;
		private final int position;
		private final BookMark bookMark;
		private final boolean delete;

		DeferredClick(MessageDialog[] dialog, ReaderController owner, int position, boolean delete) {
			this(dialog, owner, position, null, delete);
		}

		DeferredClick(MessageDialog[] dialog, ReaderController owner, int position, BookMark bookMark, boolean delete) {
			this.dialog = dialog;
			this.owner = owner;
			this.position = position;
			this.bookMark = bookMark;
			this.delete = delete;
		}

		@Override
		public void onClick(View v) {
			View.OnClickListener action;
			if (bookMark == null) {
				action = delete ? new ContentsRemoveClickListener(owner, position, dialog[0])
						: new ItemActionClickListener(owner, position, dialog[0]);
			} else {
				action = delete ? new BookMarkDeleteClickListener(owner, position, dialog[0])
						: new BookMarkClickListener(owner, bookMark, dialog[0]);
			}
			action.onClick(v);
		}
	}

	/**
	 * The digests of the book, newest first as the store gives them.
	 */
	final class DigestAdapter extends BaseAdapter {

		private final ArrayList<ReadingPosition> digests = new ArrayList<ReadingPosition>();

		final void setDigests(List<ReadingPosition> list) {
			digests.clear();
			if (list != null) {
				digests.addAll(list);
			}
			notifyDataSetChanged();
		}

		/**
		 * The digest at the position, or null past the end.
		 */
		final ReadingPosition getDigest(int position) {
			return position >= 0 && position < digests.size() ? digests.get(position) : null;
		}

		@Override
		public final int getCount() {
			return digests.size();
		}

		@Override
		public final Object getItem(int position) {
			return getDigest(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			ReadingPosition digest = digests.get(position);
			TextView text = (TextView) view.findViewById(android.R.id.text1);
			TextView chapter = (TextView) view.findViewById(android.R.id.text2);
			String note = digest.getBookmarkNote();
			text.setText(TextUtils.isEmpty(note) ? digest.getPageText() : digest.getPageText() + "\n" + note);
			chapter.setText(digest.getEndText());
			return view;
		}
	}
}
