/*
 * BaseRequest that also carries free-form string key/value parameters in a HashMap, empty at
 * creation.
 */
package com.quavivex.android.sfreader.net.params;

import com.quavivex.android.sfreader.net.data.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams extends BaseRequest {

	public Map<String, String> params = new HashMap<String, String>();

}
