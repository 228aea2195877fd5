package com.quavivex.android.sfreader.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.util.PhoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 界面工具：对话框、输入校验、时间显示及图片缓存的读取
 */
public final class AppUtil {

	/** 微博账号登录成功的广播 */
	public static final String ACTION_WEIBO_LOGIN = "com.quavivex.android.action.WEIBO_LOGIN";

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	private static Context appContext;

	private AppUtil() {
	}

	/**
	 * Keeps the application context, which the methods without a context parameter use.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Calls init with the running application unless init already ran.
	 */
	public static void ensureInitialized() {
		if (appContext == null && BaseApplication.getContext() != null) {
			init(BaseApplication.getContext());
		}
	}

	/**
	 * Asks the runtime to reclaim memory now, after large views or bitmaps were let go.
	 */
	public static void collectGarbage() {
		System.gc();
	}

	/**
	 * Tells the app that a weibo account has just logged in, with the ACTION_WEIBO_LOGIN
	 * broadcast.
	 */
	public static void notifyWeiboLogin() {
		ensureInitialized();
		if (appContext != null) {
			appContext.sendBroadcast(new Intent(ACTION_WEIBO_LOGIN));
		}
	}

	/**
	 * The full URL of an image: one without a scheme is taken as an http address ("//host/a.png"
	 * and "host/a.png" both give "http://host/a.png"); null stays null.
	 */
	public static String resolvePath(String imageUrl) {
		if (imageUrl == null) {
			return null;
		}
		String url = imageUrl.trim();
		if (url.startsWith("//")) {
			return "http:" + url;
		}
		if (!url.contains("://")) {
			return "http://" + url;
		}
		return url;
	}

	/**
	 * The image ImageLoader cached under name (the hash code of its URL), null when there is
	 * none.
	 */
	public static Bitmap getBitmap(String name) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		return BitmapFactory.decodeFile(AppConfig.IMAGE_CACHE_DIR + name);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" for display: the time alone ("HH:mm") for today, the date alone
	 * ("yyyy-MM-dd") for other days. Text in another form is returned as it is.
	 */
	public static String formatTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return time;
		}
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
		} catch (ParseException e) {
			return time;
		}
		if (DateUtils.isToday(date.getTime())) {
			return new SimpleDateFormat("HH:mm", Locale.US).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Sets the list's height to that of all its rows and dividers, so that it shows every row
	 * inside a scroll view.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Opens the soft keyboard for the activity's window and has listener hear the layout changes
	 * it makes (view's tree, or the window's when view is null).
	 */
	public static void showKeyboard(Activity activity, View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
		View target = view != null ? view : activity.getWindow().getDecorView();
		if (listener != null) {
			target.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		}
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Whether the activity is still in use: not finishing.
	 */
	public static boolean isActivityActive(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	/**
	 * Whether the activity is the one the user sees: active and holding the window focus.
	 */
	public static boolean isTopActivity(Activity activity) {
		return isActivityActive(activity) && activity.hasWindowFocus();
	}

	public static boolean isEmail(String text) {
		return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
	}

	public static boolean isPhoneNumber(String text) {
		return PhoneUtils.isPhoneNumber(text);
	}

	/**
	 * Whether text can be an account: a mobile number or an email address.
	 */
	public static boolean isValidAccount(String text) {
		return isPhoneNumber(text) || isEmail(text);
	}

	public static boolean containsSpace(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (Character.isWhitespace(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether text holds a character a password may not have: one outside printable ASCII
	 * (spaces are checked by containsSpace).
	 */
	public static boolean isInvalidInput(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x20 || c > 0x7e) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A dimmed dialog, canceled by a touch outside, for the caller to fill.
	 */
	public static Dialog createCommonDialog(Activity activity) {
		return DialogUtils.createBaseDialog(activity);
	}

	/**
	 * A dialog showing layoutId; its R.id.dialog_title view, when it has one, gets titleId.
	 */
	public static Dialog createDialog(Context context, int layoutId, int titleId) {
		Dialog dialog = DialogUtils.createBaseDialog(context);
		dialog.setContentView(layoutId);
		View title = dialog.findViewById(R.id.dialog_title);
		if (title instanceof TextView) {
			((TextView) title).setText(titleId);
		}
		return dialog;
	}

	/**
	 * A "please wait" dialog with a spinning progress bar; the back key cancels it, a touch
	 * outside does not.
	 */
	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = DialogUtils.createBaseDialog(context);
		dialog.setContentView(R.layout.dialog_loading_lay);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The dialog for binding a phone number or an email address: an input
	 * (R.id.dialog_input_et), an error tip (R.id.dialog_input_error_tip), a success tip
	 * (R.id.dialog_success_tip) and submit and cancel buttons (R.id.btn_submit,
	 * R.id.btn_cancel), which the caller sets up.
	 */
	public static Dialog createBindDialog(Activity activity) {
		Dialog dialog = DialogUtils.createBaseDialog(activity);
		dialog.setContentView(R.layout.dialog_edit_person_info);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The registration dialog: a title (R.id.dialog_title), a divider (R.id.divide) and a body
	 * (R.id.home_deatail_dialog_body) for the caller to fill.
	 */
	public static Dialog getRegisterDialog(Activity activity) {
		Dialog dialog = DialogUtils.createBaseDialog(activity);
		dialog.setContentView(R.layout.dialog_register_layout);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * A dialog showing message, for DialogUtils.setDialogButtons to give its buttons.
	 */
	private static Dialog createMessageDialog(Activity activity, CharSequence message) {
		Dialog dialog = DialogUtils.createBaseDialog(activity);
		dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.message_dialog, null));
		((TextView) dialog.findViewById(R.id.message_text)).setText(message);
		return dialog;
	}

	private static void showIfActive(Activity activity, Dialog dialog) {
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Asks to confirm message; confirm runs only on the confirm button.
	 */
	public static void showConfirmDialog(Activity activity, String message, ViewClickCallback confirm) {
		Dialog dialog = createMessageDialog(activity, message);
		DialogUtils.setDialogButtons(dialog, R.string.btn_text_confirm, new CallbackDismissListener(confirm, dialog),
				new DismissClickListener(dialog));
		showIfActive(activity, dialog);
	}

	/**
	 * Tells that there is no network. The settings button opens the network settings and runs
	 * ok; the cancel button runs cancel.
	 */
	public static void showNetworkDialog(final Activity activity, ViewClickCallback cancel, final ActionCallback ok) {
		Dialog dialog = createMessageDialog(activity, activity.getString(R.string.conection_no_network));
		ActionCallback openSettings = new ActionCallback() {
			@Override
			public void execute() {
				AppUtils.openNetworkSettings(activity);
				if (ok != null) {
					ok.execute();
				}
			}
		};
		DialogUtils.setDialogButtons(dialog, R.string.btn_text_now_setting, new ActionDismissListener(openSettings, dialog),
				new CallbackDismissListener(cancel, dialog));
		showIfActive(activity, dialog);
	}

	/**
	 * Tells that the network failed: the retry button runs retry, the cancel button cancel.
	 */
	public static void showRetryDialog(Activity activity, ViewClickCallback retry, ActionCallback cancel) {
		Dialog dialog = createMessageDialog(activity, activity.getString(R.string.network_cut_down));
		DialogUtils.setDialogButtons(dialog, R.string.btn_text_retry, new CallbackDismissListener(retry, dialog),
				new ActionDismissListener(cancel, dialog));
		showIfActive(activity, dialog);
	}

	/**
	 * Suggests setting up the network, not yet shown: the settings button runs settings, the
	 * cancel button cancel.
	 */
	public static Dialog createNetSettingDialog(Activity activity, ViewClickCallback settings, ActionCallback cancel) {
		Dialog dialog = createMessageDialog(activity, activity.getString(R.string.network_prompt));
		DialogUtils.setDialogButtons(dialog, R.string.btn_text_now_setting, new CallbackDismissListener(settings, dialog),
				new ActionDismissListener(cancel, dialog));
		return dialog;
	}

	/**
	 * Suggests connecting to Wi-Fi: the settings button runs settings, the cancel button cancel.
	 */
	public static void showWifiSettingsDialog(Activity activity, ViewClickCallback settings, ActionCallback cancel) {
		Dialog dialog = createMessageDialog(activity, activity.getString(R.string.connection_tip_wifi));
		DialogUtils.setDialogButtons(dialog, R.string.btn_text_now_setting, new CallbackDismissListener(settings, dialog),
				new ActionDismissListener(cancel, dialog));
		showIfActive(activity, dialog);
	}
}
