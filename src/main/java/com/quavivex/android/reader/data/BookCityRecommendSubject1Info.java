/*
 * Gson target for a bookstore subject reply, whose "leyue_list" array is read into
 * BookSubjectClassification entries; there is no other data beyond what BaseResponse carries.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * Name: BookCityRecommendSubject1Info
 * Description: 书城专题返回结果
 */
public class BookCityRecommendSubject1Info extends BaseResponse
{
	private static final long serialVersionUID = -1572369975818980619L;

	/**
	 * Null when the reply lacks "leyue_list"; an empty JSON array gives an empty list instead.
	 */
	@SerializedName("leyue_list")
	private ArrayList<BookSubjectClassification> subjects;

	/**
	 * @return the subjects
	 */
	public final ArrayList<BookSubjectClassification> getSubjects()
	{
		return subjects;
	}

	@Override
	public String toString()
	{
		return "BookCityRecommendSubject1Info [infos=" + subjects + "]";
	}

}
