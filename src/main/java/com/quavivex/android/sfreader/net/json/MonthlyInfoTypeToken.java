/*
 * TypeToken subclass whose generic argument gives Gson the MonthlyInfo target type; it also holds
 * the parser that created it.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.reflect.TypeToken;
import com.quavivex.android.reader.data.MonthlyInfo;

final class MonthlyInfoTypeToken extends TypeToken<MonthlyInfo> {

	final MonthlyInfoParser parser;

	MonthlyInfoTypeToken(MonthlyInfoParser parser) {
		super();
		this.parser = parser;
	}
	
}
