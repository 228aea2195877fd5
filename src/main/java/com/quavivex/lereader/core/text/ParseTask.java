package com.quavivex.lereader.core.text;

import com.quavivex.lereader.core.format.BookInfo2;
import com.quavivex.lereader.core.text.html.HtmlParser;
import com.quavivex.lereader.core.text.layout.TextLayouter;
import com.quavivex.lereader.core.util.Logger2;

import java.io.StringReader;

import org.xml.sax.InputSource;

/**
 * A task that parses the source text of a page.
 */
final class ParseTask implements Runnable {
    /**
     * The page the task belongs to.
     */
    final Page owner;
    /**
     * The parser used for parsing page content.
     */
    private final HtmlParser parser;
    /**
     * A callback to do layout after parsing.
     */
    private final TextLayouter callback;
    /**
     * The token used to tell whether the task is stale.
     */
    private final TaskToken token;

    /**
     * Constructor
     * 
     * @param owner
     *            the page which the parser belongs to.
     * @param parser
     *            the page parser.
     */
    ParseTask(Page owner, HtmlParser parser, TaskToken token, TextLayouter callback) {
        this.owner = owner;
        this.parser = parser;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Becomes true only after the layout callback has run; it is passed to Page.postFinish on
        // both the normal and the failure path.
        boolean blocked = false;
        try {
            long start = System.currentTimeMillis();

            // The host supplies the source text by page index. Parsing runs before any staleness
            // check, so a stale task still pays for the parse.
            parser.parse(new InputSource(new StringReader(owner.owner.listener.getSourceText(owner.index))));

            if (!token.isStale()) {
                if (callback != null) {
                    // Lays out up to the last character offset; an empty result passes -1.
                    callback.layout(parser.getResult().getLength() - 1);
                    blocked = true;
                    callback.clearListener();
                } else if (owner.preload && !owner.ready) {
                    // Without a layout callback, a page marked for preload that is not yet ready
                    // goes through Page.layoutFocusedResult instead.
                    Page.layoutFocusedResult(owner, token);
                }

                // Checked again because layout or preload may take long enough for the pager to
                // change or be collected.
                if (!token.isStale()) {
                    // Only non-stale runs add their elapsed milliseconds to the page's run time.
                    owner.runTime += (System.currentTimeMillis() - start);
                    Page.postFinish(owner, token, parser.getResult(), blocked);
                }
            }
        } catch (Exception ex) {
            BookInfo2 mBookInfo = owner.owner.listener.getBookInfo();
            StringBuilder stringBuilder = new StringBuilder();
            if (mBookInfo != null) {
                stringBuilder.append("书籍id= " + mBookInfo.getBookId());
                stringBuilder.append(";书籍名称= " + mBookInfo.getBookName());
                stringBuilder.append(";章节数= " + mBookInfo.getChapterCount());
                stringBuilder.append(";章节= " + owner.index);
            }
            Logger2.info("解析异常", stringBuilder.toString() + ex);
            // The failure path finishes the page with whatever the parser produced so far, and
            // does not check the token first.
            Page.postFinish(owner, token, parser.getResult(), blocked);
        }
    }
}
