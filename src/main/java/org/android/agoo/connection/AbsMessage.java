/*
 * Base for a message connection that keeps a context, a callback, and the host, device token, URL
 * and alias set by callers; subclasses supply connect, reset and disconnect. handleResponse turns
 * raw response text into an ApiResponse. On success it parses the body's "message_list" array and
 * hands each element to the callback as a JSON string. On failure it reports the error code, and
 * two codes become a callback error. The fields are volatile so values set on one thread are seen
 * by the thread that connects.
 */
package org.android.agoo.connection;

import android.content.Context;
import android.text.TextUtils;

import org.android.agoo.log.AgooLog;
import org.android.agoo.log.AgooStat;
import org.android.agoo.net.api.ApiClient;
import org.android.agoo.net.api.ApiResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbsMessage {
    protected volatile Context context;
    private volatile MessageCallback handler;
    private volatile String alias;
    protected volatile String host;
    protected volatile String deviceToken;
    protected String url;

    protected AbsMessage(Context context, MessageCallback handler) {
        this.context = context;
        this.handler = handler;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    protected final String getHost() {
        return this.host;
    }

    public final void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    protected final String getDeviceToken() {
        return deviceToken;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final String getAlias() {
        return this.alias;
    }

    public abstract void connect();

    public abstract void reset();

    public abstract void disconnect();

    /**
     * Errors go straight to the callback given at construction; this class never replaces it.
     */
    protected final void handleError(String error) {
        this.handler.onHandleError(error);
    }

    protected final void handleResponse(String res) {
        try {
            // Any exception from sending or reading the response lands in the outer catch, which
            // reports the original input rather than a body.
            ApiResponse response = ApiClient.send(res);
            if (response.isSuccess()) {
                String result = response.getBody();
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray jsonArray = jsonObj.getJSONArray("message_list");
                    int length = jsonArray.length();
                    // A batch of five or more messages is reported once before dispatch: five
                    // elements trigger the report, four do not.
                    if (length >= 5) {
                        AgooStat.reportBatch(this.context);
                    }
                    // Elements are delivered in array order, one callback call each.
                    for (int i = 0; i < length; i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        if (jObject != null) {
                            String msg = jObject.toString();
                            // Elements whose text form is empty are skipped rather than delivered.
                            if (!TextUtils.isEmpty(msg)) {
                                this.handler.onHandleMessage(msg);
                            }
                        }
                    }
                } catch (Throwable e) {
                    AgooStat.reportMessage(this.context, result);
                    AgooLog.logException("AbsMessage", "handlerMessage1", e);
                }
            } else if (!response.isSuccess()) {
                // Every failing code is reported first, including codes that need no further
                // handling.
                AgooStat.reportError(this.context, response.getErrorCode());
                String errorCode = response.getErrorCode();
                // Both this code and the one below map to the same callback error string.
                if (TextUtils.equals(errorCode, "ER_PARAM_DEVICE_TOKEN")) {
                    this.handleError("ERROR_DEVICETOKEN_NULL");
                } else if (TextUtils.equals(errorCode, "ER_BIZ_NO_MULTIPLEX")) {
                    this.handleError("ERROR_DEVICETOKEN_NULL");
                } else if (TextUtils.equals(errorCode, "API_STOP_SERVICE")) {
                } else if (TextUtils.equals(errorCode, "ERRCODE_AUTH_REJECT")) {
                } else if (TextUtils.equals(errorCode, "ERRCODE_APP_ACCESS_API_FAIL")) {
                } else if (TextUtils.equals(errorCode, "ERR_SID_INVALID")) {
                } else if (TextUtils.equals(errorCode, "ER_PARAM")) {
                } else if (TextUtils.equals(errorCode, "FAIL")) {
                } else if (errorCode.endsWith("FAIL_SYS_PARAM")) {
                } else if (errorCode.endsWith("FAIL_SYS_SERVLET")) {
                } else if (errorCode.endsWith("FAIL_SYS_HSF")) {
                }
            }
        } catch (Throwable e) {
            AgooStat.reportMessage(this.context, res);
            AgooLog.logException("AbsMessage", "handlerMessage", e);
        }
    }
}
