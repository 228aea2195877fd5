package org.norrivia.ut;

/**
 * Implemented by the optional class org.norrivia.ut.Build, which the engine loads by name.
 */
public interface BuildInfo {
	String getVersion();
}
