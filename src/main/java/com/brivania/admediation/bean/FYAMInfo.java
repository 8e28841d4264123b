/*
 * Holds the placement id named by every load, show and is-loaded call and turns it into a JSON
 * string; subclasses add keys by overriding toJSONObject.
 */
package com.brivania.admediation.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位数据model
 */
public class FYAMInfo {

    private String placementId;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * @return 字段的JSON字符串
     */
    public String getParams() {
        return toJSONObject().toString();
    }

    protected JSONObject toJSONObject() {
        JSONObject params = new JSONObject();
        try {
            // A null id removes the key, so an unset placement serialises as {}.
            params.put("placementId", placementId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
