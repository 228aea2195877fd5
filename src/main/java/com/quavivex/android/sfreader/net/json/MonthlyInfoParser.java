/*
 * Parses a JSON string directly into MonthlyInfo, using the type from MonthlyInfoTypeToken, and
 * logs the result under the "parserlog" tag when Gson yields an object.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.Gson;
import com.quavivex.android.reader.data.MonthlyInfo;
import com.quavivex.android.util.Logger2;

import java.lang.reflect.Type;

public final class MonthlyInfoParser {

	public final MonthlyInfo parseMonthlyInfo(String string) {
		Type listType = (new MonthlyInfoTypeToken(this)).getType();
		MonthlyInfo info = (MonthlyInfo) new Gson().fromJson(string, listType);
		// A null result, as Gson gives for null or empty input, is returned without logging.
		if (info != null)
			Logger2.logInfoWithTag("parserlog", "info = " + info.toString());
		else 
			info = null;
		return info;
	}
	
}
