package org.norrivia.ut.android.core.agent;

/**
 * The engine's agent part; the engine only keeps it.
 */
public final class AnalyticsAgent {
}
