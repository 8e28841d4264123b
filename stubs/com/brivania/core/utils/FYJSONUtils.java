// Stand-in for the maker's core library (com.brivania.core), which is not to be had here.
package com.brivania.core.utils;

import org.json.JSONObject;

public class FYJSONUtils {

    /**
     * @return the parsed object, or null for text that is not a JSON object
     */
    public static JSONObject jsonToJSONObject(String json) {
        if (FYStringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static String jsonObjectToJSON(JSONObject jsonObject) {
        return jsonObject == null ? "" : jsonObject.toString();
    }
}
