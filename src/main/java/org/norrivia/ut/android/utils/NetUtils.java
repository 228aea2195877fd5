package org.norrivia.ut.android.utils;

/**
 * The engine's network helper part; the engine only keeps it.
 */
public final class NetUtils {
}
