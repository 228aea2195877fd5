/*
 * Loads a plain-text file as a book. reset detects the encoding from the file's first bytes,
 * counts its characters in that encoding and sizes an array of parts of up to 256000 characters
 * each. Every loading failure is logged and rethrown as a NullPointerException.
 */
package com.quavivex.book.txt;

import com.quavivex.android.util.Logger2;
import com.quavivex.book.Book;
import com.quavivex.book.BookInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class TextLoader extends Book {
    private static final String TAG = TextLoader.class.getSimpleName();
    private String encoding;
    private String pages[];
    private BookInfo info;
    private long wordCount;
    private long offset;
    private Charset charset;

    @Override
    public final BookInfo getInfo() {
        return info;
    }

    /**
     * Counts characters, not words: skipping to the end with a reader in the given encoding
     * returns the number of chars decoded. If an exception is thrown before skip returns, the
     * result is 0.
     */
    private static long countWords(String filePath, String encoding) {
        long size = 0;
        FileInputStream fis = null;
        InputStreamReader inputStreamReader = null;
        try {
            fis = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(fis, encoding);
            size = inputStreamReader.skip(Long.MAX_VALUE);
            inputStreamReader.close();
        } catch (Exception e) {
            Logger2.logToConsoleAndFile(TAG, "computerWord", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return size;
    }

    @Override
    public final void reset() {
        ready = false;
        info = new BookInfo();
        info.author = "";
        info.title = "";
        encoding = "UTF-8";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            
            // An empty file is rejected through the same catch below as other failures.
            if (fis.available() == 0) {
                throw new Exception("文件没内容！");
            }
            {
                {
                    this.offset = 0;
                    // Only the first 400 bytes are sampled, and detect returns an index into
                    // CHARSET_NAMES.
                    byte[] buffer = new byte[400];
                    fis.read(buffer);
                    CharsetDetector detector = new CharsetDetector();
                    encoding = CharsetDetector.CHARSET_NAMES[detector.detect(buffer)];

                    charset = Charset.forName(encoding);

                    this.wordCount = countWords(path, encoding);
                    // one part per 256000 characters
                    int count = (int) ((wordCount / 256000) + 1);
                    pages = new String[count];
                    for (int i = 0; i < count; i++) {
                        pages[i] = new String("第" + (i + 1) + "部分");
                        // When getDetail returns non-null, its text replaces the numbered label in
                        // every part.
                        if(getDetail() != null) {
                        pages[i]=getDetail().getText();
                        }
                    }
                }
            }

        } catch (Exception e) {
            Logger2.logToConsoleAndFile(TAG, "init", e);
            // Messages containing "OTHER" become a generic cannot-open message; any other message
            // is passed on unchanged.
            if (e.getMessage().contains("OTHER")) {
                throw new NullPointerException("无法打开此电子书");
            } else {
                throw new NullPointerException(e.getMessage());
            }
        }
        
        finally {
        	if(fis != null) {
        		try {
					fis.close();
				} catch (IOException e) {
				}
        	}
        }
    }


	@Override
	public final void release() {
	}
}
