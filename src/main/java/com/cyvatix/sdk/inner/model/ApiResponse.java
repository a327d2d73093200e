package com.cyvatix.sdk.inner.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer of the channel server: json and result are the whole body ({"code", "msg", "data"}),
 * data is its "data" object, or an empty one when the server sent none.
 */
public class ApiResponse {
    public final JSONObject json;
    public final JSONObject result;
    public final JSONObject data;

    public ApiResponse(String body) throws JSONException {
        json = new JSONObject(body);
        result = json;
        JSONObject d = json.optJSONObject("data");
        data = d == null ? new JSONObject() : d;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
