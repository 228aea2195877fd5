/*
 * Parses one (X)HTML source into a styled text tree over one shared text, driven by a SAX reader.
 * parse first cleans the source with prepare, then feeds it to the reader, which calls
 * startElement, characters and endElement. Those callbacks keep two parallel stacks, tagStates and
 * nodes, with one entry for each open element; all text goes into the single span holder owned by
 * the root. Style sheets named by link elements are handed to the style sheet source once, at the
 * end of head or at the start of body, so CSS matching for the body sees them. The parse state
 * lives in the instance fields and is never reset.
 */
package com.quavivex.lereader.core.text.html;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.quavivex.lereader.core.text.Range;
import com.quavivex.lereader.core.text.StyleNode;
import com.quavivex.lereader.core.text.StyleParser;
import com.quavivex.lereader.core.text.TaskToken;
import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.BackgroundImageSpan;
import com.quavivex.lereader.core.text.style.BorderStyle;
import com.quavivex.lereader.core.text.style.InlineImageSpan;
import com.quavivex.lereader.core.text.style.SpanHolder;
import com.quavivex.lereader.core.text.style.StyleSpan;
import com.quavivex.lereader.core.text.style.TextDrawableStyle;
import com.quavivex.lereader.core.text.style.UrlDrawableStyle;
import com.quavivex.lereader.core.text.style.ValueStyle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns an (X)HTML document into a {@link StyleNode} tree over one styled text.
 * <p>
 * Every element becomes a node; the node's styles are those of its parent plus the ones its tag,
 * the matching CSS rules and its style attribute give it, applied in that order. Block elements
 * (p, div, blockquote, headings, and other block tags, which become div blocks) start a new block
 * in the layout; whitespace is collapsed as in HTML, except in pre. Images become an object
 * character with an image span. The content of head, style and script is not shown; style sheets
 * linked from the head are loaded into the style sheet source.
 */
public class HtmlSpanParser extends SpanFactory implements HtmlContentHandler, EntityResolver {

	/**
	 * Lets callers of the shared static tables and stacks tell this parser's log entries apart.
	 */
	private static final String TAG = HtmlSpanParser.class.getSimpleName();

	/**
	 * Keyed by lower-case tag name, since nameOf lower-cases every name before lookup; a tag
	 * without an entry gets no tag-specific styles.
	 */
	private static final HashMap<String, SpanHandler2> tagHandlers = new HashMap<String, SpanHandler2>();
	/**
	 * Keyed by CSS property name; several names share one handler instance, which then branches on
	 * the property name it is given.
	 */
	private static final HashMap<String, TagHandler> cssHandlers = new HashMap<String, TagHandler>();
	/**
	 * Tags that start a new block and become div nodes, on top of p, div, blockquote and h1 to h6,
	 * which isBlock checks by name.
	 */
	private static final HashSet<String> blockTags = new HashSet<String>();
	/**
	 * Elements whose whole content, nested elements included, is left out of the text.
	 */
	private static final HashSet<String> hiddenTags = new HashSet<String>();
	/**
	 * HTML entity names mapped to their Unicode code points; prepare rewrites each known name as a
	 * numeric character reference, which an XML parser accepts.
	 */
	private static final HashMap<String, Integer> entities = new HashMap<String, Integer>();
	/**
	 * Relative sizes for h1 to h6, indexed by heading level minus one: h1 gets 1.5, h6 stays at 1.
	 */
	private static final float[] headingSizes = { 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f };
	/**
	 * Relative sizes for the HTML font size levels 1 to 7, indexed by level minus one, so the
	 * default level 3 maps to 1.
	 */
	private static final float[] fontSizes = { 0.63f, 0.82f, 1f, 1.13f, 1.5f, 2f, 3f };

	static {
		tagHandlers.put("b", new BoldSpanHandler());
		tagHandlers.put("strong", new StrongSpanHandler());
		tagHandlers.put("i", new ItalicSpanHandler());
		tagHandlers.put("em", new EmSpanHandler());
		tagHandlers.put("cite", new CiteSpanHandler());
		tagHandlers.put("dfn", new VariableSpanHandler());
		tagHandlers.put("var", new VariableSpanHandler());
		tagHandlers.put("big", new LargeSizeSpanHandler());
		tagHandlers.put("small", new SmallSizeSpanHandler());
		MonospaceSpanHandler monospace = new MonospaceSpanHandler();
		tagHandlers.put("tt", monospace);
		tagHandlers.put("code", monospace);
		tagHandlers.put("kbd", monospace);
		tagHandlers.put("samp", monospace);
		tagHandlers.put("pre", monospace);
		tagHandlers.put("sub", new SubscriptSpanHandler());
		tagHandlers.put("sup", new SuperscriptSpanHandler());
		tagHandlers.put("u", new UnderlineSpanHandler());
		tagHandlers.put("ins", new UnderlineSpanHandler());
		tagHandlers.put("blockquote", new IndentSpanHandler());
		tagHandlers.put("p", new BlockResetSpanHandler());
		tagHandlers.put("div", new BlockResetSpanHandler());
		tagHandlers.put("br", new ResetSpanHandler2());
		PassThroughSpanHandler passThrough = new PassThroughSpanHandler();
		tagHandlers.put("font", passThrough);
		tagHandlers.put("a", passThrough);
		tagHandlers.put("span", passThrough);

		cssHandlers.put("text-align", new AlignmentHandler());
		cssHandlers.put("background-color", new BackgroundColorTagHandler());
		cssHandlers.put("background", new BackgroundTagHandler());
		cssHandlers.put("background-size", new BackgroundSizeTagHandler());
		cssHandlers.put("float", new FloatTagHandler());
		cssHandlers.put("font-family", new FontFaceHandler());
		cssHandlers.put("font-weight", new FontWeightHandler());
		cssHandlers.put("font-style", new ItalicStyleHandler());
		cssHandlers.put("font-size", new RelativeSizeSpanHandler());
		cssHandlers.put("padding", new PaddingTagHandler());
		cssHandlers.put("padding-left", new MarginTagHandler());
		cssHandlers.put("border-color", new BorderHandler());
		cssHandlers.put("border-width", new BoxSpacingHandler());
		cssHandlers.put("border-top-width", new LeftIndentHandler());
		cssHandlers.put("border-right-width", new TopIndentHandler());
		cssHandlers.put("border-bottom-width", new RightIndentHandler());
		cssHandlers.put("border-left-width", new BottomIndentHandler());
		cssHandlers.put("border-top-color", new TextIndentHandler());
		cssHandlers.put("border-right-color", new LineHeightHandler());
		cssHandlers.put("border-bottom-color", new WordSpacingHandler());
		cssHandlers.put("border-left-color", new LetterSpacingHandler());
		cssHandlers.put("border-left-style", new FontFamilyHandler());
		BoxHandler box = new BoxHandler();
		for (String name : new String[] { "margin", "margin-top", "margin-right", "margin-bottom", "margin-left", "padding-top",
				"padding-right", "padding-bottom" }) {
			cssHandlers.put(name, box);
		}
		BorderStyleHandler border = new BorderStyleHandler();
		for (String name : new String[] { "border", "border-style", "border-top-style", "border-right-style", "border-bottom-style",
				"border-top", "border-right", "border-bottom", "border-left" }) {
			cssHandlers.put(name, border);
		}
		TextHandler text = new TextHandler();
		for (String name : new String[] { "color", "text-decoration", "vertical-align" }) {
			cssHandlers.put(name, text);
		}

		for (String name : new String[] { "li", "ul", "ol", "dl", "dt", "dd", "table", "thead", "tbody", "tfoot", "tr", "td", "th", "caption",
				"pre", "center", "section", "article", "header", "footer", "nav", "aside", "figure", "figcaption", "address", "hr", "main",
				"details", "summary", "form", "fieldset", "legend" }) {
			blockTags.add(name);
		}
		for (String name : new String[] { "head", "title", "style", "script", "noscript" }) {
			hiddenTags.add(name);
		}

		// Read in pairs of name and code point, so the table must keep an even length.
		Object[] named = { "nbsp", 160, "ensp", 8194, "emsp", 8195, "thinsp", 8201, "zwnj", 8204, "zwj", 8205, "lrm", 8206, "rlm", 8207,
				"ndash", 8211, "mdash", 8212, "lsquo", 8216, "rsquo", 8217, "sbquo", 8218, "ldquo", 8220, "rdquo", 8221, "bdquo", 8222,
				"dagger", 8224, "Dagger", 8225, "bull", 8226, "hellip", 8230, "prime", 8242, "Prime", 8243, "lsaquo", 8249, "rsaquo",
				8250, "euro", 8364, "trade", 8482, "larr", 8592, "uarr", 8593, "rarr", 8594, "darr", 8595, "harr", 8596, "iexcl", 161,
				"cent", 162, "pound", 163, "curren", 164, "yen", 165, "brvbar", 166, "sect", 167, "uml", 168, "copy", 169, "ordf", 170,
				"laquo", 171, "not", 172, "shy", 173, "reg", 174, "macr", 175, "deg", 176, "plusmn", 177, "sup2", 178, "sup3", 179,
				"acute", 180, "micro", 181, "para", 182, "middot", 183, "cedil", 184, "sup1", 185, "ordm", 186, "raquo", 187, "frac14",
				188, "frac12", 189, "frac34", 190, "iquest", 191, "times", 215, "divide", 247, "amp", 38, "lt", 60, "gt", 62, "quot",
				34, "apos", 39 };
		for (int i = 0; i < named.length; i += 2) {
			entities.put((String) named[i], (Integer) named[i + 1]);
		}
	}

	/**
	 * The text being built; handlers may read it.
	 */
	final SpanHolder spanHolder;

	private final StyleSheetSource styleSheetSource;
	private final ResourceLoader resourceLoader;
	private final XMLReader reader;
	private final TaskToken taskToken;
	private final TagListener tagListener;
	private final ViewMetrics metrics;

	private final StyleNode root;
	private final ArrayList<HtmlTagState> tagStates = new ArrayList<HtmlTagState>();
	private final ArrayList<StyleNode> nodes = new ArrayList<StyleNode>();
	private final ArrayList<String> styleSheets = new ArrayList<String>();
	private boolean styleSheetsLoaded;

	/**
	 * Counts the open elements inside a hidden element, so endElement knows when the hidden
	 * content ends.
	 */
	private int hiddenDepth;
	/**
	 * Counts nested pre elements; whitespace is kept as it is while this is above zero.
	 */
	private int preDepth;
	/**
	 * lastSpace and lineStart carry the whitespace-collapsing state across characters calls and
	 * element boundaries, because SAX may split one text run into several calls.
	 */
	private boolean lastSpace;
	private boolean lineStart = true;

	/**
	 * The href of the link being parsed, or null outside links.
	 */
	String linkHref;

	public HtmlSpanParser(StyleSheetSource styleSheetSource, ResourceLoader resourceLoader, XMLReader reader, TaskToken taskToken,
			TagListener tagListener, ViewMetrics metrics) {
		this.styleSheetSource = styleSheetSource;
		this.resourceLoader = resourceLoader;
		this.reader = reader;
		this.taskToken = taskToken;
		this.tagListener = tagListener;
		this.metrics = metrics;

		// The root starts at offset 0 and owns the one span holder that every node's ranges point
		// into.
		root = StyleNode.createRoot();
		root.setTag("root");
		root.setStart(0);
		spanHolder = root.getTextContent();
	}

	/**
	 * Adds the span to the styles of the tag.
	 */
	static void addSpan(HtmlTagState state, CharacterStyle span) {
		state.addStyle(span);
	}

	/**
	 * Gives a paragraph block the default spacing of half a line below it.
	 */
	static void resetBlockStyle(HtmlTagState state) {
		// A font size of 16 adds 8 to the descent. Without a block style or metrics, nothing is
		// added.
		if (state.blockStyle != null && state.metrics != null) {
			state.blockStyle.addDescent(state.metrics.fontSize / 2);
		}
	}

	/**
	 * Drops the styles given to the tag so far; used for tags that show no text of their own.
	 */
	static void resetInlineStyle(HtmlTagState state) {
		state.removeStyle(CharacterStyle.class);
	}

	/**
	 * Applies the presentational attributes of font, a and span tags: color, face and size of a
	 * font, and the target of a link, which images inside the link are given.
	 */
	static void passThrough(HtmlTagState state, HtmlSpanParser helper) {
		Attributes attributes = state.getAttributes();
		String color = attributes.getValue("color");
		if (!TextUtils.isEmpty(color)) {
			Integer value = StyleParser.parseColor(color);
			if (value != null) {
				state.addStyle(new ForegroundColorSpan(value));
			}
		}
		String face = attributes.getValue("face");
		if (!TextUtils.isEmpty(face)) {
			state.fontFamily = face;
		}
		String size = attributes.getValue("size");
		if (!TextUtils.isEmpty(size)) {
			try {
				// A signed value is relative to the default level 3: "+1" gives 4, "-2" gives 1,
				// and an unsigned "5" is used as is. A lone "+" fails to parse and is skipped.
				int level = size.startsWith("+") || size.startsWith("-") ? 3 + Integer.parseInt(size.replace("+", "")) : Integer.parseInt(size);
				// Clamped to 1..7 so that "9" gives size 3 and "0" gives 0.63, and the array index
				// always stays in range.
				level = Math.max(1, Math.min(7, level));
				state.addStyle(new RelativeSizeSpan(fontSizes[level - 1]));
			} catch (NumberFormatException e) {
				// not a font size
			}
		}
		if ("a".equals(state.getTagName())) {
			String href = attributes.getValue("href");
			if (!TextUtils.isEmpty(href)) {
				// Stays set until the a element ends, so every image added meanwhile becomes a
				// link image.
				helper.linkHref = href;
			}
		}
	}

	@Override
	public final StyleNode getResult() {
		return root;
	}

	/**
	 * Parses the whole document into the result. HTML entities are turned into characters first,
	 * and no external DTD is ever read.
	 */
	@Override
	public final void parse(InputSource is) {
		// The stale-task SAXException from checkStale also lands here, so a cancelled parse
		// reaches the caller as a RuntimeException.
		try {
			String source = readAll(is);
			reader.setContentHandler(this);
			reader.setEntityResolver(this);
			// The content handler and entity resolver are set for every parse, because the reader
			// is passed in and could carry others.
			reader.parse(new InputSource(new StringReader(prepare(source))));
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final InputSource resolveEntity(String publicId, String systemId) {
		// Every external entity reads as empty, so the reader never fetches a DTD or any other
		// external file.
		return new InputSource(new StringReader(""));
	}

	private static String readAll(InputSource is) throws IOException {
		// A character stream is preferred; otherwise the byte stream is decoded with the declared
		// encoding, or UTF-8 when none is declared. With neither, there is nothing to read.
		Reader in = is.getCharacterStream();
		if (in == null) {
			if (is.getByteStream() == null) {
				return "";
			}
			in = new java.io.InputStreamReader(is.getByteStream(), is.getEncoding() != null ? is.getEncoding() : "UTF-8");
		}
		StringBuilder out = new StringBuilder();
		BufferedReader buffered = new BufferedReader(in);
		char[] buf = new char[4096];
		int n;
		while ((n = buffered.read(buf)) != -1) {
			out.append(buf, 0, n);
		}
		return out.toString();
	}

	/**
	 * Makes the source well-formed enough for an XML parser: drops a byte order mark and the
	 * DOCTYPE, turns HTML entities into character references, escapes stray ampersands, and wraps a
	 * fragment without an html element into one.
	 */
	static String prepare(String source) {
		String text = source == null ? "" : source;
		int begin = 0;
		// Leading whitespace and a byte order mark are skipped first, so a source that starts with
		// "<?xml" is still recognised below.
		while (begin < text.length() && (Character.isWhitespace(text.charAt(begin)) || text.charAt(begin) == '\ufeff')) {
			begin++;
		}
		text = text.substring(begin);
		// Only these two spellings are found, and only the first DOCTYPE is removed.
		int doctype = text.indexOf("<!DOCTYPE");
		if (doctype == -1) {
			doctype = text.indexOf("<!doctype");
		}
		if (doctype != -1) {
			int close = text.indexOf('>', doctype);
			int subset = text.indexOf('[', doctype);
			// An internal subset may contain '>' itself, so the end is the "]>" that closes it;
			// without that, everything from the DOCTYPE on is dropped.
			if (subset != -1 && subset < close) {
				close = text.indexOf("]>", subset);
				close = close == -1 ? text.length() - 1 : close + 1;
			}
			// For example, "<!DOCTYPE html>\n<p>" becomes "\n<p>".
			text = text.substring(0, doctype) + (close == -1 ? "" : text.substring(close + 1));
		}

		StringBuilder out = new StringBuilder(text.length() + 64);
		int length = text.length();
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c != '&') {
				out.append(c);
				continue;
			}
			int semicolon = text.indexOf(';', i);
			// The name is taken only when a ';' follows within ten characters, that is, for names
			// of up to nine characters.
			String name = semicolon != -1 && semicolon - i <= 10 ? text.substring(i + 1, semicolon) : null;
			// A numeric reference such as "&#38;" is kept: only the '&' is written here, and the
			// loop copies the rest. "&#;" has a name of length 1 and is escaped instead.
			if (name != null && name.startsWith("#") && name.length() > 1) {
				out.append('&');
			} else if (name != null && entities.containsKey(name)) {
				// For example, "&nbsp;" becomes "&#160;", and the loop then continues after the
				// semicolon.
				out.append("&#").append(entities.get(name)).append(';');
				i = semicolon;
			} else {
				// Any other ampersand, as in "AT&T", becomes "&amp;" so the XML parser does not
				// fail on it.
				out.append("&amp;");
			}
		}
		text = out.toString();

		// Any XML declaration is kept in front, so the html wrapper goes after it.
		int body = text.startsWith("<?xml") ? text.indexOf("?>") + 2 : 0;
		String rest = text.substring(Math.max(0, body)).trim().toLowerCase();
		// For example, "<p>Hi</p>" becomes "<html><p>Hi</p></html>", which gives a fragment with
		// several top-level elements a single root.
		if (!rest.startsWith("<html")) {
			text = text.substring(0, Math.max(0, body)) + "<html>" + text.substring(Math.max(0, body)) + "</html>";
		}
		return text;
	}

	private static String nameOf(String localName, String qName) {
		// The local name is empty when the reader is not namespace-aware, so the qualified name is
		// used; a prefix is cut off, so "xhtml:P" gives "p".
		String name = TextUtils.isEmpty(localName) ? qName : localName;
		int colon = name.indexOf(':');
		return (colon != -1 ? name.substring(colon + 1) : name).toLowerCase();
	}

	/**
	 * Copies the attributes, giving each the local name of its qualified name, so they can be
	 * looked up both ways.
	 */
	private static Attributes copy(Attributes attributes) {
		// SAX gives no guarantee that the Attributes object stays valid after the callback
		// returns, and the tag state keeps it for later handlers, so a copy is made.
		AttributesImpl copy = new AttributesImpl();
		for (int i = 0; i < attributes.getLength(); i++) {
			String qName = attributes.getQName(i);
			String localName = attributes.getLocalName(i);
			// The local name falls back to the qualified name, so getValue("src") works whether or
			// not the reader is namespace-aware.
			copy.addAttribute(attributes.getURI(i) == null ? "" : attributes.getURI(i), TextUtils.isEmpty(localName) ? qName : localName, qName,
					attributes.getType(i), attributes.getValue(i));
		}
		return copy;
	}

	private StyleNode currentNode() {
		// Text and ranges outside any open element go to the root.
		return nodes.isEmpty() ? root : nodes.get(nodes.size() - 1);
	}

	private void checkStale() throws SAXException {
		// Checked at each element start, so a parse whose token went stale stops within one
		// element by throwing out of the reader.
		if (taskToken != null && taskToken.isStale()) {
			throw new SAXException("stale parse task");
		}
	}

	/**
	 * Appends text for the current node and records the range it covers.
	 */
	private void appendText(CharSequence text) {
		if (text.length() == 0) {
			return;
		}
		int start = spanHolder.length();
		spanHolder.append(text);
		// The range end is inclusive: appending "abc" at length 10 records 10..12.
		currentNode().registerRange(new Range(start, spanHolder.length() - 1));
		char last = text.charAt(text.length() - 1);
		// Taken from the last character, so collapsing continues correctly in the next characters
		// call.
		lastSpace = last == ' ';
		lineStart = last == '\n';
	}

	/**
	 * Records characters a tag listener added to the text for the current node.
	 */
	private void registerAdded(int start) {
		// Only when the listener actually added characters; the flags are cleared because that
		// text is neither a space nor a line end.
		if (spanHolder.length() > start) {
			currentNode().registerRange(new Range(start, spanHolder.length() - 1));
			lineStart = false;
			lastSpace = false;
		}
	}

	private static boolean isBlock(String name) {
		return "p".equals(name) || "div".equals(name) || "blockquote".equals(name) || isHeading(name) || blockTags.contains(name);
	}

	private static boolean isHeading(String name) {
		return name.length() == 2 && name.charAt(0) == 'h' && name.charAt(1) >= '1' && name.charAt(1) <= '6';
	}

	/**
	 * The tag a node gets: block tags the layout does not know become div.
	 */
	private static String nodeTag(String name) {
		return blockTags.contains(name) ? "div" : name;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		checkStale();
		String name = nameOf(localName, qName);
		// Checked before the hidden test, because link elements sit inside head, whose content is
		// otherwise skipped.
		if ("link".equals(name)) {
			String rel = atts.getValue("rel");
			String href = atts.getValue("href");
			if (rel != null && rel.toLowerCase().contains("stylesheet") && !TextUtils.isEmpty(href)) {
				styleSheets.add(href);
			}
		}
		// Inside a hidden element every start is counted, so endElement can match the ends one by
		// one.
		if (hiddenDepth > 0 || hiddenTags.contains(name)) {
			hiddenDepth++;
			return;
		}
		if ("body".equals(name)) {
			// Also triggered at the end of head; the loaded flag keeps the load to one.
			loadStyleSheets();
		}

		HtmlTagState state = new HtmlTagState(name, tagStates.size(), copy(atts), metrics);
		StyleNode parent = currentNode();
		// every node is created from the root, so block lookups and the dirty flag are shared
		StyleNode node = StyleNode.createChild(root);
		node.setTag(nodeTag(name));
		node.setStart(spanHolder.length());
		parent.addChild(node);
		// Block properties of body and html go to the root, since those elements stand for the
		// whole document.
		state.blockStyle = ("body".equals(name) || "html".equals(name)) ? root : node;
		state.inlineStyle = node;
		tagStates.add(state);
		nodes.add(node);
		// A block starts on a fresh line, so leading whitespace in it is dropped and no space is
		// carried over from before.
		if (isBlock(name)) {
			lineStart = true;
			lastSpace = false;
		}
		if ("pre".equals(name)) {
			preDepth++;
		}

		// The root's dirty flag is read later by addImage.
		if (tagListener != null && tagListener.onFlag(state, true)) {
			root.markDirty();
		}
		int before = spanHolder.length();
		boolean edited = tagListener != null && tagListener.onEdit(state, spanHolder, true);
		registerAdded(before);
		// When the listener edited the tag itself, no styles from tags, CSS or attributes are
		// applied.
		if (!edited) {
			applyStyles(state);
		}
		// Set before the image check below, which sets the spans again after adding its own.
		node.setSpans(state.styles != null ? state.styles : new CharacterStyle[0], state.styleCount);

		if (tagListener != null) {
			StringBuilder built = new StringBuilder();
			if (tagListener.onBuild(state, built)) {
				// Goes through appendText so the range and the whitespace flags follow the added
				// text.
				appendText(built);
			}
		}
		if ("br".equals(name)) {
			appendText("\n");
		} else if ("img".equals(name) || "image".equals(name)) {
			addImage(state, node);
		}
	}

	/**
	 * Styles from the tag, then from the style sheets, then from the style attribute and the align
	 * attribute; then the font weight and family those gave.
	 */
	private void applyStyles(HtmlTagState state) {
		String name = state.getTagName();
		SpanHandler2 tagHandler = tagHandlers.get(name);
		if (tagHandler != null) {
			// Tag styles come first, so CSS and then the style and align attributes, which are
			// applied later, can add to them or remove them.
			tagHandler.handleSpan(state, this);
		}
		if (isHeading(name)) {
			state.addStyle(new StyleSpan(Typeface.BOLD));
			// For example, h2 gets bold and size 1.4.
			state.addStyle(new RelativeSizeSpan(headingSizes[name.charAt(1) - '1']));
		} else if ("center".equals(name)) {
			state.addStyle(new ValueStyle(2));
		} else if ("s".equals(name) || "strike".equals(name) || "del".equals(name)) {
			state.addStyle(new StrikethroughSpan());
		}

		if (styleSheetSource != null) {
			// Given the whole stack of open tags, the current one last, so selectors can look at
			// ancestors.
			List<CssProperty> properties = styleSheetSource.matchStyles(tagStates);
			if (properties != null) {
				for (CssProperty property : properties) {
					applyProperty(state, property);
				}
			}
		}
		String align = state.getAttributes().getValue("align");
		if (!TextUtils.isEmpty(align)) {
			applyProperty(state, new CssProperty("text-align", align));
		}
		ArrayList<String[]> inline = StyleParser.parseStyleAttribute(state.getAttributes());
		if (inline != null) {
			for (String[] pair : inline) {
				if (pair[0] != null && pair[1] != null) {
					applyProperty(state, new CssProperty(pair[0], pair[1]));
				}
			}
		}

		String weight = state.getFontWeight();
		if (weight != null) {
			String w = weight.trim().toLowerCase();
			boolean bold = "bold".equals(w) || "bolder".equals(w);
			if (!bold && TextUtils.isDigitsOnly(w) && w.length() > 0) {
				// Numeric weights of 600 and up count as bold; for example, 400 neither adds nor
				// removes anything. The length check skips parseInt on an empty value, which
				// isDigitsOnly accepts.
				bold = Integer.parseInt(w) >= 600;
			}
			if (bold) {
				state.addStyle(new StyleSpan(Typeface.BOLD));
			} else if ("normal".equals(w) || "lighter".equals(w)) {
				// An explicit normal or lighter removes bold the tag or an earlier rule had given.
				state.removeStyle(StyleSpan.class);
			}
		}
		String family = state.getFontFamily();
		if (!TextUtils.isEmpty(family)) {
			// Only the first family in the list is tried, with its quotes removed: "'Georgia',
			// serif" gives Georgia.
			String first = family.split(",")[0].trim().replace("\"", "").replace("'", "");
			if ("monospace".equalsIgnoreCase(first) || "serif".equalsIgnoreCase(first) || "sans-serif".equalsIgnoreCase(first)) {
				state.addStyle(new TypefaceSpan(first.toLowerCase()));
			} else if (resourceLoader != null && resourceLoader.exists(first)) {
				state.addStyle(new TypefaceSpan(first));
			}
		}

		// A background image set on the block by the CSS handlers needs the loader to read its
		// file later, and gets its size when a position was parsed.
		BackgroundImageSpan background = state.blockStyle.getLineStyle();
		if (background != null) {
			background.setResourceLoader(resourceLoader);
			if (state.horizontalPosition != null) {
				background.setSize(state.horizontalPosition, state.verticalPosition);
			}
		}
	}

	private void applyProperty(HtmlTagState state, CssProperty property) {
		TagHandler handler = cssHandlers.get(property.getName());
		// Unknown properties and empty values are skipped.
		if (handler != null && property.getValue().length() > 0) {
			try {
				handler.handle(state, property);
			} catch (RuntimeException e) {
				// a value a handler cannot read leaves the tag as it is
			}
		}
	}

	/**
	 * Adds the object character of an image with its image span. Nothing is added without a source
	 * or without a resource loader to read it from.
	 */
	private void addImage(HtmlTagState state, StyleNode node) {
		Attributes attributes = state.getAttributes();
		String src = attributes.getValue("src");
		if (TextUtils.isEmpty(src)) {
			// SVG image elements name their source with xlink:href.
			src = attributes.getValue("xlink:href");
		}
		if (TextUtils.isEmpty(src)) {
			src = attributes.getValue("href");
		}
		if (TextUtils.isEmpty(src) || resourceLoader == null) {
			return;
		}
		Integer width = state.parseDimension(attributes.getValue("width"));
		Integer height = state.parseDimension(attributes.getValue("height"));
		String title = attributes.getValue("title");
		// The root's dirty state, as set by a tag listener, decides the fill flag of the image.
		boolean fill = root.isDirty();
		InlineImageSpan image;
		if (linkHref != null) {
			// Missing width and height are passed as 0.
			image = new UrlDrawableStyle(src, title, linkHref, fill, width != null ? width : 0, height != null ? height : 0, resourceLoader);
		} else {
			image = new TextDrawableStyle(src, title, fill, width != null ? width : 0, height != null ? height : 0, resourceLoader);
		}
		state.addStyle(image);
		// Set again because startElement set the node's spans before the image span existed.
		node.setSpans(state.styles, state.styleCount);
		// The object replacement character takes one position in the text, and the image span is
		// drawn there.
		appendText("\ufffc");
	}

	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException {
		String name = nameOf(localName, qName);
		if (hiddenDepth > 0) {
			// Each end inside hidden content undoes one count, the end of the hidden element
			// itself included.
			hiddenDepth--;
			if ("head".equals(name)) {
				loadStyleSheets();
			}
			return;
		}
		// An end with no open node has nothing to close.
		if (nodes.isEmpty()) {
			return;
		}
		HtmlTagState state = tagStates.remove(tagStates.size() - 1);
		StyleNode node = nodes.remove(nodes.size() - 1);
		if (tagListener != null) {
			// The node goes back on the stack for the duration of the listener calls, so text
			// added at the end tag is recorded under this node.
			nodes.add(node);
			int before = spanHolder.length();
			tagListener.onEdit(state, spanHolder, false);
			registerAdded(before);
			tagListener.onFlag(state, false);
			nodes.remove(nodes.size() - 1);
		}
		// The second argument is a length: a node starting at 5 with the text now at 12 gets 5 and
		// 7.
		node.setRange(node.getStart(), spanHolder.length() - node.getStart());
		if ("a".equals(name)) {
			// Cleared at any a end, so a nested link also ends the outer one.
			linkHref = null;
		}
		if ("pre".equals(name)) {
			preDepth--;
		}
		if (isBlock(name)) {
			lineStart = true;
			lastSpace = false;
		}
	}

	private void loadStyleSheets() {
		if (!styleSheetsLoaded && styleSheetSource != null && !styleSheets.isEmpty()) {
			// A copy is passed, so later link elements do not change the list the source received.
			styleSheetSource.loadStyleSheets(new ArrayList<String>(styleSheets));
		}
		// Set even when there was nothing to load, so a style sheet linked later in the body is
		// never loaded.
		styleSheetsLoaded = true;
	}

	/**
	 * Collapses runs of whitespace to one space and drops whitespace at the start of a line; inside
	 * pre, text is kept as it is.
	 */
	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		// Text inside hidden elements, or outside every element, is dropped.
		if (hiddenDepth > 0 || nodes.isEmpty()) {
			return;
		}
		StringBuilder text = new StringBuilder(length);
		boolean space = lastSpace;
		boolean atLineStart = lineStart;
		for (int i = start; i < start + length; i++) {
			char c = ch[i];
			if (preDepth > 0) {
				// Carriage returns are dropped, so a CRLF line end inside pre becomes a single
				// newline.
				if (c != '\r') {
					text.append(c);
				}
				continue;
			}
			if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f') {
				// For example, "  foo\n  bar" after other text gives " foo bar", and at the start
				// of a line it gives "foo bar".
				if (!space && !atLineStart) {
					text.append(' ');
					space = true;
				}
			} else {
				text.append(c);
				space = false;
				atLineStart = false;
			}
		}
		// A run that collapsed to nothing adds no text and leaves the flags as they were.
		appendText(text);
	}

	/**
	 * Whitespace reported as ignorable is dropped; the remaining callbacks of the handler have
	 * nothing to do.
	 */
	@Override
	public final void ignorableWhitespace(char[] ch, int start, int length) {
	}

	@Override
	public final void startDocument() {
	}

	@Override
	public final void endDocument() {
		// Covers the whole text, including text that lies outside every element.
		root.setRange(0, spanHolder.length());
	}

	@Override
	public final void setDocumentLocator(Locator locator) {
	}

	@Override
	public final void startPrefixMapping(String prefix, String uri) {
	}

	@Override
	public final void endPrefixMapping(String prefix) {
	}

	@Override
	public final void processingInstruction(String target, String data) {
	}

	@Override
	public final void skippedEntity(String name) {
	}

	/**
	 * margin and padding sides: margins go to the block's width (left), height (right), ascent
	 * (top) and descent (bottom); paddings to top (left), bottom (right), leading (top) and trailing
	 * (bottom), as the layout reads them.
	 */
	private static final class BoxHandler implements TagHandler {
		@Override
		public final void handle(HtmlTagState state, CssProperty property) {
			StyleNode block = state.blockStyle;
			String name = property.getName();
			if ("margin".equals(name)) {
				// One to four values, as in CSS: "10px 20px" gives top and bottom 10, right and
				// left 20; a value that cannot be read counts as 0, and values after the fourth
				// are ignored.
				String[] values = property.getValue().trim().split("\\s+");
				int top = 0, right = 0, bottom = 0, left = 0;
				Integer[] parsed = new Integer[values.length];
				for (int i = 0; i < values.length; i++) {
					parsed[i] = state.parseDimension(values[i]);
					if (parsed[i] == null) {
						parsed[i] = 0;
					}
				}
				if (values.length == 1) {
					top = right = bottom = left = parsed[0];
				} else if (values.length == 2) {
					top = bottom = parsed[0];
					right = left = parsed[1];
				} else if (values.length == 3) {
					top = parsed[0];
					right = left = parsed[1];
					bottom = parsed[2];
				} else if (values.length >= 4) {
					top = parsed[0];
					right = parsed[1];
					bottom = parsed[2];
					left = parsed[3];
				}
				block.addAscent(top);
				block.addHeight(right);
				block.addDescent(bottom);
				block.addWidth(left);
				return;
			}
			// The single-side properties ignore a value that cannot be read, instead of treating
			// it as 0.
			Integer value = state.parseDimension(property.getValue());
			if (value == null) {
				return;
			}
			if ("margin-top".equals(name)) {
				block.addAscent(value);
			} else if ("margin-right".equals(name)) {
				block.addHeight(value);
			} else if ("margin-bottom".equals(name)) {
				block.addDescent(value);
			} else if ("margin-left".equals(name)) {
				block.addWidth(value);
			} else if ("padding-top".equals(name)) {
				block.addLeading(value);
			} else if ("padding-right".equals(name)) {
				block.addBottom(value);
			} else if ("padding-bottom".equals(name)) {
				block.addTrailing(value);
			}
		}
	}

	/**
	 * border-style, the side styles, and the border shorthands ("1px solid red").
	 */
	private static final class BorderStyleHandler implements TagHandler {
		@Override
		public final void handle(HtmlTagState state, CssProperty property) {
			StyleNode block = state.blockStyle;
			BorderStyle border = block.getFontStyle();
			// The block's border object is created on first use and shared by later border
			// properties of the same block.
			if (border == null) {
				border = new BorderStyle();
				block.setFontStyle(border);
			}
			String name = property.getName();
			String[] values = property.getValue().trim().split("\\s+");
			if ("border-style".equals(name)) {
				int[] styles = new int[values.length];
				for (int i = 0; i < values.length; i++) {
					styles[i] = BorderStyle.parseStyle(values[i]);
				}
				int top = styles[0];
				// Missing sides follow CSS: "solid dashed" gives top and bottom solid, right and
				// left dashed.
				int right = values.length > 1 ? styles[1] : top;
				int bottom = values.length > 2 ? styles[2] : top;
				int left = values.length > 3 ? styles[3] : right;
				border.setTopStyle(top);
				border.setRightStyle(right);
				border.setBottomStyle(bottom);
				border.setLeftStyle(left);
				return;
			}
			// Side styles are handled here; a name that matches none of these three sides changes
			// nothing.
			if (name.endsWith("-style")) {
				int style = BorderStyle.parseStyle(values[0]);
				if (name.startsWith("border-top")) {
					border.setTopStyle(style);
				} else if (name.startsWith("border-right")) {
					border.setRightStyle(style);
				} else if (name.startsWith("border-bottom")) {
					border.setBottomStyle(style);
				}
				return;
			}
			// shorthand: width, style and color in any order
			Integer width = null;
			Integer color = null;
			int style = 0;
			for (String value : values) {
				int parsedStyle = BorderStyle.parseStyle(value);
				// A word counts as the style when parseStyle knows it, or when it is none or
				// hidden.
				if (parsedStyle != 0 || "none".equalsIgnoreCase(value) || "hidden".equalsIgnoreCase(value)) {
					style = parsedStyle;
					continue;
				}
				Integer length = state.parseLength(value);
				if (length != null) {
					width = length;
					continue;
				}
				Integer parsedColor = StyleParser.parseColor(value);
				if (parsedColor != null) {
					color = parsedColor;
				}
			}
			boolean all = "border".equals(name);
			if (all || "border-top".equals(name)) {
				// The shorthand always sets the style, back to the default when no style word was
				// given; width and color are set only when they were given.
				border.setTopStyle(style);
				if (width != null) {
					border.setTopWidth(width);
				}
				if (color != null) {
					border.setTopColor(color);
				}
			}
			if (all || "border-right".equals(name)) {
				border.setRightStyle(style);
				if (width != null) {
					border.setRightWidth(width);
				}
				if (color != null) {
					border.setRightColor(color);
				}
			}
			if (all || "border-bottom".equals(name)) {
				border.setBottomStyle(style);
				if (width != null) {
					border.setBottomWidth(width);
				}
				if (color != null) {
					border.setBottomColor(color);
				}
			}
			if (all || "border-left".equals(name)) {
				border.setLeftStyle(style);
				if (width != null) {
					border.setLeftWidth(width);
				}
				if (color != null) {
					border.setLeftColor(color);
				}
			}
		}
	}

	/**
	 * color, text-decoration (underline, line-through) and vertical-align (sub, super).
	 */
	private static final class TextHandler implements TagHandler {
		@Override
		public final void handle(HtmlTagState state, CssProperty property) {
			String name = property.getName();
			String value = property.getValue().toLowerCase();
			if ("color".equals(name)) {
				// Parsed from the original value, not the lower-cased one.
				Integer color = StyleParser.parseColor(property.getValue());
				if (color != null) {
					state.addStyle(new ForegroundColorSpan(color));
				}
			} else if ("text-decoration".equals(name)) {
				if (value.contains("underline")) {
					state.addStyle(new UnderlineSpan());
				}
				if (value.contains("line-through")) {
					state.addStyle(new StrikethroughSpan());
				}
				// none removes both decorations, whether they came from the tag or from earlier
				// rules.
				if ("none".equals(value)) {
					state.removeStyle(UnderlineSpan.class);
					state.removeStyle(StrikethroughSpan.class);
				}
			} else if ("vertical-align".equals(name)) {
				if ("sub".equals(value)) {
					state.addStyle(new android.text.style.SubscriptSpan());
				} else if ("super".equals(value)) {
					state.addStyle(new android.text.style.SuperscriptSpan());
				}
			}
		}
	}
}
