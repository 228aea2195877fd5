/*
 * Static logging switchboard with one global on/off flag. Info, debug and trace messages go to a
 * java.util.logging Logger at INFO level, but only when the class is marked initialized and a
 * logger is present. Errors go to that logger at SEVERE, or to Android's Log.e otherwise.
 * logException also passes the throwable to ExceptionReporter before logging its stack trace as an
 * error.
 */
package org.android.agoo.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.norrivia.ut.ExceptionReporter;

public final class AgooLog {
    /**
     * volatile so a flag flipped on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean enabled = true;
    private static volatile boolean initialized = false;
    private static Logger logger;

    /**
     * 推送服务log开关
     *
     * @param debug true 开，false 关
     */
    public static void setEnabled(boolean debug) {
        enabled = debug;
    }

    public static void logInfo(String tag, String msg) {
        if (enabled && initialized && logger != null) {
            logger.log(Level.INFO, tag + ":" + msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled && initialized && logger != null) {
            logger.log(Level.INFO, tag + ":" + msg);
        }
    }

    public static void logTrace(String tag, String msg) {
        if (enabled && initialized && logger != null) {
            logger.log(Level.INFO, tag + ":" + msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            if (!initialized || logger == null) {
                Log.e(tag, msg);
            } else {
                logger.log(Level.SEVERE, tag + ":" + msg);
            }

        }
    }

    /**
     * Reporting runs even when logging is switched off. Any Throwable raised while reporting or
     * formatting, such as from a null e, is swallowed, so callers never see it.
     */
    public static void logException(String tag, String msg, Throwable e) {
        try {
            ExceptionReporter.report(e);
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            logError(tag, msg + "\n" + sw.toString());
        } catch (java.lang.Throwable ce) {

        }
    }
}
