/*
 * Carries the game version given to doInit; a version of 1.0.0 gives {"gameVersion":"1.0.0"}, and
 * an unset version gives {}.
 */
package com.brivania.admediation.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化传递的数据model
 */
public class FYAMInitInfo {

    private String gameVersion;

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /**
     * @return 字段的JSON字符串
     */
    public String getParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("gameVersion", gameVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}
