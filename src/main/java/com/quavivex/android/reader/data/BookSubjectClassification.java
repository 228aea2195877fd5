/*
 * Plain Gson element for a bookstore subject, not a BaseResponse, held in the subjects list of
 * BookCityRecommendSubject1Info. It records the subject's id, name, intro, picture, book count and
 * order, plus what a tap opens: a link value, a mapped book id or a URL. Only some of these fields
 * have getters; the intro, picture, book count and order are reachable only through toString.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

/**
 * Name: BookSubjectClassification Description: 书城专题信息
 */
public class BookSubjectClassification {

    /**
     * Missing int keys such as this one, bookNum and sequence default to 0.
     */
    @SerializedName("subjectId")
	private int subjectId;// 专题ID
    @SerializedName("subjectName")
	private String subjectName;// 专题名称
    @SerializedName("subjectIntro")
	private String subjectIntro;// 专题简介
    /**
     * The string that tells callers how to read linkValue; it is returned by both getType and
     * getSubjectType.
     */
    @SerializedName("type")
	private String type;// 专题类型
    @SerializedName("subjectPic")
	private String subjectPic;// 专题图片
    @SerializedName("bookNum")
	private int bookNum;// 专题书籍数量
    @SerializedName("sequence")
	private int sequence;// 专题顺序

	@SerializedName("memo")
	private String	memo;

	/**
	 * Read from "outBookId" and kept as a String with no parsing.
	 */
	@SerializedName("outBookId")
	private String	outBookId;

	@SerializedName("linkValue")
	private String linkValue;// 链接值: 书籍ID、第三方页面地址或包月产品ID(逗号分隔)
	@SerializedName("surfingReaderId")
	private String surfingReaderId;// 天翼阅读的书籍ID
	@SerializedName("subjectUrl")
	private String subjectUrl;// 专题或专题栏目的地址

	public final String getOutBookId()
	{
		return outBookId;
	}
	public final String getMemo()
	{
		return memo;
	}

	/**
	 * @return the subjectId
	 */
	public final int getSubjectId() {
		return subjectId;
	}

	/**
	 * @return the subjectName
	 */
	public final String getSubjectName() {
		return subjectName;
	}

	/**
	 * @return the type
	 */
	public final String getType() {
		return type;
	}

	/**
	 * @return the type, which tells what the subject opens
	 */
	public final String getSubjectType() {
		return type;
	}

	/**
	 * Returned raw; when it holds several values separated by commas, splitting them is left to
	 * the caller.
	 */
	public final String getLinkValue() {
		return linkValue;
	}

	public final String getSurfingReaderId() {
		return surfingReaderId;
	}

	public final String getSubjectUrl() {
		return subjectUrl;
	}

	/**
	 * Leaves out memo, outBookId, linkValue, surfingReaderId and subjectUrl, and labels type as
	 * subjectType.
	 */
	@Override
	public String toString() {
		return "BookSubjectClassification [subjectId=" + subjectId + ", subjectName=" + subjectName + ", subjectIntro="
				+ subjectIntro + ", subjectType=" + type + ", subjectPic=" + subjectPic + ", subjectBookNum=" + bookNum
				+ ", sequence=" + sequence + "]";
	}

}
