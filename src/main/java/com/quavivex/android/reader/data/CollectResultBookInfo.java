/*
 * Gson element describing the book inside a favourite entry, nested in CollectResultInfo as
 * bookInfoVo. It maps the server's book record: identity, author and intro, cover, fee and price
 * data, word count, file sizes and paths for the full and trial files, order and serial status,
 * catalogue count and publisher. Only the outer id, name, author, intro and cover path have
 * getters; the other fields show up only in toString.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 收藏返回信息
 */
public class CollectResultBookInfo extends BaseResponse {
	private static final long serialVersionUID = -5768894329690489235L;
	/**
	 * Boxed Integer, so null when missing, whereas outBookId is a separate String id.
	 */
	@SerializedName("bookId")
	private Integer bookId;
	@SerializedName("outBookId")
	private String outBookId;
	@SerializedName("bookName")
	private String bookName;
	@SerializedName("author")
	private String author;
	@SerializedName("bookType")
	private String bookType;
	@SerializedName("introduce")
	private String introduce;
	@SerializedName("coverPath")
	private String coverPath;
	/**
	 * Kept as the raw server string, like price, feeType and feeStart; nothing here parses them.
	 */
	@SerializedName("isFee")
	private String isFee;
	@SerializedName("price")
	private String price;
	@SerializedName("feeType")
	private String feeType;
	@SerializedName("feeStart")
	private String feeStart;
	@SerializedName("wordNum")
	private Integer wordNum;
	/**
	 * A primitive long, so a missing size reads as 0, as does tryFileSize.
	 */
	@SerializedName("fileSize")
	private long fileSize;
	@SerializedName("fileName")
	private String fileName;
	@SerializedName("filePath")
	private String filePath;
	@SerializedName("tryFileSize")
	private long tryFileSize;
	@SerializedName("tryFileName")
	private String tryFileName;
	@SerializedName("tryFilePath")
	private String tryFilePath;
	/**
	 * Missing key reads as false.
	 */
	@SerializedName("isOrder")
	private boolean isOrder;
	@SerializedName("updateStatus")
	private String updateStatus;
	@SerializedName("serialProp")
	private String serialProp;
	/**
	 * Primitive int, so a missing key gives 0; cpid behaves the same.
	 */
	@SerializedName("bookCatalogueNum")
	private int bookCatalogueNum;
	@SerializedName("cpid")
	private int cpid;
	@SerializedName("publisher")
	private String publisher;


	public final String getOutBookId() {
		return outBookId;
	}

	/**
	 * @return the bookName
	 */
	public final String getBookName() {
		return bookName;
	}

	/**
	 * @return the author
	 */
	public final String getAuthor() {
		return author;
	}

	/**
	 * @return the introduce
	 */
	public final String getIntroduce() {
		return introduce;
	}

	/**
	 * @return the coverPath
	 */
	public final String getCoverPath() {
		return coverPath;
	}

	/**
	 * Puts no comma before outBookId, so it prints right after the bookId value.
	 */
	@Override
	public String toString() {
		return "CollectResultBookInfo [bookId=" + bookId +"outBookId="+outBookId+ ", bookName=" + bookName + ", author=" + author
				+ ", bookType=" + bookType + ", introduce=" + introduce + ", coverPath=" + coverPath + ", isFee=" + isFee
				+ ", price=" + price + ", feeType=" + feeType + ", feeStart=" + feeStart + ", wordNum=" + wordNum
				+ ", fileSize=" + fileSize + ", fileName=" + fileName + ", filePath=" + filePath + ", tryFileSize="
				+ tryFileSize + ", tryFileName=" + tryFileName + ", tryFilePath=" + tryFilePath + ", isOrder=" + isOrder
				+ ", updateStatus=" + updateStatus + ", serialProp=" + serialProp + ", bookCatalogueNum="
				+ bookCatalogueNum + ", cpid=" + cpid + ", publisher=" + publisher + "]";
	}
}
