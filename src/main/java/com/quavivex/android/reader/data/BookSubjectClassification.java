package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

/**
 * Name: BookSubjectClassification Description: 书城专题信息
 */
public class BookSubjectClassification {

    @SerializedName("subjectId")
	private int subjectId;// 专题ID
    @SerializedName("subjectName")
	private String subjectName;// 专题名称
    @SerializedName("subjectIntro")
	private String subjectIntro;// 专题简介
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

	@SerializedName("outBookId")
	private String	outBookId;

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

	@Override
	public String toString() {
		return "BookSubjectClassification [subjectId=" + subjectId + ", subjectName=" + subjectName + ", subjectIntro="
				+ subjectIntro + ", subjectType=" + type + ", subjectPic=" + subjectPic + ", subjectBookNum=" + bookNum
				+ ", sequence=" + sequence + "]";
	}

}
