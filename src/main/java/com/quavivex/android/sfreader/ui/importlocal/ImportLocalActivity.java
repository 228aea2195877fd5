/*
 * Lets the user pick book files from external storage and add them to the shelf. showDir lists one
 * folder, folders first then books, and onEntryClick either opens a folder or toggles a book in
 * mSelected, which persists across folder changes and scans. scan walks the card on a background
 * thread, sharing mScanning with the UI thread, and posts the sorted result back, which replaces
 * the list until goUp returns to the folder shown before. importSelected hands each selected file
 * to ImportBookModel and refreshes the shelf when any was added.
 */
package com.quavivex.android.sfreader.ui.importlocal;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.FileInfo;
import com.quavivex.android.sfreader.ui.customertitle.CustomerTitleView;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.wifiTransfer.ImportBookModel;
import com.quavivex.android.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;

/**
 * Imports books of the storage card to the book shelf: the folders and books of a folder are
 * listed, a book is picked with a tap, a folder opened with a tap; "scan" lists every book of
 * the card instead. The picked books go on the shelf (ImportBookModel).
 */
public class ImportLocalActivity extends BaseContextActivity {

	/** 可导入的文件格式 */
	static final String[] FORMATS = { ".txt", ".epub", ".umd", ".ceb", ".pdf" };
	/** 扫描的最大目录深度 */
	private static final int SCAN_DEPTH = 8;

	/**
	 * The storage root; the parent button and the back key stop here.
	 */
	private File mRoot;
	/**
	 * Kept unchanged during a scan, so leaving the scan result returns to this folder.
	 */
	private File mCurrentDir;
	/** 扫描结果，不在扫描模式时为null */
	private ArrayList<File> mScanResult;
	/**
	 * Rows shown by the adapter, either one folder's entries or the scan result.
	 */
	private final ArrayList<File> mEntries = new ArrayList<File>();
	/**
	 * Selected books by File; equal paths count as one, so a book found by both browsing and
	 * scanning stays selected once.
	 */
	private final HashSet<File> mSelected = new HashSet<File>();
	private final EntryAdapter mAdapter = new EntryAdapter();
	private ImportBookModel mImportBookModel;
	private TextView mPathView;
	private Button mParentButton;
	private CustomerTitleView mTitleView;
	/**
	 * Volatile because the scan thread reads it while the UI thread clears it in onDestroy or
	 * after the scan.
	 */
	private volatile boolean mScanning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImportBookModel = new ImportBookModel(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mTitleView = new CustomerTitleView(this);
		mTitleView.setTitleContent(getString(R.string.bookshelf_import_local));
		mTitleView.setLeftClickCallback(new FinishClickCallback(this));
		mTitleView.setRightBtnText(getString(R.string.import_local_scan));
		mTitleView.setRightClickCallback(new com.quavivex.android.sfreader.model.customertitle.CustomerTitleViewModel$OnClickCallback() {
			@Override
			public void onClick(View view) {
				scan();
			}
		});
		root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout pathBar = new LinearLayout(this);
		pathBar.setOrientation(LinearLayout.HORIZONTAL);
		mPathView = new TextView(this);
		mPathView.setSingleLine(true);
		pathBar.addView(mPathView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mParentButton = new Button(this);
		mParentButton.setText(R.string.import_local_back_to_super);
		mParentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goUp();
			}
		});
		pathBar.addView(mParentButton);
		root.addView(pathBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ListView listView = new ListView(this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onEntryClick(mEntries.get(position));
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		Button importButton = new Button(this);
		importButton.setText(R.string.import_local_to_bookshelf);
		importButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				importSelected();
			}
		});
		root.addView(importButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		// Leaves at once when no card is mounted; the views are already set, so finishing here is
		// all that is needed.
		if (!FileUtils.isSdCardMounted()) {
			ToastUtils.showShortToastRes(this, R.string.import_local_no_sdcard);
			finish();
			return;
		}
		mRoot = Environment.getExternalStorageDirectory();
		showDir(mRoot);
	}

	@Override
	protected void onDestroy() {
		mScanning = false;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves the scan result or climbs one folder, and closes the screen only at
		// the root.
		if (!goUp()) {
			super.onBackPressed();
		}
	}

	static boolean isBook(File file) {
		// Lowercased with a fixed locale so endings match regardless of case, e.g. "Book.TXT"
		// matches ".txt".
		String name = file.getName().toLowerCase(Locale.US);
		for (String format : FORMATS) {
			if (name.endsWith(format)) {
				return true;
			}
		}
		return false;
	}

	private static final FileFilter ENTRY_FILTER = new FileFilter() {
		@Override
		public boolean accept(File file) {
			// Keeps visible folders and visible files with a book ending; everything else is left
			// out of lists and scans.
			return !file.isHidden() && (file.isDirectory() || (file.isFile() && isBook(file)));
		}
	};

	/**
	 * Lists a folder: its folders first, then its books, each by name.
	 */
	private void showDir(File dir) {
		// Any browsing ends scan mode.
		mScanResult = null;
		mCurrentDir = dir;
		File[] files = dir.listFiles(ENTRY_FILTER);
		mEntries.clear();
		// listFiles gives null for an unreadable folder, which then shows as empty.
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					if (a.isDirectory() != b.isDirectory()) {
						// Folders sort before files; within each group names compare without case.
						return a.isDirectory() ? -1 : 1;
					}
					return a.getName().compareToIgnoreCase(b.getName());
				}
			});
			mEntries.addAll(Arrays.asList(files));
		}
		mPathView.setText(dir.getAbsolutePath());
		// Disabled only at the root, where going up has nowhere to go.
		mParentButton.setEnabled(!dir.equals(mRoot));
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Leaves the scan result, or goes to the parent folder; false at the card's root.
	 */
	private boolean goUp() {
		if (mScanResult != null) {
			showDir(mCurrentDir != null ? mCurrentDir : mRoot);
			return true;
		}
		// No parent at the root or above it; returning false lets back close the screen.
		if (mCurrentDir == null || mCurrentDir.equals(mRoot) || mCurrentDir.getParentFile() == null) {
			return false;
		}
		showDir(mCurrentDir.getParentFile());
		return true;
	}

	private void onEntryClick(File file) {
		if (file.isDirectory()) {
			showDir(file);
			return;
		}
		// Toggles: remove returns false for an unselected book, which is then added.
		if (!mSelected.remove(file)) {
			mSelected.add(file);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Lists every book of the card, found on a thread of its own.
	 */
	private void scan() {
		// Ignores a second tap while a scan runs, and any tap when no root was set.
		if (mScanning || mRoot == null) {
			return;
		}
		mScanning = true;
		mPathView.setText(R.string.import_local_scan);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<File> books = new ArrayList<File>();
				collect(mRoot, 0, books);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Drops the result if the screen was destroyed, which clears mScanning, or
						// is finishing.
						if (!mScanning || isFinishing()) {
							return;
						}
						mScanning = false;
						showScanResult(books);
					}
				});
			}
		}, "ImportLocalScan").start();
	}

	private void collect(File dir, int depth, ArrayList<File> books) {
		File[] files = dir.listFiles(ENTRY_FILTER);
		// Also rechecks mScanning at each folder, so a destroy stops the walk early.
		if (files == null || !mScanning) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// The root is depth 0, so books are found down to folders 8 levels below it;
				// folders at depth 8 are listed but not entered.
				if (depth < SCAN_DEPTH) {
					collect(file, depth + 1, books);
				}
			} else if (file.length() > 0) {
				books.add(file);
			}
		}
	}

	private void showScanResult(ArrayList<File> books) {
		Collections.sort(books, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Scan results are sorted by name alone, ignoring case and folder.
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		mScanResult = books;
		mEntries.clear();
		mEntries.addAll(books);
		mPathView.setText(getString(R.string.import_local_scan_result) + " " + books.size());
		// Enabled so the button can leave the scan result, even at the root.
		mParentButton.setEnabled(true);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Puts the picked books on the shelf; a book already there is left as it is.
	 */
	private void importSelected() {
		if (mSelected.isEmpty()) {
			ToastUtils.showShortToastRes(this, R.string.import_local_unselected);
			return;
		}
		int imported = 0;
		// Every selected book is tried, including ones outside the current folder.
		for (File file : mSelected) {
			if (mImportBookModel.addBook(new FileInfo(file.getAbsolutePath(), file.getName(), ""))) {
				imported++;
			}
		}
		// The selection is kept when nothing was added, so the user can retry.
		if (imported > 0) {
			ToastUtils.showShortToastRes(this, R.string.import_local_to_bookshelf_succeed);
			mImportBookModel.notifyBookShelf();
			mSelected.clear();
			mAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showShortToastRes(this, R.string.import_local_to_bookshelf_fail);
		}
	}

	/**
	 * A folder shows its name; a book its name and size, with its check.
	 */
	private final class EntryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mEntries.size();
		}

		@Override
		public Object getItem(int position) {
			return mEntries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when it is a CheckedTextView, otherwise inflates the platform
			// multiple-choice row.
			CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
					: (CheckedTextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice,
							parent, false);
			File file = mEntries.get(position);
			if (file.isDirectory()) {
				view.setText(file.getName() + "/");
				// Folders get no check mark, and the recycled row's check state is cleared.
				view.setCheckMarkDrawable(null);
				view.setChecked(false);
			} else {
				view.setText(file.getName() + "  " + Formatter.formatFileSize(ImportLocalActivity.this, file.length()));
				view.setChecked(mSelected.contains(file));
				// The drawable is swapped by selection, so a recycled row never shows a stale
				// check.
				view.setCheckMarkDrawable(mSelected.contains(file) ? android.R.drawable.checkbox_on_background
						: android.R.drawable.checkbox_off_background);
			}
			return view;
		}
	}
}
