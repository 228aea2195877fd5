/*
 * Holds a book's catalogue fields as strings, a free flag, a page index starting at 1, and a list
 * of SecureRecord items from which getResolvedValue derives one display value. That value is
 * computed lazily and cached in resolvedValue; setName and setItems reset the cache so the next
 * read recomputes it. setName also passes a non-empty name through LanguageUtils.localizeText when
 * the traditional Chinese setting is on.
 */
package com.quavivex.android.sfreader.entity;

import android.text.TextUtils;

import com.quavivex.android.sfreader.util.LanguageUtils;

import java.util.ArrayList;

public final class BookInfo {
    private String name, title, author, cover, description, category, sourceUrl, 
                   status, tags, lastUpdate, chapterCount, wordCount, rating,
                   publisher, isbn, language, copyright, region, url, thumbnail,
                   banner, series, edition, note, targetUrl,resolvedValue;
    
    private boolean free;

    /**
     * May be null, in which case getResolvedValue falls back to name.
     */
    private ArrayList<SecureRecord> items;
    private int pageIndex = 1;
    private Boolean cachedFlag;

    /**
     * Clears cachedFlag and any resolvedValue already computed.
     */
    public final void setItems(final ArrayList<SecureRecord> items) {
    	this.items= items;
    	// The reset matters because getResolvedValue rebuilds only when resolvedValue is null;
    	// without it the value taken from the old items would persist.
    	this.cachedFlag= null;
    	this.resolvedValue= null;
    }
    
	
	
	public final void setSourceUrl(final String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	public final void setTargetUrl(final String targetUrl) {
		this.targetUrl= targetUrl;
	}
	
	public final void setPageIndex(final int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public final void setTitle(final String title) {
		this.title = title;
	}
	
	public final void setAuthor(final String author) {
		this.author = author;
	}
	
	public final void setCover(final String cover) {
		this.cover = cover;
	}
	
	/**
	 * Keeps the value of the item with the strictly highest type; on ties the first such item
	 * wins, and items of type -1 or lower never replace the name. Example: types 2, 5, 5 give the
	 * first type-5 item's value. A null result is not remembered, so it is recomputed on every
	 * call.
	 */
	public final String getResolvedValue() {
		if(null==this.resolvedValue) {
			String resolvedValue= this.name;
			int sameTypeBest= -1;
			if(null!=this.items) {
				for(SecureRecord item: this.items) {
					if(sameTypeBest<item.getType()) {
						resolvedValue= item.getValue();
						sameTypeBest= item.getType();
					}
				}				
			}
			this.resolvedValue= resolvedValue;
		}
		return this.resolvedValue;
	}
	public final void setName(String name) {
		// Null and empty names skip conversion and are stored as given; resolvedValue is reset
		// afterwards since it may have come from the old name.
		if(!TextUtils.isEmpty(name)) {
			if(LanguageUtils.isTraditionalChineseSetting()) {
				name= LanguageUtils.localizeText(name);
			}
		}
		this.name = name;
		this.resolvedValue= null;
	}
	
	public final String getDescription() {
	    return this.description;
	}
	
	public final void setDescription(String description) {
		this.description = description;
	}
	
	public final String getCategory() {
	    return this.category;
	}
	
	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setTags(String tags) {
		this.tags = tags;
	}

	public final void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public final void setChapterCount(String chapterCount) {
		this.chapterCount = chapterCount;
	}

	public final void setWordCount(String wordCount) {
		this.wordCount = wordCount;
	}

	public final void setRating(String rating) {
		this.rating = rating;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getCover() {
		return this.cover;
	}
	
	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	
	public final void setIsbn(String isbn) {
		this.isbn = isbn;
	}
	
	public final void setLanguage(String language) {
		this.language = language;
	}
	
	public final void setCopyright(String copyright) {
		this.copyright = copyright;
	}
	
	public final void setRegion(String region) {
		this.region = region;
	}
	
	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public final void setBanner(String banner) {
		this.banner = banner;
	}
	
	public final void setSeries(String series) {
		this.series = series;
	}
	
	public final void setEdition(String edition) {
		this.edition = edition;
	}
	
	public final void setNote(String note) {
		this.note = note;
	}
	
	public final void setFree(String free) {
        // "1".equals tolerates null, which simply clears the flag.
        if("1".equals(free)) {
            this.free = true;
        } else {
            this.free = false;
        }
    }
}
