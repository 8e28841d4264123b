/*
 * Carries the payload that every callback receives: a status, a message, an optional extra message
 * and a data object that the sender fills key by key, all joined into one string by toJSON.
 */
package com.brivania.admediation.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调返回的数据model
 */
public class FYAMResponse {

    private int status;
    private String message;
    private String extraMessage;
    /**
     * Made once and only added to, so a second setDataValue with the same key overwrites the
     * first, and a null value removes the key.
     */
    private final JSONObject data = new JSONObject();

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public void setDataValue(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return status、message、extraMessage与data组成的JSON字符串
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            // An unset status goes out as 0, which the tests read as success; a null message or
            // extraMessage is left out.
            json.put("status", status);
            json.put("message", message);
            json.put("extraMessage", extraMessage);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
