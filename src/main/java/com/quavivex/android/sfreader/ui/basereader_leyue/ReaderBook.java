package com.quavivex.android.sfreader.ui.basereader_leyue;

/**
 * The book open in the reader and what is known of its sale: prices, whether it is ordered (or
 * free, which the reader treats alike) and where paid chapters start. It starts from the launch
 * parameters and is updated by the reader view as the server answers.
 */
public final class ReaderBook {

	private String bookId;
	private String bookName;
	private String author;
	private String filePath;
	private String coverPath;
	private String shareText;
	private String price;
	private String promotionPrice;
	private String limitPrice;
	private String chapterPrice;
	private String feePrice;
	private String feeStart;
	private boolean flagged;
	private boolean ordered;

	/**
	 * Takes the fields of the launch parameters, which carry the price in shareTitle, the
	 * promotion price in shareContent, the order state in shareEnabled, the file path in summary
	 * and the cover URL in shareText.
	 */
	public ReaderBook(ShareParams params) {
		if (params != null) {
			bookId = params.getBookId();
			bookName = params.getBookName();
			author = params.getAuthor();
			filePath = params.getSummary();
			shareText = params.getShareText();
			coverPath = params.getShareText();
			price = params.getShareTitle();
			promotionPrice = params.getShareContent();
			ordered = params.isShareEnabled();
		}
	}

	public String getBookId() {
		return bookId;
	}

	/**
	 * The same as getBookId; the online views name it so.
	 */
	public String getBook() {
		return bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getAuthor() {
		return author;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getCoverPath() {
		return coverPath;
	}

	/**
	 * Text shared with the book; the cover URL of the book.
	 */
	public String getShareText() {
		return shareText;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public String getLimitPrice() {
		return limitPrice;
	}

	public void setLimitPrice(String limitPrice) {
		this.limitPrice = limitPrice;
	}

	/**
	 * Price of one chapter; the book price until the server tells one.
	 */
	public String getChapterPrice() {
		return chapterPrice != null ? chapterPrice : price;
	}

	public String getFeePrice() {
		return feePrice;
	}

	public void setFeePrice(String feePrice) {
		this.feePrice = feePrice;
		if (chapterPrice == null) {
			chapterPrice = feePrice;
		}
	}

	public String getFeeStart() {
		return feeStart;
	}

	public void setFeeStart(String feeStart) {
		this.feeStart = feeStart;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public boolean isOrdered() {
		return ordered;
	}

	public void setOrdered(boolean ordered) {
		this.ordered = ordered;
	}

	/**
	 * True when every chapter may be read, because the book is ordered or costs nothing.
	 */
	public boolean isFree() {
		return ordered;
	}
}
