/*
 * Builds an overlay menu entirely in code, inside one FrameLayout. It stacks four layers: a top
 * bar, a bottom bar (paging row, progress text, search row and menu grid), a text settings panel
 * and a player panel. show stores the page controller and the view settings. refreshPaging,
 * showSettings, previewFontSize and runMenuItem read these and do nothing, or skip a step, while
 * they are still null. Every listener is built with the overlay itself, so it can reach these
 * package-private fields and methods. Showing or dismissing the whole menu from toggleMenu goes
 * through the activity rather than straight to show or hide.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderSettings;
import com.quavivex.android.sfreader.ui.basereader_leyue.widgets.MediaPlayerManager;

import java.util.ArrayList;

/**
 * The menu laid over the page: the title bar, the paging bar with the progress, the search input,
 * the grid of menu entries, the text settings and the player panel. Page moves go through the page
 * controller, text settings through the settings of the read view.
 */
public final class ReaderOverlay extends FrameLayout {

	/** Progress shown as a percentage. */
	static final int PROGRESS_PERCENT = 0;
	/** Progress shown as page of pages. */
	static final int PROGRESS_PAGES = 1;

	final Context context;
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
	 * posts it.
	 */
	final Handler handler;
	final BaseReaderActivityLeyue activity;

	/**
	 * Null until show runs; refreshPaging, showProgress and the share entry of runMenuItem check
	 * it first.
	 */
	ReaderPageController pageController;
	/**
	 * Null until show runs; showSettings, previewFontSize and the night entry of runMenuItem check
	 * it first.
	 */
	ReaderSettings readSetting;
	/**
	 * A shared instance from getInstance; showPlayer reads its playing state into toggled.
	 */
	final MediaPlayerManager player;

	/** How updateProgressText shows the progress. */
	int progressMode = PROGRESS_PAGES;

	/** Whether the player panel plays. */
	boolean toggled;

	final TextView titleView;
	final View prevPageButton;
	final View nextPageButton;
	final SeekBar progressBar;
	final TextView progressText;
	final EditText inputEdit;
	final View increaseSpacingButton;
	final View decreaseSpacingButton;
	final SeekBar fontSizeBar;
	/** Sample text in the size the font slider points at. */
	final TextView fontSample;
	final RadioGroup paragraphGroup;
	/** The player panel. */
	final View panelView;
	final TextView playProgressText;
	final SeekBar playBar;

	private final LinearLayout topBar;
	private final LinearLayout bottomBar;
	private final LinearLayout commentBar;
	private final LinearLayout settingsPanel;
	private final GridView menuGrid;
	private final ReaderMenuAdapter menuAdapter;

	public ReaderOverlay(BaseReaderActivityLeyue activity) {
		super(activity);
		this.activity = activity;
		this.context = activity;
		handler = new Handler(Looper.getMainLooper());
		player = MediaPlayerManager.getInstance();
		// Starts hidden; show and showPlayer are the only methods here that make it visible.
		setVisibility(GONE);
		// Only clicks that land on the overlay outside its bars and panels reach this listener,
		// because each bar and panel has its own click listener and so takes its own taps.
		setOnClickListener(new ToggleMenuClickListener(this));
		// Eight density-independent pixels; for example, density 2.0 gives 16 pixels of padding.
		int pad = dp(8);

		// title bar
		topBar = new LinearLayout(context);
		topBar.setOrientation(LinearLayout.HORIZONTAL);
		topBar.setBackgroundColor(0xE0202020);
		topBar.setPadding(pad, pad, pad, pad);
		topBar.setOnClickListener(new NoOpClickListener(this));
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setSingleLine(true);
		// Width 0 with weight 1 lets the title take all the width the buttons leave; -2 is
		// WRAP_CONTENT.
		topBar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1f));
		Button share = button("\u5206\u4eab");
		share.setOnClickListener(new ViewClickDelegate(this));
		topBar.addView(share);
		Button settings = button("\u8bbe\u7f6e");
		settings.setOnClickListener(new ShowSettingsClickListener(this));
		topBar.addView(settings);
		// -1 is MATCH_PARENT, so the bar spans the full width and sits at the top of the frame.
		addView(topBar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

		// bottom bar: paging, comment input and menu grid
		bottomBar = new LinearLayout(context);
		bottomBar.setOrientation(LinearLayout.VERTICAL);
		bottomBar.setBackgroundColor(0xE0202020);
		bottomBar.setPadding(pad, pad, pad, pad);
		// A click listener of its own keeps taps on the bar from falling through to the overlay's
		// toggle listener.
		bottomBar.setOnClickListener(new EmptyClickListener(this));

		LinearLayout pagingRow = new LinearLayout(context);
		pagingRow.setGravity(Gravity.CENTER_VERTICAL);
		Button prev = button("\u4e0a\u4e00\u9875");
		prev.setOnClickListener(new PreviousPageClickListener(this));
		prevPageButton = prev;
		pagingRow.addView(prev);
		progressBar = new SeekBar(context);
		progressBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
		// Weight 1 stretches the slider between the two paging buttons.
		pagingRow.addView(progressBar, new LinearLayout.LayoutParams(0, -2, 1f));
		Button next = button("\u4e0b\u4e00\u9875");
		next.setOnClickListener(new NextPageClickListener(this));
		nextPageButton = next;
		pagingRow.addView(next);
		bottomBar.addView(pagingRow);
		progressText = new TextView(context);
		progressText.setTextColor(Color.LTGRAY);
		progressText.setGravity(Gravity.CENTER);
		bottomBar.addView(progressText);

		commentBar = new LinearLayout(context);
		commentBar.setGravity(Gravity.CENTER_VERTICAL);
		// Hidden until runMenuItem handles TYPE_COMMENT, and hidden again by cancelSelection.
		commentBar.setVisibility(GONE);
		inputEdit = new EditText(context);
		inputEdit.setId(R.id.comment_input);
		inputEdit.setSingleLine(true);
		inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		// The keyboard's action key becomes a search key, and its action reaches
		// SearchEditorActionListener.
		inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		inputEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		commentBar.addView(inputEdit, new LinearLayout.LayoutParams(0, -2, 1f));
		inputEdit.setHint("\u641c\u7d22\u4e66\u4e2d\u5185\u5bb9");
		// the search key searches on, this button back
		Button submit = button("\u4e0a\u4e00\u4e2a");
		submit.setOnClickListener(new SubmitCommentClickListener(this));
		commentBar.addView(submit);
		Button hide = button("\u6536\u8d77");
		hide.setOnClickListener(new DelayedHideClickListener(this));
		commentBar.addView(hide);
		bottomBar.addView(commentBar);

		menuGrid = new GridView(context);
		// Five entries in four columns give two rows, the second holding one entry.
		menuGrid.setNumColumns(4);
		menuAdapter = new ReaderMenuAdapter(context, createMenuItems());
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(new ThemeItemClickListener(this));
		bottomBar.addView(menuGrid, new LinearLayout.LayoutParams(-1, -2));
		// The settings panel is added with the same bottom gravity, so show and showSettings hide
		// one before showing the other.
		addView(bottomBar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

		// text settings
		settingsPanel = new LinearLayout(context);
		settingsPanel.setOrientation(LinearLayout.VERTICAL);
		settingsPanel.setBackgroundColor(0xF0202020);
		settingsPanel.setPadding(pad, pad, pad, pad);
		settingsPanel.setVisibility(GONE);
		settingsPanel.setOnClickListener(new EmptyClickListener(this));
		settingsPanel.addView(label("\u5b57\u53f7"));
		fontSample = label("\u9605\u8bfb\u6587\u5b57");
		settingsPanel.addView(fontSample);
		fontSizeBar = new SeekBar(context);
		// Steps 0 to 10, which getTextSizeFor turns into 12sp to 32sp.
		fontSizeBar.setMax(10);
		fontSizeBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));
		settingsPanel.addView(fontSizeBar);
		LinearLayout spacingRow = new LinearLayout(context);
		spacingRow.addView(label("\u884c\u8ddd"), new LinearLayout.LayoutParams(0, -2, 1f));
		Button decrease = button("-");
		decrease.setOnClickListener(new DecreaseLineSpacingClickListener(this));
		decreaseSpacingButton = decrease;
		spacingRow.addView(decrease);
		Button increase = button("+");
		increase.setOnClickListener(new IncreaseLineSpacingClickListener(this));
		increaseSpacingButton = increase;
		spacingRow.addView(increase);
		settingsPanel.addView(spacingRow);
		settingsPanel.addView(label("\u6bb5\u8ddd"));
		paragraphGroup = new RadioGroup(context);
		paragraphGroup.setOrientation(RadioGroup.HORIZONTAL);
		// The first choice gets no id, so showSettings selects it by clearing the group rather
		// than by check.
		paragraphGroup.addView(radio(View.NO_ID, "\u65e0"));
		paragraphGroup.addView(radio(R.id.paragraph_spacing_two, "2"));
		paragraphGroup.addView(radio(R.id.paragraph_spacing_four, "4"));
		settingsPanel.addView(paragraphGroup);
		LinearLayout modeRow = new LinearLayout(context);
		Button night = button("\u591c\u95f4");
		night.setOnClickListener(new ReadModeSelectListener(this));
		modeRow.addView(night);
		Button reset = button("\u65e5\u95f4");
		reset.setOnClickListener(new ResetSettingClickListener(this));
		modeRow.addView(reset);
		Button done = button("\u5b8c\u6210");
		done.setOnClickListener(new DelayedHideClickListener(this));
		modeRow.addView(done);
		settingsPanel.addView(modeRow);
		addView(settingsPanel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

		// player panel
		LinearLayout playerPanel = new LinearLayout(context);
		playerPanel.setGravity(Gravity.CENTER_VERTICAL);
		playerPanel.setBackgroundColor(0xF0202020);
		playerPanel.setPadding(pad, pad, pad, pad);
		playerPanel.setVisibility(GONE);
		playerPanel.setOnClickListener(new EmptyClickListener(this));
		Button play = button("\u64ad\u653e/\u6682\u505c");
		play.setOnClickListener(new ToggleStateClickListener(this));
		playerPanel.addView(play);
		playBar = new SeekBar(context);
		playBar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));
		playerPanel.addView(playBar, new LinearLayout.LayoutParams(0, -2, 1f));
		playProgressText = label("");
		playerPanel.addView(playProgressText);
		Button close = button("\u00d7");
		close.setOnClickListener(new ClosePanelClickListener(this));
		playerPanel.addView(close);
		panelView = playerPanel;
		// Shares the top of the frame with the title bar; showPlayer leaves the bars' visibility
		// as it was.
		addView(playerPanel, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
	}

	private int dp(int value) {
		// The cast truncates; for example, 8 at density 1.5 gives exactly 12, and 8 at density
		// 1.33 gives 10.
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	private Button button(String text) {
		Button b = new Button(context);
		b.setText(text);
		return b;
	}

	private TextView label(String text) {
		TextView t = new TextView(context);
		t.setText(text);
		t.setTextColor(Color.WHITE);
		return t;
	}

	private RadioButton radio(int id, String text) {
		RadioButton r = new RadioButton(context);
		// An id is only set when a real one is passed; with NO_ID the button keeps the id it
		// already has.
		if (id != View.NO_ID) {
			r.setId(id);
		}
		r.setText(text);
		r.setTextColor(Color.WHITE);
		return r;
	}

	/**
	 * The order added here is the order of the grid cells.
	 */
	private static ArrayList<MenuItem2> createMenuItems() {
		ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
		items.add(new MenuItem(MenuItem2.TYPE_CATALOG, android.R.drawable.ic_menu_agenda, "\u76ee\u5f55"));
		items.add(new MenuItem(MenuItem2.TYPE_BOOKMARK, android.R.drawable.ic_menu_save, "\u4e66\u7b7e"));
		items.add(new MenuItem(MenuItem2.TYPE_NIGHT, android.R.drawable.ic_menu_view, "\u591c\u95f4"));
		items.add(new MenuItem(MenuItem2.TYPE_COMMENT, android.R.drawable.ic_menu_search, "\u641c\u7d22"));
		items.add(new MenuItem(MenuItem2.TYPE_MORE, android.R.drawable.ic_menu_more, "\u66f4\u591a"));
		return items;
	}

	/**
	 * Shows the menu for the page controller and the settings of the read view.
	 */
	public final void show(ReaderPageController controller, ReaderSettings settings, String title) {
		// Stored before refreshPaging, which reads the controller.
		pageController = controller;
		readSetting = settings;
		titleView.setText(title);
		// A menu reopened after the settings panel starts at the bars again, not at the settings.
		settingsPanel.setVisibility(GONE);
		topBar.setVisibility(VISIBLE);
		bottomBar.setVisibility(VISIBLE);
		// Brought up to date before the overlay becomes visible, so stale progress is never drawn.
		refreshPaging();
		setVisibility(VISIBLE);
	}

	public final boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	/**
	 * Hides the menu and the keyboard.
	 */
	public final void hide() {
		// Order: keyboard first, then the sub panels and grid choice, then the overlay itself.
		hideInput();
		cancelSelection();
		setVisibility(GONE);
	}

	/**
	 * Brings the paging buttons and the progress up to date.
	 */
	final void refreshPaging() {
		if (pageController == null) {
			return;
		}
		prevPageButton.setEnabled(pageController.hasPrevPage());
		nextPageButton.setEnabled(pageController.hasNextPage());
		// A controller maximum of 0 still gives the bar a maximum of 1.
		progressBar.setMax(Math.max(1, pageController.getMax()));
		progressBar.setProgress(pageController.getProgress());
		updateProgressText(pageController.getProgress(), progressMode);
	}

	/**
	 * Shows the progress as a percentage or as page of pages.
	 */
	final void updateProgressText(int progress, int mode) {
		// Percent example: progress 49 with max 99 gives "49.49%". Pages example: progress 0 with
		// max 99 gives "1/100", because both values are zero-based indexes.
		int max = Math.max(1, progressBar.getMax());
		if (mode == PROGRESS_PERCENT) {
			progressText.setText(String.format("%.2f%%", progress * 100f / max));
		} else {
			progressText.setText((progress + 1) + "/" + (max + 1));
		}
	}

	/**
	 * Shows the position of the player, in milliseconds of the maximum.
	 */
	final void updatePlayProgress(int progress, int max, String source) {
		// Both values are milliseconds and are divided by 1000 before formatTime; for example,
		// 65000 becomes 65.
		playBar.setMax(max);
		playBar.setProgress(progress);
		playProgressText.setText(MediaPlayerManager.formatTime(progress / 1000) + "/"
				+ MediaPlayerManager.formatTime(max / 1000));
	}

	/**
	 * Shows the text settings in place of the menu.
	 */
	final void showSettings() {
		if (readSetting == null) {
			return;
		}
		// The bars are hidden so the settings panel, which takes the same bottom place, stands
		// alone.
		topBar.setVisibility(GONE);
		bottomBar.setVisibility(GONE);
		// setProgress also calls the seek bar listener, with fromUser false.
		fontSizeBar.setProgress(readSetting.getFontSize());
		previewFontSize(readSetting.getFontSize());
		int spacing = readSetting.getLineSpacing();
		// The buttons are disabled at the ends of the range from 0 to MAX_LINE_SPACING, so spacing
		// cannot step past them from here.
		decreaseSpacingButton.setEnabled(spacing > 0);
		increaseSpacingButton.setEnabled(spacing < ReaderSettings.MAX_LINE_SPACING);
		float paragraph = readSetting.getParagraphSpacing();
		// Thresholds, not exact values: 3 checks the second choice, 5 checks the third, and 1.5
		// clears the group.
		if (paragraph >= 4f) {
			paragraphGroup.check(R.id.paragraph_spacing_four);
		} else if (paragraph >= 2f) {
			paragraphGroup.check(R.id.paragraph_spacing_two);
		} else {
			paragraphGroup.clearCheck();
		}
		paragraphGroup.setOnCheckedChangeListener(new ParagraphSpacingCheckedListener(this));
		settingsPanel.setVisibility(VISIBLE);
	}

	/**
	 * Shows the size while the font slider is dragged; it is stored on release.
	 */
	final void previewFontSize(int size) {
		if (readSetting != null) {
			// getTextSizeFor already returns pixels, hence COMPLEX_UNIT_PX; for example, step 4
			// gives 20sp times scaledDensity.
			fontSample.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, readSetting.getTextSizeFor(size));
		}
	}

	/**
	 * Closes the sub panels opened from the menu.
	 */
	final void cancelSelection() {
		commentBar.setVisibility(GONE);
		settingsPanel.setVisibility(GONE);
		// Drops the grid's checked entry, which runMenuItem's true result may have left selected.
		menuGrid.clearChoices();
	}

	/**
	 * Shows the player panel.
	 */
	public final void showPlayer() {
		// Reads the player's state at the moment the panel opens.
		toggled = player.isPlaying();
		panelView.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
	}

	void hideInput() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Needs the window token of the input field; the call is skipped when the system
			// returns no manager.
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
	}

	/** Shows the page at the progress. */
	static void showProgress(ReaderOverlay overlay, int progress) {
		// Without a controller, nothing moves and the paging row is not refreshed.
		if (overlay.pageController != null) {
			overlay.pageController.setProgress(progress);
			// Refreshed after the move so the buttons, the bar and the text match the new page.
			overlay.refreshPaging();
		}
	}

	/** Shows the menu if hidden, hides it otherwise. */
	static void toggleMenu(ReaderOverlay overlay) {
		// Routed through the activity, which calls back into the overlay, instead of calling show
		// or hide directly.
		if (overlay.isShowing()) {
			overlay.activity.dismissMenu();
		} else {
			overlay.activity.showMenu();
		}
	}

	/**
	 * Runs the menu entry. Returns true when the entry stays selected, as the settings do.
	 */
	static boolean runMenuItem(ReaderOverlay overlay, MenuItem item) {
		// A null entry does nothing and reports that it is not selected.
		if (item == null) {
			return false;
		}
		switch (item.type) {
		case MenuItem2.TYPE_CATALOG:
			// The menu is dismissed before the catalog opens, so it does not remain over the
			// catalog.
			overlay.activity.dismissMenu();
			overlay.activity.showCatalogView();
			return false;
		case MenuItem2.TYPE_BOOKMARK:
			overlay.activity.toggleBookLabel();
			return false;
		case MenuItem2.TYPE_SETTINGS:
			overlay.showSettings();
			return true;
		case MenuItem2.TYPE_NIGHT:
			if (overlay.readSetting != null) {
				// Switches between night mode and the saved mode. For example, if the shown mode
				// is NIGHT_MODE and the saved mode is 0, mode 0 is applied and false is returned;
				// from any other mode, NIGHT_MODE is applied and true is returned.
				int mode = overlay.readSetting.getMode() == ReaderSettings.NIGHT_MODE
						? overlay.readSetting.getSavedMode() : ReaderSettings.NIGHT_MODE;
				overlay.readSetting.applyMode(mode);
				return mode == ReaderSettings.NIGHT_MODE;
			}
			return false;
		case MenuItem2.TYPE_SHARE:
			if (overlay.pageController != null) {
				// The grid is passed as the clicked view.
				overlay.pageController.handleClick(overlay.menuGrid);
			}
			return false;
		case MenuItem2.TYPE_MORE:
			// The menu is closed before the settings screen starts.
			overlay.activity.dismissMenu();
			ReaderSettingActivity.openActivity(overlay.context);
			return false;
		case MenuItem2.TYPE_COMMENT:
			overlay.commentBar.setVisibility(VISIBLE);
			// Focus moves to the input, but nothing here opens the keyboard explicitly.
			overlay.inputEdit.requestFocus();
			return true;
		default:
			return false;
		}
	}
}
