/*
 * Holds one book's metadata as Gson binds it from a JSON response: identity, author, type, fees
 * and prices, full-file and trial-file name, path and size, order state and provider ids. Every
 * field reads the JSON key of the same name through @SerializedName, and most fields have final
 * getters and setters. It is the element type of the list in ContentInfoListLeyue. A String or
 * boxed field stays null, and a primitive stays 0 or false, when its key is missing from the JSON.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 基础数据集
 */
public class ContentInfoLeyue extends BaseResponse {
	/**
	 * Serialization version id; changing it leaves objects written with the old id unreadable by
	 * Java deserialization.
	 */
	private static final long serialVersionUID = 7828977865140455527L;

	@SerializedName(value = "bookId")
	private String bookId;// id

	@SerializedName(value = "bookName")
	private String bookName;// 书籍名称

	@SerializedName(value = "author")
	private String author;// 书籍作者

	@SerializedName(value = "bookType")
	private String bookType;// 书籍类型

	@SerializedName(value = "introduce")
	private String introduce; // 详情

	/**
	 * The fee flag is kept as the raw JSON string and is not parsed here, so callers compare the
	 * text themselves.
	 */
	@SerializedName(value = "isFee")
	private String isFee; // 是否收费

	/**
	 * 书籍封面
	 */
	@SerializedName(value = "coverPath")
	private String coverPath;

	/**
	 * price and promotionPrice are strings, so any arithmetic on them needs parsing first.
	 */
	@SerializedName(value = "price")
	private String price;

	@SerializedName(value = "promotionPrice")
	private String promotionPrice;

	/**
	 * feeType and feeStart also stay raw strings, exactly as the server sends them.
	 */
	@SerializedName(value = "feeType")
	private String feeType;

	@SerializedName(value = "feeStart")
	private String feeStart;

	/**
	 * 全书大小
	 */
	@SerializedName(value = "fileSize")
	private long fileSize;

	/**
	 * fileName and filePath describe the full book, while the tryFile fields describe the trial
	 * copy; the two sets are separate and filled independently.
	 */
	@SerializedName(value = "fileName")
	private String fileName;

	@SerializedName(value = "filePath")
	private String filePath;

	/**
	 * 试读文件大小
	 */
	@SerializedName(value = "tryFileSize")
	private long tryFileSize;

	@SerializedName(value = "tryFileName")
	private String tryFileName;

	@SerializedName(value = "tryFilePath")
	private String tryFilePath;

	/**
	 * wordNum and updateStatus have no accessors; only JSON binding fills them, and only toString
	 * shows them.
	 */
	@SerializedName(value = "wordNum")
	private String wordNum;

	/**
	 * Primitive boolean, so a missing isOrder key reads as false, and "not ordered" looks the same
	 * as "unknown".
	 */
	@SerializedName(value = "isOrder")
	private boolean isOrder;

	@SerializedName(value = "updateStatus")
	private String updateStatus;

	@SerializedName(value = "secretKey")
	public String secretKey;

	/**
	 * Primitive int, so it reads 0 when the key is absent; it can be read through getCpid but has
	 * no setter.
	 */
	@SerializedName("cpid")
	private int cpid;

	@SerializedName("outBookId")
	private String outBookId;
	//阅读包信息
	@SerializedName("limitType")
	private Integer limitType;

	/**
	 * Boxed Double, like limitType, so null means the key was absent rather than a zero price.
	 */
	@SerializedName("limitPrice")
	private Double limitPrice;

	public final int getCpid() {
		return cpid;
	}

	public final String getBookId() {
		return bookId;
	}

	public final void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public final String getBookName() {
		return bookName;
	}

	public final void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getBookType() {
		return bookType;
	}

	public final void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public final String getIntroduce() {
		return introduce;
	}

	public final void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public final String getIsFee() {
		return isFee;
	}

	public final void setIsFee(String isFee) {
		this.isFee = isFee;
	}

	public final String getCoverPath() {
		return coverPath;
	}

	public final void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getPromotionPrice() {
		return promotionPrice;
	}

	public final void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public final String getFeeType() {
		return feeType;
	}

	public final void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public final String getFeeStart() {
		return feeStart;
	}

	public final void setFeeStart(String feeStart) {
		this.feeStart = feeStart;
	}

	public final long getFileSize() {
		return fileSize;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final long getTryFileSize() {
		return tryFileSize;
	}

	public final void setTryFileSize(long tryFileSize) {
		this.tryFileSize = tryFileSize;
	}

	public final String getTryFileName() {
		return tryFileName;
	}

	public final void setTryFileName(String tryFileName) {
		this.tryFileName = tryFileName;
	}

	public final String getTryFilePath() {
		return tryFilePath;
	}

	public final void setTryFilePath(String tryFilePath) {
		this.tryFilePath = tryFilePath;
	}

	/**
	 * The getter is named isOrder while its setter is setIsOrder; both use the same field.
	 */
	public final boolean isOrder() {
		return isOrder;
	}

	public final void setIsOrder(boolean isOrder) {
		this.isOrder = isOrder;
	}

	/**
	 * Returns null rather than 0 when the JSON carried no limitType.
	 */
	public final Integer getLimitType() {
		return limitType;
	}

	public final void setLimitType(Integer limitType) {
		this.limitType = limitType;
	}

	public final Double getLimitPrice() {
		return limitPrice;
	}

	public final void setLimitPrice(Double limitPrice) {
		this.limitPrice = limitPrice;
	}

	@Override
	public String toString() {
		// Prints bookId through updateStatus in declaration order; secretKey, cpid, outBookId,
		// limitType and limitPrice are left out of the string.
		return "ContentInfoLeyue [bookId=" + bookId + ", bookName=" + bookName
				+ ", author=" + author + ", bookType=" + bookType
				+ ", introduce=" + introduce + ", isFee=" + isFee
				+ ", coverPath=" + coverPath + ", price=" + price
				+ ", promotionPrice=" + promotionPrice + ", feeType=" + feeType
				+ ", feeStart=" + feeStart + ", fileSize=" + fileSize
				+ ", fileName=" + fileName + ", filePath=" + filePath
				+ ", tryFileSize=" + tryFileSize + ", tryFileName="
				+ tryFileName + ", tryFilePath=" + tryFilePath + ", wordNum="
				+ wordNum + ", isOrder=" + isOrder + ", updateStatus="
				+ updateStatus + "]";
	}

	/**
	 * Read-only, like getCpid: the class has no setter for outBookId.
	 */
	public final String getOutBookId() {
		return outBookId;
	}

}
