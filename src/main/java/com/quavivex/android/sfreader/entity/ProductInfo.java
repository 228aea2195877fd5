/*
 * Serializable description of a product: id, title, cover, brief, class name, author, announcer,
 * times, status strings, click, listen and comment counts and four prices, all as strings, plus a
 * free flag, a free chapter count, stars, ad image and link, and a subtitle. Only the id and
 * subtitle have getters, and toString prints every field except those two.
 */
package com.quavivex.android.sfreader.entity;

import java.io.Serializable;

public final class ProductInfo implements Serializable {
    /**
     * Fixed so serialized copies stay readable across compatible edits to the fields.
     */
    private static final long serialVersionUID = 8912774485145634224L;
    
    private String productId;
                   
    private String	title,
    				cover, brief, className,
    				author, announcer			,
    				lastTime, status, updateStatus,
    				clickNum, listenNum, commentCount			,
    				listenPrice       ,
    				chapterPrice      ,
    				readPointPrice    ,
    				giftPrice;
    private boolean	free				;
    private int		freeChapter				;
    private String	stars,adImage, adLinkUrl,subtitle;
    
    public final String getProductId() {
        return this.productId;
    }
    
    public final String getSubtitle(){
  	   return this.subtitle;
    }
    
    @Override
    public final String toString() {
        return "ProductInfo [title=" + title + ", "
                + "Cover=" + cover
                + ", brief=" + brief + ", className=" + className
                + ", author=" + author + ", announcer=" + announcer
                + ", LastTime=" + lastTime + ", status=" + status
                + ", updatestatus=" + updateStatus
                + ", clickNum=" + clickNum + ", ListenNum=" + listenNum
                + ", commentcount=" + commentCount 
                + ", ListenPrice=" + listenPrice
                + ", chapterPrice=" + chapterPrice
                + ", readPointPrice=" + readPointPrice
                + ", giftprice=" + giftPrice
                + ", Free=" + free
                + ", freeChapter=" + freeChapter 
                + ", stars=" + stars
                + ", adImage=" + adImage
                + ", adLinkUrl=" + adLinkUrl + ""
                + "]";
    }
}
