/*
 * Static helpers that build intents and start screens. buildIntentForPush maps a push notification
 * to a target screen without starting it, while the start methods create and launch intents right
 * away from the given context. Book detail is reached through the goto_leyue_book_detail_tag extra
 * in two ways: with a prefixed path from push, and with a plain book id otherwise.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.quavivex.android.reader.data.MonthlyProduct;
import com.quavivex.android.sfreader.entity.NotifyCustomInfo;

import java.io.Serializable;

public final class Navigator {

    public static Intent buildIntentForPush(Context context,
                                            NotifyCustomInfo notifyInfo) {
        Intent intent = new Intent();
        // Types 1 to 3 each select a screen. Any other type returns null, so callers must check
        // before starting.
        switch (notifyInfo.getType()) {
            case 1:
                intent.setClass(context, ContentInfoActivityLeyue.class);
                intent.putExtra("goto_leyue_book_detail_tag",
                        "leyue://bookinfo/" + notifyInfo.getArgs());
                break;
            case 2:
                // The URL is everything after the last "url=", hence +4 for that key's length;
                // args "a=1&url=xyz" give "xyz".
                if (notifyInfo.getArgs().contains("url=")) {
                    String url = notifyInfo.getArgs().substring(
                            notifyInfo.getArgs().lastIndexOf("url=") + 4);
                    intent.setClass(context, ThirdUrlActivity.class);
                    intent.putExtra(
                            "goto_third_party_url_tag",
                            url);
                } else {
                    // Args without a URL key are appended as the url parameter of a bundled asset
                    // page, marked with the GE_TUI_SUBJECT_TAG flag.
                    intent.setClass(context, SubjectDetailActivity.class);
                    intent.putExtra(
                            "goto_subject_detail_tag",
                            "file:///android_asset/html/bookSubject/detail.html?url="
                                    + notifyInfo.getArgs());
                    intent.putExtra(SubjectDetailActivity.GE_TUI_SUBJECT_TAG,
                            true);
                }
                break;
            case 3:
                intent.setClass(context, MyMessagesActivity.class);
                break;
            default:
                intent = null;
        }
        return intent;
    }

    /**
     * 打开主主界面
     *
     * @param context
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("go_to_view", 2010);
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP removes activities above an
        // existing MainActivity instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startMonthlyDetail(Context context,
                                          MonthlyProduct product) {
        Intent intent = new Intent(context,
                MonthlyPaymentDetailActivity.class);
        intent.putExtra("goto_monthly_product_content_tag",
                product);
        context.startActivity(intent);
    }

    /**
     * 打开书籍信息页
     *
     * @param context
     */
    public static void startContentInfo(Context context, String bookId) {
        // The cast passes a null array rather than an array holding one null, so no extras are
        // added.
        startContentInfoWithExtras(context, bookId, (Object[]) null);
    }

    /**
     * 打开书籍信息页面,以一些附加信息(键值对)
     *
     * @param context
     * @param extras
     */
    public static void startContentInfoWithExtras(Context context,
                                                  String bookId, Object... extras) {
        Intent intent = new Intent(context, ContentInfoActivityLeyue.class);
        intent.putExtra("goto_leyue_book_detail_tag", bookId);
        // Extras come as key, value pairs. An odd count such as 3 drops every pair, not just the
        // last. ("a", 5, "b", true) adds int 5 and boolean true.
        if (extras != null && extras.length > 0 && (extras.length % 2) == 0) {
            for (int i = 0; i < extras.length; i += 2) {
                String key = extras[i].toString();
                Object value = extras[i + 1];
                // Order matters. String and the boxed numbers are also Serializable, so they are
                // tested first to use the typed putExtra overloads. A value that is both
                // Serializable and Parcelable goes as Serializable, and null or other values are
                // skipped.
                if (value instanceof String) {
                    intent.putExtra(key, value.toString());
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, Boolean.valueOf(value.toString()));
                } else if (value instanceof Integer) {
                    intent.putExtra(key, Integer.parseInt(value.toString()));
                } else if (value instanceof Long) {
                    intent.putExtra(key, Long.parseLong(value.toString()));
                } else if (value instanceof Float) {
                    intent.putExtra(key, Float.parseFloat(value.toString()));
                } else if (value instanceof Double) {
                    intent.putExtra(key, Double.parseDouble(value.toString()));
                } else if (value instanceof Serializable) {
                    intent.putExtra(key, (Serializable) value);
                } else if (value instanceof Parcelable) {
                    intent.putExtra(key, (Parcelable) value);
                }
            }
        }

        context.startActivity(intent);
    }

    public static void startUserInfo(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    public static void startMyOrder(Context context) {
        context.startActivity(new Intent(context, MyOrderActivity.class));
    }

    public static void startAboutUs(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }
}
