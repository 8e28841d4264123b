/*
 * Fetches ad-group configuration from the server through a lazily created singleton and keeps each
 * returned entry in a map keyed by its gp_id. getServerConfig sends signed parameters. Its
 * response handler either fills the map and calls onComplete, or records a failure and hands off
 * to getNetConfig, which schedules getServerConfig again after requestDelay seconds or gives up
 * with onFailed. failureCount and requestDelay are shared across these calls and are reset only
 * after a successful load.
 */
package com.brivania.admediation.manager;

import android.os.Handler;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FYAMServerConfigManager {

    private static FYAMServerConfigManager instance;

    public Map getMap() {
        return dataMap;
    }

    public void setMap(Map dataMap) {
        this.dataMap = dataMap;
    }

    /**
     * Holds one JSONObject per non-empty gp_id; it is never cleared here, so each later load adds
     * to or overwrites entries from earlier ones.
     */
    private Map dataMap;

    private FYVolley volley;

    // 失败次数
    private int failureCount;
    // 请求时间间隔
    private int requestDelay = 2;

    public interface FYHttpCallback {
        void onComplete();

        void onFailed();
    }

    private FYAMServerConfigManager() {
        volley = new FYVolley(0);
        dataMap = new HashMap();
    }

    public static FYAMServerConfigManager getInstance() {
        if (instance == null) {
            instance = new FYAMServerConfigManager();
        }

        return instance;
    }

    public void getServerConfig(final FYHttpCallback callback) {
        String url = FYADURLManager.getInstance().getBaseURL();

        String uuid = FYStringUtils.getRandomUUID();
        // The nonce is the first 8 characters of a fresh random UUID, so every attempt, retries
        // included, signs with a different nonce.
        String randomUUIDStr = uuid.substring(0, 8);

        Map params = new HashMap();
        params.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        params.put("sign_type", "md5");
        params.put("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
        params.put("sign_nonce", randomUUIDStr);
        params.put("sign_version", "1.0");

        // The signature covers only the five parameters above; "sign" is added afterwards so it is
        // not part of its own input.
        String sign = FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        params.put("sign", sign);

        volley.setHttpMethod(0);
        volley.request(url, params, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connect, String msg, Map headers) {
                if (connect) {
                    if (FYStringUtils.isEmpty(msg)) {
                        increaseRequestDelay();
                        getNetConfig(callback);
                    } else {
                        JSONObject model = FYJSONUtils.jsonToJSONObject(msg);
                        if (null == model) {
                            increaseRequestDelay();
                            getNetConfig(callback);

                            return;
                        }

                        JSONObject data = model.optJSONObject("data");
                        // optInt yields 0 when "status" is absent, so a response without a status
                        // is treated like status 0.
                        String status = String.valueOf(model.optInt("status"));
                        if (null == data) {
                            increaseRequestDelay();
                            getNetConfig(callback);

                            return;
                        }

                        if ("0".equals(status)) {
                            JSONArray dataArr = data.optJSONArray("list");

                            // A missing "list" counts as a failure, but an empty list still
                            // succeeds with nothing stored.
                            if (null != dataArr) {
                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject dataJson = dataArr.optJSONObject(i);
                                    if (null != dataJson) {
                                        String gpId = dataJson.optString("gp_id");
                                        if (!FYStringUtils.isEmpty(gpId)) {
                                            // If one list repeats a gp_id, the last entry with
                                            // that id is the one kept.
                                            dataMap.put(gpId, dataJson);
                                        }
                                    }
                                }

                                resetRequestDelay();
                                callback.onComplete();
                            } else {
                                increaseRequestDelay();
                                getNetConfig(callback);
                            }
                        } else {
                            increaseRequestDelay();
                            getNetConfig(callback);
                        }
                    }
                } else {
                    increaseRequestDelay();
                    getNetConfig(callback);
                }
            }
        });
    }

    // 增失败次数
    private void increaseRequestDelay() {
        failureCount++;
        requestDelay = delayFromFailureCount(failureCount);
    }

    // 重置失败次数
    private void resetRequestDelay() {
        failureCount = 0;
        requestDelay = 2;
    }

    private void getNetConfig(final FYHttpCallback callback) {
        // The check runs after the increment, so the 11th consecutive failure ends with onFailed;
        // counting the first try, that is at most 11 requests.
        if (failureCount > 10) {
            // 直接返失败
            callback.onFailed();
        } else {
            // A Handler built without a Looper binds to the calling thread's Looper, so this must
            // run on a thread that has one, and the retry then runs on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getServerConfig(callback);
                }
            }, requestDelay * 1000);
        }
    }

    // 延迟时间
    private int delayFromFailureCount(int count) {
        // 延迟时间
        int interval = 2;
        // (失败次数减5次，大于0) * 每次递增2秒
        if ((count - 5) > 0) {
            // For example, failures 1 to 6 give 2 seconds, failure 7 gives 4, failure 8 gives 6,
            // and failure 10 gives 10.
            interval = (count - 5) * 2;
        }

        return interval;
    }
}
