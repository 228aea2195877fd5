/*
 * Hooks that receive the tag state at flag, build and edit points, each returning a boolean.
 */
package com.quavivex.lereader.core.text.html;

import android.text.Editable;

public interface TagListener {
	
	boolean onFlag(HtmlTagState state, boolean opening);
	boolean onBuild(HtmlTagState state, StringBuilder out);
	boolean onEdit(HtmlTagState state, Editable text, boolean opening);
	
}
