/*
 * Routes a payment to one of three handler types (SSO, read-point or SMS) according to a flag
 * string, then runs it. pay compares the flag against the static names of each group in turn. It
 * builds a new handler for the first matching group, passing the flag, and calls its execute with
 * the request and callback. The flag strings are public and static, so callers pass them back in
 * as payFlag.
 */
package com.quavivex.android.sfreader.payment;

public abstract class PayManager {
    /**
     * Flags are matched by exact text, so spacing counts. For example, ssoPayBookVoice ends with a
     * space, and a caller must pass that same text to match it.
     */
    public static String ssoPayBookOrChapter = "sso_pay_book_or_chapter";
    public static String ssoPayMonthPackage = "sso_pay_month_package";
    public static String ssoPayBookVoice = "sso_pay_book_voice ";
    public static String ssoPayChapterVoice = "sso_pay_chapter_voice";
    public static String ssoPayMonthPackageVoice = "sso_pay_month_package_voice";
    public static String ssoPayWholestationPkgVoice = "sso_pay_wholestation_pkg_voice";
    public static String readPointPayBook = "read_point_pay_book";
    public static String readPointPayMonthPackage = "read_point_pay_motn_package";
    public static String readPointPayMultiChapter = "read_point_pay_multi_chapter";
    public static String readPointPayBookVoice = "read_point_pay_book_voice";
    public static String readPointPayMonthPackageVoice = "read_point_pay_motn_package_voice";
    public static String readPointPayChapterVoice = "extra_read_point_pay_chapter_voice";
    public static String readPointPayWholestationPkgVoice = "read_point_pay_wholestation_pkg_voice";
    public static String smsPayBook = "sms_pay_book";
    public static String smsPayMonthPackage = "sms_pay_month_package";
    public static String smsRechargeReadPoint = "sms_recharge_read_point";
    public static String smsPayBookVoice = "sms_pay_book_voice";
    public static String smsPayMonthPackageVoice = "sms_pay_month_package_voice";
    public static String smsPayWholestationPkgVoice = "sms_pay_wholestation_pkg_voice";

    /**
     * Each handler type performs the payment for its group and reports through the callback.
     */
    protected abstract void execute(PayRequest payRequest, ResultCallback resultCallback);

    /**
     * payFlag must not be null, because equals is called on it. Every call creates a new handler
     * object.
     */
    public static void pay(String payFlag, PayRequest payRequest, ResultCallback resultCallback) {
        PayManager payHandler = null;
        // Groups are checked in order SSO, then read-point, then SMS. A flag in none of them
        // leaves payHandler null, and the execute call below then throws NullPointerException.
        if (payFlag.equals(ssoPayBookOrChapter) || payFlag.equals(ssoPayMonthPackage) || payFlag.equals(ssoPayBookVoice) || payFlag.equals(ssoPayChapterVoice) || payFlag.equals(ssoPayMonthPackageVoice) || payFlag.equals(ssoPayWholestationPkgVoice)) {
            payHandler = new SsoPayHandler(payFlag);
        } else if (payFlag.equals(readPointPayBook) || payFlag.equals(readPointPayMonthPackage) || payFlag.equals(readPointPayMultiChapter) || payFlag.equals(readPointPayBookVoice) || payFlag.equals(readPointPayChapterVoice) || payFlag.equals(readPointPayMonthPackageVoice) || payFlag.equals(readPointPayWholestationPkgVoice)) {
            payHandler = new ReadPointPayTask(payFlag);
        } else if (payFlag.equals(smsPayBook) || payFlag.equals(smsPayMonthPackage) || payFlag.equals(smsRechargeReadPoint) || payFlag.equals(smsPayBookVoice) || payFlag.equals(smsPayMonthPackageVoice)) {
            payHandler = new SmsPayTask(payFlag);
        }
        payHandler.execute(payRequest, resultCallback);
    }
}
