package org.norrivia.ut.base;

import org.norrivia.ut.so.Engine;

/**
 * A part of the engine; reaches the other parts through it.
 */
public abstract class BaseComponent {
	protected final Engine engine;

	protected BaseComponent(Engine engine) {
		this.engine = engine;
	}
}
