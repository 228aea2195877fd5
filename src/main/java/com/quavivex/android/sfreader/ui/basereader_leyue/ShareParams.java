package com.quavivex.android.sfreader.ui.basereader_leyue;

import java.io.Serializable;

/**
 * Plain serializable holder of share data passed to openActivity. Nothing is validated, string
 * fields start null, and booleans start false.
 */
public final class ShareParams implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable while fields change. A different value makes
	 * existing serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6567421128337632467L;

	/*书籍ID*/
	private String bookId;

	/*分享文本*/
	private String shareText;
	
	/*书籍名称*/
	private String bookName;
	
	/*作者*/
	private String author;
	
	/*封面*/
	private String cover;
	
	/*描述*/
	private String summary;
	
	/*标题*/
	private String shareTitle;
	
	/*简介*/
	private String shareContent;
	
	/*图片*/
	private String imageUrl;
	
	/*链接*/
	private String shareUrl;
	
	/*是否支持分享*/
	private boolean shareEnabled;
	
	/*是否已经提示过*/
	private boolean tipShown;
	
	/*提示语*/
	private String tip;

	/*是否关闭页面*/
	private boolean closeAfterShare;

	/** 书籍类型 */
	private String bookType;

	/**
	 * @return the bookId
	 */
	public String getBookId() {
		return bookId;
	}

	/**
	 * @param bookId the bookId to set
	 */
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	/**
	 * @return the shareText
	 */
	public String getShareText() {
		return shareText;
	}

	/**
	 * @param shareText the shareText to set
	 */
	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	/**
	 * @return the bookName
	 */
	public String getBookName() {
		return bookName;
	}

	/**
	 * @param bookName the bookName to set
	 */
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @param author the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the cover
	 */
	public String getCover() {
		return cover;
	}

	/**
	 * @param cover the cover to set
	 */
	public void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @param summary the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the shareEnabled
	 */
	public boolean isShareEnabled() {
		// False until set, so a fresh instance reports sharing as not enabled.
		return shareEnabled;
	}

	/**
	 * @param shareEnabled the shareEnabled to set
	 */
	public void setShareEnabled(boolean shareEnabled) {
		this.shareEnabled = shareEnabled;
	}

	/**
	 * @return the shareTitle
	 */
	public String getShareTitle() {
		return shareTitle;
	}

	/**
	 * @param shareTitle the shareTitle to set
	 */
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * @return the shareContent
	 */
	public String getShareContent() {
		return shareContent;
	}

	/**
	 * @param shareContent the shareContent to set
	 */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param imageUrl the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * @param shareUrl the shareUrl to set
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * @return the tipShown
	 */
	public boolean isTipShown() {
		// False until set, and no code here changes it on its own.
		return tipShown;
	}

	/**
	 * @param tipShown the tipShown to set
	 */
	public void setTipShown(boolean tipShown) {
		this.tipShown = tipShown;
	}

	/**
	 * @return the tip
	 */
	public String getTip() {
		return tip;
	}

	/**
	 * @param tip the tip to set
	 */
	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * @return the closeAfterShare
	 */
	public boolean isCloseAfterShare() {
		// False until set.
		return closeAfterShare;
	}

	/**
	 * @param closeAfterShare the closeAfterShare to set
	 */
	public void setCloseAfterShare(boolean closeAfterShare) {
		this.closeAfterShare = closeAfterShare;
	}

	/**
	 * @param bookType the bookType to set
	 */
	public void setBookType(String bookType) {
		this.bookType = bookType;
	}
}
