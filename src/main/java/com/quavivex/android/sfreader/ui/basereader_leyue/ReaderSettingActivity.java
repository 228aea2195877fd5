package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * The reading settings: the rest reminder, how long the screen stays on, the page turn animation
 * and whether the volume keys turn pages. Each choice is stored as soon as it is made.
 */
public final class ReaderSettingActivity extends Activity {

	/** Stored rest reminder: 0 none, 1 after one hour, 2 after one and a half hours. */
	static final String KEY_REST_REMINDER = "restReminder";
	/** Stored screen time: 0 system, 1 one minute, 2 three minutes, 3 five minutes. */
	static final String KEY_SCREENSAVER = "screensaver";
	/** Stored switch for turning pages with the volume keys. */
	static final String KEY_VOLUME_TURN_PAGE = "volumn_turn_page";

	UserPrefs mPreferencesUtil;

	public static void openActivity(Context context) {
		context.startActivity(new Intent(context, ReaderSettingActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPreferencesUtil = UserPrefs.getInstance(this);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(pad, pad, pad, pad);

		addTitle(content, "\u4f11\u606f\u63d0\u9192");
		RadioGroup restGroup = new RadioGroup(this);
		addChoice(restGroup, View.NO_ID, "\u4e0d\u63d0\u9192");
		addChoice(restGroup, R.id.one_hour_to_rest, "1\u5c0f\u65f6");
		addChoice(restGroup, R.id.one_and_a_half_hours_to_rest, "1.5\u5c0f\u65f6");
		int rest = mPreferencesUtil.getPreferences().getInt(KEY_REST_REMINDER, 0);
		check(restGroup, rest);
		restGroup.setOnCheckedChangeListener(new RestReminderCheckedListener(this));
		content.addView(restGroup);

		addTitle(content, "\u5c4f\u5e55\u5173\u95ed\u65f6\u95f4");
		RadioGroup screenGroup = new RadioGroup(this);
		addChoice(screenGroup, View.NO_ID, "\u8ddf\u968f\u7cfb\u7edf");
		addChoice(screenGroup, R.id.one_minutes, "1\u5206\u949f");
		addChoice(screenGroup, R.id.three_minutes, "3\u5206\u949f");
		addChoice(screenGroup, R.id.five_minutes, "5\u5206\u949f");
		check(screenGroup, mPreferencesUtil.getPreferences().getInt(KEY_SCREENSAVER, 0));
		screenGroup.setOnCheckedChangeListener(new ScreensaverCheckedListener(this));
		content.addView(screenGroup);

		addTitle(content, getString(R.string.flip_effection));
		RadioGroup animationGroup = new RadioGroup(this);
		for (String type : getResources().getStringArray(R.array.read_turn_page_type)) {
			addChoice(animationGroup, View.NO_ID, type);
		}
		check(animationGroup, ReaderPreferences.getInstance(this).getPageAnimation());
		animationGroup.setOnCheckedChangeListener(new PageAnimationCheckedListener());
		content.addView(animationGroup);

		CheckBox volume = new CheckBox(this);
		volume.setText("\u97f3\u91cf\u952e\u7ffb\u9875");
		volume.setChecked(mPreferencesUtil.getPreferences().getBoolean(KEY_VOLUME_TURN_PAGE, false));
		volume.setOnCheckedChangeListener(new VolumeTurnPageCheckedListener(this));
		content.addView(volume);

		ScrollView scroll = new ScrollView(this);
		scroll.addView(content);
		setContentView(scroll);
	}

	private void addTitle(LinearLayout parent, String text) {
		TextView title = new TextView(this);
		title.setText(text);
		title.setTextSize(18);
		parent.addView(title);
	}

	private void addChoice(RadioGroup group, int id, String text) {
		RadioButton button = new RadioButton(this);
		if (id != View.NO_ID) {
			button.setId(id);
		}
		button.setText(text);
		group.addView(button);
	}

	/**
	 * Checks the choice at the stored index; the first choice stands for code 0.
	 */
	private static void check(RadioGroup group, int index) {
		if (index >= 0 && index < group.getChildCount()) {
			((RadioButton) group.getChildAt(index)).setChecked(true);
		}
	}
}
