/*
 * Records one place in a book's text for bookmarks and digests: chapter id and index, page, line,
 * a long offset, character start and end offsets, nearby text, a title and notes. Each setFontSize
 * call builds a new TextLayout into the public renderer, which copyFrom instead shares by
 * reference. equals compares location, text, title, timestamp and index fields but ignores
 * renderer, the two character offsets, remark, bookmarkNote, msg and digestCount.
 */
package com.quavivex.android.sfreader.entity;

import com.quavivex.android.sfreader.ui.basereader_leyue.layout.TextLayout;

public final class ReadingPosition {
    /**
     * Null after the no-argument constructor; set by setFontSize or copyFrom, or assigned directly
     * since it is public.
     */
    public TextLayout renderer;
    
    /**
     * Both start at -1 and are left out of equals, so positions differing only here compare equal.
     */
    private int startOffset= -1, endOffset= -1;
    
	/**
	 * These -1 defaults, like those of chapterIndex and bookmarkIndex, remain until a setter runs.
	 */
	private long offset = -1;
	private int pageNo = -1;
	private int lineNo = -1;
	private String remark;
	private String chapterId = "";
	private int fontSize = 0;
	private long timestamp;
	private String bookmarkNote;
	private String title = "";
	private int chapterIndex = -1;
	/**
	 * No setter exists; only copyFrom changes it, and equals compares it separately from
	 * bookmarkIndex.
	 */
	private int index =0;
	private String startText;
	private String endText;
	private String pageText;
	/** 同一本书的书摘数量，书摘列表按书汇总时填写 */
	private int digestCount;
	/** The note text of a digest as the digest store keeps it. */
	private String msg;

	/**
	 * Goes through the setters, so renderer is built for fontSize; the index argument lands in
	 * bookmarkIndex and remark in bookmarkNote, while the index and remark fields keep 0 and null.
	 * startText, endText and pageText stay null here, and equals counts null as different from the
	 * empty strings the no-argument constructor sets.
	 */
	public ReadingPosition(String chapterId, int fontSize,int chapterIndex,String title,int index,String remark) {
		this.setChapterId(chapterId);
		this.setFontSize(fontSize);
		this.setTitle(title);
		this.setChapterIndex(chapterIndex);
		this.setBookmarkIndex(index);
		this.setBookmarkNote(remark);
	}

	/**
	 * Declared after the constructor yet initialised before any constructor body runs, so the -1
	 * default never overwrites the value the six-argument constructor passes in.
	 */
	private int bookmarkIndex = -1;

	/**
	 * Does not call setFontSize, so fontSize stays 0 and renderer stays null.
	 */
	public ReadingPosition() {
		this.startText = "";
		this.endText = "";
		this.pageText = "";
		this.bookmarkNote = "";
	}
	
    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(object == null) {
            return false;
        }
        if(getClass() != object.getClass()) {
            return false;
        }
        
        ReadingPosition position = (ReadingPosition) object;
        
        if(fontSize != position.fontSize) {
            return false;
        }
        if(chapterIndex != position.chapterIndex) {
            return false;
        }
        // The four text fields and chapterId are compared null-safely: two nulls match, but null
        // against any string, even an empty one, does not.
        if(endText == null) {
            if(position.endText != null) {
                return false;
            }
        } else if(!endText.equals(position.endText)) {
            return false;
        }
        if(pageText == null) {
            if(position.pageText != null) {
                return false;
            }
        } else if(!pageText.equals(position.pageText)) {
            return false;
        }
        if(title == null) {
            if(position.title != null) {
                return false;
            }
        } else if(!title.equals(position.title)) {  
            return false;
        }
        if(startText == null) {
            if(position.startText != null) {
                return false;
            }
        } else if(!startText.equals(position.startText)) {
            return false;
        }
        if (lineNo != position.lineNo) {
            return false;
        }
        if (timestamp != position.timestamp) {
            return false;
        }
        if (offset != position.offset) {
            return false;
        }
        if (chapterId == null) {
            if (position.chapterId != null) {
                return false;
            }
        } else if (!chapterId.equals(position.chapterId)) {
            return false;
        }
        if(pageNo != position.pageNo) {
            return false;
        }
        if(index != position.index) {
            return false;
        }
        if (bookmarkIndex != position.bookmarkIndex ) {
            return false;
        }
        
        return true;
    }

	public final long getOffset() {
		return this.offset;
	}

	public final int getStartOffset() {
	   return this.startOffset;
	}
    
	public final void setStartOffset(final int startOffset) {
        this.startOffset= startOffset;
    }

	public final int getEndOffset() {
	   return this.endOffset;
	}
    
	public final void setEndOffset(final int endOffset) {
        this.endOffset= endOffset;
    }

	public final void setOffset(final long offset) {
		this.offset = offset;
	}
	
	public final int getPageNo() {
		return this.pageNo;
	}

	public final void setPageNo(final int pageNo) {
		this.pageNo = pageNo;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}

	public final int getLineNo() {
		return this.lineNo;
	}

	public final void setLineNo(final int lineNo) {
		this.lineNo = lineNo;
	}

	public final String getChapterId() {
		return this.chapterId;
	}

	public final void setChapterId(final String chapterId) {
		this.chapterId = chapterId;
	}
	
	/**
	 * The highlight color of a digest, which digests keep in the font size field.
	 */
	public final int getColor() {
		return this.fontSize;
	}

	public final void setMsg(final String msg) {
		this.msg = msg;
	}

	public final int getFontSize() {
		return this.fontSize;
	}

	/**
	 * Builds a new TextLayout on every call, even for an unchanged size, replacing any renderer
	 * copied in by copyFrom.
	 */
	public final void setFontSize(final int fontSize) {
		this.fontSize = fontSize;
		this.renderer= new TextLayout(fontSize);
	}

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final int getChapterIndex() {
        return this.chapterIndex;
    }

    public final void setChapterIndex(final int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

	public final boolean isPageChanged(final int pageNo, final int lineNo) {
		return this.pageNo != pageNo || this.lineNo != lineNo;
	}

	public final int getDigestCount() {
		return this.digestCount;
	}

	public final void setDigestCount(final int digestCount) {
		this.digestCount = digestCount;
	}

	public final String getStartText() {
		return this.startText;
	}

	public final void setStartText(final String startText) {
		this.startText = startText;
	}

	public final String getEndText() {
		return this.endText;
	}

	public final void setEndText(final String endText) {
		this.endText = endText;
	}

	public final String getPageText() {
		return this.pageText;
	}

	public final void setPageText(final String pageText) {
		this.pageText = pageText;
	}

	public final int getBookmarkIndex() {
		return this.bookmarkIndex;
	}

	public final void setBookmarkIndex(final int bookmarkIndex) {
		this.bookmarkIndex = bookmarkIndex;
	}

	/**
	 * Copies all twenty fields, strings and renderer by reference, so both objects then share one
	 * TextLayout; a null argument changes nothing.
	 */
	public final void copyFrom(final ReadingPosition position) {
		if (null!=position) {
			this.offset = position.offset;
			this.title = position.title;
			this.chapterIndex= position.chapterIndex;
			this.startText = position.startText;
			this.endText = position.endText;
			this.pageText = position.pageText;
			this.pageNo = position.pageNo;
			this.lineNo = position.lineNo;
			this.chapterId= position.chapterId;
			this.fontSize = position.fontSize;
			this.timestamp = position.timestamp;
			this.index = position.index;
			this.bookmarkIndex= position.bookmarkIndex;
			this.bookmarkNote = position.bookmarkNote;
			this.renderer= position.renderer;
            this.remark = position.remark;
            this.startOffset= position.startOffset;
			this.endOffset= position.endOffset;
			this.msg = position.msg;
			this.digestCount = position.digestCount;
		}
	}

	public final String getRemark() {
		return this.remark;
	}

	public final void setRemark(final String remark) {
		this.remark = remark;
	}

	public final String getBookmarkNote() {
		return this.bookmarkNote;
	}

	public final void setBookmarkNote(final String bookmarkNote) {
		this.bookmarkNote = bookmarkNote;
	}
}
