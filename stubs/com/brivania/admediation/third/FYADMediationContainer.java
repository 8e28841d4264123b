// Stand-in for the ad networks that the real container joins, which are not to be had here: a
// plain ad service that FYADMediation loads by name. A load marks the placement loaded, a show of
// a loaded placement answers that it was shown and clears it; nothing is drawn.
package com.brivania.admediation.third;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brivania.admediation.FYADMediation;
import com.brivania.admediation.bean.FYAMInfo;
import com.brivania.admediation.bean.FYAMInitInfo;
import com.brivania.admediation.bean.FYAMLoadBannerInfo;
import com.brivania.admediation.bean.FYAMResponse;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FYADMediationContainer implements FYADMediation.FYADMediationContainerProtocol {

    private static final String TAG = "FYADMediationContainer";
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_FAILED = 1;

    private FYADMediation.FYADMediationContainerCallback callback;
    /** "reward:id", "banner:id" and "interstitial:id" for each loaded placement. */
    private final Set<String> loaded = new HashSet<>();

    public FYADMediationContainer() {
    }

    private static FYAMResponse response(int status, String message, String placementId, String event) {
        FYAMResponse response = new FYAMResponse();
        response.setStatus(status);
        response.setMessage(message);
        response.setDataValue("placement_id", placementId);
        response.setDataValue("event", event);
        return response;
    }

    private FYAMResponse load(String type, FYAMInfo info) {
        loaded.add(type + ":" + info.getPlacementId());
        return response(STATUS_SUCCESS, "加载成功", info.getPlacementId(), "load");
    }

    private FYAMResponse show(String type, FYAMInfo info) {
        if (loaded.remove(type + ":" + info.getPlacementId())) {
            return response(STATUS_SUCCESS, "展示成功", info.getPlacementId(), "show");
        }
        return response(STATUS_FAILED, "广告未加载", info.getPlacementId(), "show");
    }

    private String isLoad(String type, FYAMInfo info) {
        return loaded.contains(type + ":" + info.getPlacementId()) ? "1" : "0";
    }

    @Override
    public void setCallback(FYADMediation.FYADMediationContainerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setDev(boolean isDev) {
        Log.d(TAG, "setDev " + isDev);
    }

    @Override
    public void setDevURLMap(Map devURLMap) {
        Log.d(TAG, "setDevURLMap " + devURLMap);
    }

    @Override
    public void doInit(FYAMInitInfo initInfo) {
        FYAMResponse response = new FYAMResponse();
        response.setStatus(STATUS_SUCCESS);
        response.setMessage("初始化成功");
        response.setDataValue("params", initInfo.getParams());
        callback.fyamInitCallback(response);
    }

    @Override
    public void loadReward(FYAMInfo info) {
        callback.fyamRewardCallback(load("reward", info));
    }

    @Override
    public void showReward(FYAMInfo info) {
        boolean rewarded = isLoad("reward", info).equals("1");
        callback.fyamRewardCallback(show("reward", info));
        if (rewarded) {
            callback.fyamRewardCallback(response(STATUS_SUCCESS, "奖励发放", info.getPlacementId(), "reward"));
        }
    }

    @Override
    public String isRewardLoad(FYAMInfo info) {
        return isLoad("reward", info);
    }

    @Override
    public void loadBanner(FYAMLoadBannerInfo info) {
        FYAMResponse response = load("banner", info);
        response.setDataValue("horizontalPosition", info.getHorizontalPosition());
        response.setDataValue("verticalPosition", info.getVerticalPosition());
        callback.fyamBannerCallback(response);
    }

    @Override
    public void showBanner(FYAMInfo info) {
        callback.fyamBannerCallback(show("banner", info));
    }

    @Override
    public String isBannerLoad(FYAMInfo info) {
        return isLoad("banner", info);
    }

    @Override
    public void loadInterstitial(FYAMInfo info) {
        callback.fyamInterstitialCallback(load("interstitial", info));
    }

    @Override
    public void showInterstitial(FYAMInfo info) {
        callback.fyamInterstitialCallback(show("interstitial", info));
    }

    @Override
    public String isInterstitialLoad(FYAMInfo info) {
        return isLoad("interstitial", info);
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onResumed() {
        Log.d(TAG, "onResumed");
    }

    @Override
    public void onPaused() {
        Log.d(TAG, "onPaused");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + intent);
    }

    @Override
    public void onNewIntent(Intent data) {
        Log.d(TAG, "onNewIntent " + data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    @Override
    public void doApplicationOnCreate() {
        Log.d(TAG, "doApplicationOnCreate");
    }

    @Override
    public void doApplicationAttachBaseContext(Context base) {
        Log.d(TAG, "doApplicationAttachBaseContext " + base);
    }
}
