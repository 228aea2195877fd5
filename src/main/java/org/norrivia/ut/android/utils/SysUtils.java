package org.norrivia.ut.android.utils;

/**
 * The engine's system helper part; the engine only keeps it.
 */
public final class SysUtils {
}
