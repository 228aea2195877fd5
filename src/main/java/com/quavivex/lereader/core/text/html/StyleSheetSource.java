package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The style sheets a document is parsed with.
 */
public interface StyleSheetSource {

	/**
	 * Loads the style sheets at the given paths, as linked from the document.
	 */
	void loadStyleSheets(ArrayList<String> paths);

	/**
	 * Returns the declarations that apply to the innermost of the open tags (the last entry), in
	 * the order they are to be applied.
	 */
	List<CssProperty> matchStyles(List<HtmlTagState> tagStates);
}
