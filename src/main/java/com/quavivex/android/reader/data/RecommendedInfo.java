/*
 * Holds recommendations bound by Gson: subject classifications from firstBookSubjects and
 * recommended books from bjtjBookRecommends, each book a nested BookInfo. Neither level has
 * getters, so toString is the only way the data leaves this class.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Desc: 推荐内容
 */
public class RecommendedInfo {

	public static class BookInfo {
		@SerializedName(value = "bookId")
		private int bookId;

		@SerializedName(value = "bookName")
		private String bookName;

		@SerializedName(value = "author")
		private String author;

		@SerializedName(value = "bookType")
		private String bookType;

		@SerializedName(value = "coverPath")
		private String coverPath;

		/**
		 * Unlike ContentInfoLeyue, price is a double and promotionPrice and isFee are ints, so
		 * those JSON values must be numbers, or numeric strings Gson can parse.
		 */
		@SerializedName(value = "price")
		private double price;

		@SerializedName(value = "feeType")
		private String feeType;

		@SerializedName(value = "promotionPrice")
		private int promotionPrice;

		@SerializedName(value = "isFee")
		private int isFee;

		@Override
		public String toString() {
			// Prints coverPath under the label coverPicPath.
			return "BookInfo [bookId=" + bookId + ", bookName=" + bookName
					+ ", author=" + author + ", bookType=" + bookType
					+ ", coverPicPath=" + coverPath + ", price=" + price
					+ ", feeType=" + feeType + ", promotionPrice="
					+ promotionPrice + ", isFee=" + isFee + "]";
		}

	}

	@SerializedName(value = "firstBookSubjects")
	private List<BookSubjectClassification> subjectClassifications;

	@SerializedName(value = "bjtjBookRecommends")
	private List<BookInfo> bookInfos;


	@Override
	public String toString() {
		return "RecommendedInfo [subjectClassifications="
				+ subjectClassifications + ", bookInfos=" + bookInfos
				+ "]";
	}

}
