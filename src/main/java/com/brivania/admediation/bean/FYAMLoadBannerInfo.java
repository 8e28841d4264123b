/*
 * Adds the horizontal and vertical banner positions that loadBanner takes to the placement model;
 * the tests pass values such as "center" and "bottom".
 */
package com.brivania.admediation.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载Banner的model：广告位与展示位置
 */
public class FYAMLoadBannerInfo extends FYAMInfo {

    private String horizontalPosition;
    private String verticalPosition;

    public String getHorizontalPosition() {
        return horizontalPosition;
    }

    public void setHorizontalPosition(String horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public String getVerticalPosition() {
        return verticalPosition;
    }

    public void setVerticalPosition(String verticalPosition) {
        this.verticalPosition = verticalPosition;
    }

    @Override
    protected JSONObject toJSONObject() {
        // Builds on the parent's object, so getParams gives placementId, horizontalPosition and
        // verticalPosition together; a position left null is dropped from the object.
        JSONObject params = super.toJSONObject();
        try {
            params.put("horizontalPosition", horizontalPosition);
            params.put("verticalPosition", verticalPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
