/*
 * Routes ad requests for reward, banner and interstitial placements, and host lifecycle events,
 * from the game to a container object that is loaded by reflection. Each public ad call checks its
 * input, reports a trace record, logs to the debugger, and, for loads and shows, hands the work to
 * the container on the UI thread of the top activity. Results come back through
 * mContainerCallback, which traces and logs each one and then forwards it to the listener saved by
 * doInit. doInit must run first: it stores that listener and fetches the server config that
 * loadReward checks placements against. The bridge methods take a function name and a JSON string
 * and map them onto the same calls.
 */
package com.brivania.admediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivania.admediation.bean.FYAMInfo;
import com.brivania.admediation.bean.FYAMInitInfo;
import com.brivania.admediation.bean.FYAMLoadBannerInfo;
import com.brivania.admediation.bean.FYAMResponse;
import com.brivania.admediation.manager.FYAMServerConfigManager;
import com.brivania.core.base.FYAPP;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYCLifecycle;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDMethodInfo;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告聚合SDK底层逻辑层
 *
 */
public class FYADMediation {
    /**
     * 广告聚合SDK名字
     */
    public static final String NAME = "FYADMediation";

    /**
     * Holds the single shared instance. It is created lazily by getInstance and never replaced
     * afterwards.
     */
    private static FYADMediation instance;

    /**
     * The first call runs the private constructor, which loads the container and registers the
     * debugger module. Every later call returns that same object.
     */
    public static FYADMediation getInstance() {
        if (instance == null) {
            instance = new FYADMediation();
        }
        return instance;
    }

    /**
     * Used by bridgeDoInit. name is one of the four callback names, such as "FYAMRewardCallback",
     * and response is the JSON produced by FYAMResponse.toJSON().
     */
    public interface FYADMediationBridgeCallback{
        void callback(String name, String response);
    }

    /**
     * 广告聚合代理者协议，底层逻辑层实现代理实现回调监听操作。
     */
    public interface FYADMediationContainerCallback {
        /**
         * 初始化回调
         * @param response
         */
        void fyamInitCallback(FYAMResponse response);

        /**
         * 激励视频广告回调
         * @param response
         */
        void fyamRewardCallback(FYAMResponse response);

        /**
         * Banner广告回调
         * @param response
         */
        void fyamBannerCallback(FYAMResponse response);

        /**
         * 插屏广告回调
         * @param response
         */
        void fyamInterstitialCallback(FYAMResponse response);
    }

    /**
     * Implemented by the container class that the constructor loads by name. Every ad and
     * lifecycle method here is reached only through the matching method of FYADMediation, which
     * also does the logging around it.
     */
    public interface FYADMediationContainerProtocol {

        /**
         * 设置Container
         * @param callback
         */
        void setCallback(FYADMediationContainerCallback callback);

        //********************************代理协议******************************//

        //********************************设置桥接属性******************************//
        /**
         * 接收是否是dev环境
         * @param isDev
         */
        void setDev(boolean isDev);

        /**
         * 传递url集合
         * @param devURLMap
         */
        void setDevURLMap(Map devURLMap);
        //********************************设置桥接属性******************************//

        /**
         * 初始化
         * @param initInfo 初始化传递的数据model
         */
        void doInit(FYAMInitInfo initInfo);

        /**
         * 加载视频广告
         * @param info
         */
        void loadReward(FYAMInfo info);
        /**
         * 展示视频广告
         * @param info
         */
        void showReward(FYAMInfo info);
        /**
         * 视频广告是否已经加载
         * @param info
         * @return 1已经加载，0未加载
         */
        String isRewardLoad(FYAMInfo info);

        /***
         * 加载广告
         * @param info 加载Banner的Model
         */
        void loadBanner(FYAMLoadBannerInfo info);
        /***
         * 展示广告
         * @param info 展示Banner的Model
         */
        void showBanner(FYAMInfo info);
        /***
         * Banner广告是否已经加载
         * @param info 展示Banner的Model
         * @return 1已经加载，0未加载
         */
        String isBannerLoad(FYAMInfo info);

        /**
         * 加载插屏广告
         * @param info Model
         */
        void loadInterstitial(FYAMInfo info);
        /**
         * 展示插屏广告
         * @param info Model
         */
        void showInterstitial(FYAMInfo info);
        /**
         * 插屏广告是否已经加载
         * @param info Model
         * @return 1已经加载，0未加载
         */
        String isInterstitialLoad(FYAMInfo info);

        //********************************生命周期******************************//
        void onCreate();

        /**
         * Each lifecycle hook below is called by the FYADMediation method of the same name, either
         * before or after that method logs the event.
         */
        void onRestart();

        void onStart();

        void onResumed();

        void onPaused();

        void onStop();

        void onDestroy();

        /**
         * Activity结果回调
         * @param requestCode 请求码
         * @param resultCode 结果码
         * @param intent 携带数据信息类
         */
        void onActivityResult(int requestCode, int resultCode, Intent intent);
        /**
         * 新Intent回调
         * @param data
         */
        void onNewIntent(Intent data);

        /**
         * 权限
         * @param requestCode 请求码
         * @param permissions 权限数组
         * @param grantResults 授予权限结果数组，
         *                     每个权限相应的授予结果。应该是PERMISSION_GRANTED或PERMISSION_DENIED。空数组意味着被取消。
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        /**
         * Application生命周期调用
         */
        void doApplicationOnCreate();
        /**
         * Receives the base Context exactly as the host's Application passed it to
         * doApplicationAttachBaseContext.
         */
        void doApplicationAttachBaseContext(Context base);
    }

    /**
     * 广告聚合接口类
     */
    public interface FYAMCallback {
        /**
         * 初始化回调
         * @param response  返回的数据model类
         */
        void fyamInitCallback(FYAMResponse response);

        /**
         * 激励视频广告回调
         * @param response  返回的数据model类
         */
        void fyamRewardCallback(FYAMResponse response);

        /**
         * Banner广告回调
         * @param response  返回的数据model类
         */
        void fyamBannerCallback(FYAMResponse response);

        /**
         * 插屏广告回调
         * @param response  返回的数据model类
         */
        void fyamInterstitialCallback(FYAMResponse response);
    }

    //********************************Container******************************//
    private FYADMediationContainerProtocol mContainer;

    /**
     * Set by doInit, but only after both the listener and initInfo have passed their null checks.
     */
    private FYAMInitInfo initInfo;
    /**
     * Stays null until doInit succeeds its checks. While it is null, every method of
     * mContainerCallback does nothing, so container results and the failure responses built in
     * loadReward are dropped without any trace or log.
     */
    private FYAMCallback mListener;

    /**
     * 代理者回调：上报日志后转发给mListener
     */
    private FYADMediationContainerCallback mContainerCallback =
            new FYADMediationContainerCallback() {
                // Reports trace id 90002 with code "0" whatever the response status is. A config
                // failure from doInit therefore produces extra {"code":"0","message":"初始化失败"}. The
                // trace and the debugger entries are written before the listener runs, so they are
                // recorded even if the listener throws.
                @Override
                public void fyamInitCallback(FYAMResponse response) {
                    if (mListener != null) {

                        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
                        logTraceInfo.setProjectVersion(FYADMediation.VERSION);
                        logTraceInfo.setProject("admediation");
                        logTraceInfo.setDesc("init_callback");
                        logTraceInfo.setId("90002");
                        logTraceInfo.setLevel("1");
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", "0");
                        map.put("message", FYStringUtils.clearNull(response.getMessage()));
                        JSONObject data = new JSONObject(map);
                        logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(data));
                        FYLogTrace.getInstance().report(logTraceInfo);


                        // Passes the full response JSON as params and the response message as both
                        // message and status. sendDebugger on the next line always marks the entry
                        // "success", whatever the response contains.
                        logDebugger("FYAMInitCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), response.getMessage());
                        sendDebugger("FYAMInitCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
                        mListener.fyamInitCallback(response);
                    }
                }

                // Works the same way as the init callback but reports trace id 90005 with desc
                // "reward_callback". It also receives the unknown-placement and disabled-placement
                // responses that loadReward builds itself.
                @Override
                public void fyamRewardCallback(FYAMResponse response) {
                    if (mListener != null) {

                        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
                        logTraceInfo.setProjectVersion(FYADMediation.VERSION);
                        logTraceInfo.setProject("admediation");
                        logTraceInfo.setLevel("1");
                        logTraceInfo.setDesc("reward_callback");
                        logTraceInfo.setId("90005");
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", "0");
                        map.put("message", FYStringUtils.clearNull(response.getMessage()));
                        JSONObject data = new JSONObject(map);
                        logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(data));
                        FYLogTrace.getInstance().report(logTraceInfo);

                        logDebugger("FYAMRewardCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), response.getMessage());
                        sendDebugger("FYAMRewardCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
                        mListener.fyamRewardCallback(response);
                    }
                }

                // Works the same way as the init callback but reports trace id 90009 with desc
                // "banner_callback", and then forwards to fyamBannerCallback.
                @Override
                public void fyamBannerCallback(FYAMResponse response) {
                    if (mListener != null) {

                        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
                        logTraceInfo.setProjectVersion(FYADMediation.VERSION);
                        logTraceInfo.setProject("admediation");
                        logTraceInfo.setLevel("1");
                        logTraceInfo.setDesc("banner_callback");
                        logTraceInfo.setId("90009");
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", "0");
                        map.put("message", FYStringUtils.clearNull(response.getMessage()));
                        JSONObject data = new JSONObject(map);
                        logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(data));
                        FYLogTrace.getInstance().report(logTraceInfo);

                        logDebugger("FYAMBannerCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), response.getMessage());
                        sendDebugger("FYAMBannerCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
                        mListener.fyamBannerCallback(response);
                    }
                }

                // Works the same way as the init callback but reports trace id 90013 with desc
                // "Interstitial_callback", which is spelled exactly as the trace backend receives
                // it.
                @Override
                public void fyamInterstitialCallback(FYAMResponse response) {
                    if (mListener != null) {

                        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
                        logTraceInfo.setProjectVersion(FYADMediation.VERSION);
                        logTraceInfo.setProject("admediation");
                        logTraceInfo.setLevel("1");
                        logTraceInfo.setDesc("Interstitial_callback");
                        logTraceInfo.setId("90013");
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", "0");
                        map.put("message", FYStringUtils.clearNull(response.getMessage()));
                        JSONObject data = new JSONObject(map);
                        logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(data));
                        FYLogTrace.getInstance().report(logTraceInfo);

                        logDebugger("FYAMInterstitialCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), response.getMessage());
                        sendDebugger("FYAMInterstitialCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
                        mListener.fyamInterstitialCallback(response);
                    }
                }
            };

    /**
     * Runs once, from getInstance. The steps are: create the container, connect it to
     * mContainerCallback, take the debugger singleton, then register the method table that uses
     * that debugger.
     */
    private FYADMediation() {
        try {
            // The container is looked up by its fully qualified name at run time, so this module
            // compiles without it. The class must implement FYADMediationContainerProtocol and
            // have an accessible no-argument constructor for newInstance. A missing class, a
            // failed constructor or a failed cast all land in the catch block and leave mContainer
            // null.
            Class<?> containerClass = Class.forName("com.brivania.admediation.third.FYADMediationContainer");
            if (containerClass == null) {
                FYLog.e("FYADMediationContainer not found");
            } else {
                mContainer = (FYADMediationContainerProtocol) containerClass.newInstance();
            }

        }catch (Exception e) {
            FYLog.e("FYADMediationContainer not found");
            e.printStackTrace();
        }

        // The callback is wired only when a container was created. setCallback is the single route
        // by which container results reach mContainerCallback and, from there, the listener.
        if (mContainer == null) {
            FYLog.e("FYADMediationContainer init fail");
        } else {
            mContainer.setCallback(mContainerCallback);
        }

        // This must be assigned before registerDebugerModule and before any sendDebugger call,
        // because both of them use mDebugger directly.
        mDebugger = FYDebugger.getInstance();

        registerDebugerModule();
    }
    //********************************Container******************************//

    //********************************接口调用******************************//

    /**
     * 初始化调用
     * @param initInfo
     * @param listener
     */
    public void doInit(final FYAMInitInfo initInfo, FYAMCallback listener) {

        //server config
        String method = "doInit";
        // With no listener there is nobody to tell. The failure goes only to the debugger, the log
        // and a level 2 trace with code "1", and mListener and initInfo keep their old values. The
        // response built here exists only to supply the message text.
        if (listener == null) {
            FYAMResponse response = createResponse(210102, "listener 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "失败");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "失败");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("init");
            logTraceInfo.setId("90001");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("message", "初始化失败");
            errorMap.put("errorMessage", "listener 不能为空");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }

        // The checks run in a fixed order, listener first and then initInfo. A call where both are
        // null reports only the listener failure.
        if (initInfo == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "失败");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(),"失败");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("init");
            logTraceInfo.setId("90001");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("message", "初始化失败");
            errorMap.put("errorMessage", "initInfo不能为空");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);
            return;
        }

        // The listener is stored before the config request starts, so the onFailed path and any
        // later container callbacks already have someone to forward to.
        this.mListener = listener;

        this.initInfo = initInfo;

        // The container's own doInit runs only after the server config request reports completion.
        // That config is also the map loadReward later checks placement ids against. On failure, a
        // response with status 210102 is sent through mContainerCallback, so it is traced and
        // reaches the listener like a container result.
        FYAMServerConfigManager.getInstance().getServerConfig(new FYAMServerConfigManager.FYHttpCallback() {
            @Override
            public void onComplete() {

                // runOnUiThread runs the task at once when called on the UI thread and posts it
                // otherwise. The container's initialisation therefore always happens on the main
                // thread of whichever activity is on top when the config completes.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mContainer.doInit(initInfo);
                    }
                });

            }

            @Override
            public void onFailed() {

                FYAMResponse response = new FYAMResponse();
                response.setMessage("初始化失败");
                response.setStatus(210102);

                // The failure is routed through the container callback rather than straight to
                // mListener, so it gets the same 90002 trace and debugger entries as a real init
                // result.
                mContainerCallback.fyamInitCallback(response);
            }
        });

        // This level 1 trace is reported as soon as the config request has been started. It does
        // not wait for the request to succeed.
        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("init");
        logTraceInfo.setId("90001");
        FYLogTrace.getInstance().report(logTraceInfo);

        // Registers this module's VERSION with the debugger, under the language "Android(Java)",
        // on each doInit call that passes the null checks.
        FYDRegistVersionInfo moduleInfo = new FYDRegistVersionInfo();
        moduleInfo.setModule("admediation");
        moduleInfo.setVerSion(VERSION);
        moduleInfo.setLanguage("Android(Java)");
        FYDebugger.getInstance().registVersion(moduleInfo);

        sendDebugger(method, initInfo.getParams(),"", "success", "成功");
        logDebugger(method, "", "", "成功");
    }

    /***
     * 加载激励视频广告
     * @param info
     */
    public void loadReward(FYAMInfo info) {

        // Unlike the other ad calls, reward loads are checked against the server config before
        // they reach the container. A null info is only logged and traced; no callback is made.
        String method = "loadReward";
        if (info == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "initInfo 不能为空");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "initInfo 不能为空");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("load_reward");
            logTraceInfo.setId("90003");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("message", "初始化失败");
            errorMap.put("errorMessage", "initInfo不能为空");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);

            return;
        }

        // The map is keyed by placement id, and each value is cast to JSONObject. Its contents
        // come from FYAMServerConfigManager, the same manager doInit asked to fetch the config.
        Map map = FYAMServerConfigManager.getInstance().getMap();
        JSONObject data = (JSONObject) map.get(info.getPlacementId());

        // An unknown placement is answered through mContainerCallback with status 210206 and the
        // placement id in the response data, so the listener hears about it. The trace for this
        // case uses level 1 with code "1".
        if (data == null) {
            FYAMResponse response = new FYAMResponse();
            response.setMessage("星云平台未找到匹配的广告ID");
            response.setDataValue("placement_id", info.getPlacementId());
            response.setStatus(210206);
            mContainerCallback.fyamRewardCallback(response);

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("1");
            logTraceInfo.setDesc("load_reward");
            logTraceInfo.setId("90003");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("message", "loadReward失败");
            errorMap.put("errorMessage", "星云平台未找到匹配的广告ID");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);

            sendDebugger(method, info.getParams(), "星云平台未找到匹配的广告ID", "false", "星云平台未找到匹配的广告ID");
            logDebugger(method, info.getParams(), "星云平台未找到匹配的广告ID", "星云平台未找到匹配的广告ID");
            return;
        } else {
            // optString returns "" for a missing key, so only an exact "1" lets the load proceed.
            // For example, status "1" loads the ad, while "0", "2" or a missing status takes the
            // disabled branch.
            String status = data.optString("status");

            if ("1".equals(status)) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContainer.loadReward(info);
                    }
                });

            } else {
                // This uses the same status 210206 as the unknown id case, and only the message
                // tells them apart.
                FYAMResponse response = new FYAMResponse();
                // This branch returns before the load trace and debugger entries further down. The
                // only record it leaves is the 90005 trace written by the reward callback, and
                // that only when a listener is set.
                response.setMessage("星云平台广告位停用");
                response.setDataValue("placement_id", info.getPlacementId());
                response.setStatus(210206);
                mContainerCallback.fyamRewardCallback(response);
                return;
            }
        }

        // Reached only when the placement's status is "1" and the container load has been handed
        // to the UI thread.
        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("load_reward");
        logTraceInfo.setId("90003");
        FYLogTrace.getInstance().report(logTraceInfo);

        sendDebugger(method, info.getParams(), "", "success", "成功");
        logDebugger(method, info.getParams(), "", "成功");
    }

    /**
     * 展示激励视频广告
     * @param info
     */
    public void showReward(FYAMInfo info) {

        // No server config check is made here; any non-null info goes straight to the container.
        // The null-input trace uses level 2 and has no "message" key, unlike the one in
        // loadReward.
        String method = "showReward";
        if (info == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "initInfo 不能为空");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "initInfo 不能为空");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("show_reward");
            logTraceInfo.setId("90004");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("errorMessage", "initInfo 不能为空");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);

            return;
        }

        // The show is handed off before the trace is reported. When called on the UI thread,
        // runOnUiThread runs the task immediately, so the show can happen before its trace is
        // written.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.showReward(info);
            }
        });

        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("show_reward");
        logTraceInfo.setId("90004");
        // Here extra holds the bare placement id rather than a JSON object.
        logTraceInfo.setExtra(info.getPlacementId());
        FYLogTrace.getInstance().report(logTraceInfo);

        sendDebugger(method, info.getParams(), "", "success", "成功");
        logDebugger(method, info.getParams(), "", "成功");
    }

    /**
     * 激励视频广告是否已加载
     * @param info
     * @return
     */
    public String isRewardLoad(FYAMInfo info) {

        // Returns "0" for a null info, which is the same answer as "not loaded", so a caller
        // cannot tell bad input from an unloaded ad.
        String method = "isRewardLoad";
        if (info == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "initInfo 不能为空");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "initInfo 不能为空");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("is_reward_load");
            logTraceInfo.setId("90006");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("errorMessage", "initInfo 不能为空");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);

            return "0";
        }

        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("is_reward_load");
        logTraceInfo.setId("90006");
        logTraceInfo.setExtra(info.getPlacementId());
        FYLogTrace.getInstance().report(logTraceInfo);

        sendDebugger(method, info.getParams(), "", "success", "成功");
        logDebugger(method, info.getParams(), "","成功");
        // Queried on the caller's thread, not posted to the UI thread, because the answer has to
        // be returned synchronously. The protocol says the container returns "1" when loaded and
        // "0" when not.
        return mContainer.isRewardLoad(info);
    }

    /**
     * 加载Banner广告
     * @param info
     */
    public void loadBanner(final FYAMLoadBannerInfo info) {

        // Takes the banner-specific info, which also carries horizontal and vertical positions. No
        // server config check is made. The trace is reported before the load is handed to the UI
        // thread.
        String method = "loadBanner";
        if (info == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "initInfo 不能为空");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "initInfo 不能为空");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("load_banner");
            logTraceInfo.setId("90007");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("errorMessage", "initInfo 不能为空");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);

            return;
        }

        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("load_banner");
        logTraceInfo.setId("90007");
        // extra is the literal prefix "params:" followed by info.getParams(). If that value is
        // null, string concatenation makes the result "params:null".
        logTraceInfo.setExtra("params:" + info.getParams());
        FYLogTrace.getInstance().report(logTraceInfo);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.loadBanner(info);
            }
        });

        sendDebugger(method, info.getParams(), "", "success", "成功");
        logDebugger(method, info.getParams(), "", "成功");
    }

    /**
     * 展示Banner广告
     * @param info
     */
    public void showBanner(final FYAMInfo info) {

        // Shows a banner for the given placement with no server config check. The trace is
        // reported before the UI-thread hand-off, unlike showReward, which reports afterwards.
        String method = "showBanner";
        if (info == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "initInfo 不能为空");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "initInfo 不能为空");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("show_banner");
            logTraceInfo.setId("90008");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("errorMessage", "initInfo 不能为空");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);

            return;
        }

        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("show_banner");
        logTraceInfo.setId("90008");
        // extra takes the form "placementId:<id>". With an id of p1, for example, the trace extra
        // is "placementId:p1".
        logTraceInfo.setExtra("placementId:" + info.getPlacementId());
        FYLogTrace.getInstance().report(logTraceInfo);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.showBanner(info);
            }
        });

        sendDebugger(method, info.getParams(), "", "success", "成功");
        logDebugger(method, info.getParams(), "", "成功");
    }

    /**
     * Banner广告是否已加载
     * @param info
     * @return
     */
    public String isBannerLoad(final FYAMInfo info) {

        // Returns "0" for a null info. That case is traced at level "1", the same level as the
        // success trace below.
        String method = "isBannerLoad";
        if (info == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "initInfo 不能为空");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "initInfo 不能为空");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("1");
            logTraceInfo.setDesc("is_banner_load");
            logTraceInfo.setId("90010");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("errorMessage", "initInfo 不能为空");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);

            return "0";
        }

        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("is_banner_load");
        logTraceInfo.setId("90010");
        logTraceInfo.setExtra("placementId:" + info.getPlacementId());
        FYLogTrace.getInstance().report(logTraceInfo);

        sendDebugger(method, info.getParams(), "", "success", "成功");
        logDebugger(method, info.getParams(), "", "成功");

        // Runs synchronously on the caller's thread, and its "1" or "0" is returned unchanged,
        // both to direct callers and through bridgeCallFunc.
        return mContainer.isBannerLoad(info);
    }

    /**
     * 加载插屏广告
     * @param info
     */
    public void loadInterstitial(final FYAMInfo info) {

        // Here the debugger entries come before the trace, and both come after the load has been
        // handed to the UI thread. No server config check is made.
        String method = "loadInterstitial";
        if (info == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "initInfo 不能为空");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "initInfo 不能为空");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("load_interstitial");
            logTraceInfo.setId("90011");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("errorMessage", "initInfo 不能为空");
            errorMap.put("code", "1");
            JSONObject errorDataJson = new JSONObject(errorMap);
            logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(errorDataJson));
            FYLogTrace.getInstance().report(logTraceInfo);

            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.loadInterstitial(info);
            }
        });

        sendDebugger(method, info.getParams(), "", "success", "成功");
        logDebugger(method, info.getParams(), "", "成功");

        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("load_interstitial");
        logTraceInfo.setId("90011");
        logTraceInfo.setExtra("placementId:" + info.getPlacementId());
        FYLogTrace.getInstance().report(logTraceInfo);
    }

    /**
     * 展示插屏广告
     * @param info
     */
    public void showInterstitial(final FYAMInfo info) {

        // The null-input trace puts the plain message text in extra rather than a JSON object.
        String method = "showInterstitial";
        if (info == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "initInfo 不能为空");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "initInfo 不能为空");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("show_interstitial");
            logTraceInfo.setId("90012");
            logTraceInfo.setExtra("initInfo 不能为空");
            FYLogTrace.getInstance().report(logTraceInfo);

            return;
        }

        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("show_interstitial");
        logTraceInfo.setId("90012");
        // extra is the bare placement id, as in showReward, not the "placementId:" form that the
        // banner calls use.
        logTraceInfo.setExtra(info.getPlacementId());
        FYLogTrace.getInstance().report(logTraceInfo);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.showInterstitial(info);
            }
        });

        sendDebugger(method, info.getParams(), "", "success", "成功");
        logDebugger(method, info.getParams(), "", "成功");
    }

    /**
     * 插屏广告是否已加载
     * @param info
     * @return
     */
    public String isInterstitialLoad(final FYAMInfo info) {

        // Returns "0" for a null info. The trace desc "is_Interstitial_load" is sent exactly as
        // written.
        String method = "isInterstitialLoad";
        if (info == null) {
            FYAMResponse response = createResponse(210102, "initInfo 不能为空");

            sendDebugger(method, "", response.getExtraMessage(), "false", "initInfo 不能为空");
            logDebugger(method, FYStringUtils.clearNull(response.toJSON()), response.getExtraMessage(), "initInfo 不能为空");

            FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setProject("admediation");
            logTraceInfo.setLevel("2");
            logTraceInfo.setDesc("is_Interstitial_load");
            logTraceInfo.setId("90014");
            logTraceInfo.setExtra("initInfo 不能为空");
            FYLogTrace.getInstance().report(logTraceInfo);

            return "0";
        }

        FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
        logTraceInfo.setProjectVersion(VERSION);
        logTraceInfo.setProject("admediation");
        logTraceInfo.setLevel("1");
        logTraceInfo.setDesc("is_Interstitial_load");
        logTraceInfo.setId("90014");
        logTraceInfo.setExtra(info.getPlacementId());
        FYLogTrace.getInstance().report(logTraceInfo);

        sendDebugger(method, info.getParams(), "", "success", "成功");
        logDebugger(method, info.getParams(), "", "成功");

        // Like the other load queries, this runs on the caller's thread and returns the
        // container's string unchanged.
        return mContainer.isInterstitialLoad(info);
    }

    /**
     * Unity桥接方式
     * @param funcName
     * @param infoJson
     * @return
     */
    public String bridgeCallFunc(final String funcName, final String infoJson) {
        // Dispatches a string-named call to the typed methods above. An empty funcName, an unknown
        // funcName, and every call that returns nothing all give back "". Only the three load
        // queries return a real value, which is the container's "1" or "0".
        if (FYStringUtils.isEmpty(funcName)) {
            logDebuggerUnity("bridgeCallFunc", "funcName 不能为空", "");
            return "";
        }

        // Initialisation needs a callback object, which a name-and-JSON call cannot carry, so this
        // branch only logs and points the caller to bridgeDoInit.
        if ("doInit".equals(funcName)) {
            logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>use bridgeDoInit", "");
        } else if ("loadReward".equals(funcName)) {
            // For every ad branch, a missing or unparsable infoJson makes getBridgeInfo log the
            // problem and return null, and the call ends with "" and nothing dispatched.
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }

            FYAMInfo info = new FYAMInfo();
            // optString turns a missing "placementId" into "", so a payload such as {} still
            // reaches loadReward, with an empty placement id that will not be found in the config
            // map.
            info.setPlacementId(infoObj.optString("placementId"));
            loadReward(info);
        } else if ("showReward".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }

            FYAMInfo info = new FYAMInfo();
            info.setPlacementId(infoObj.optString("placementId"));
            showReward(info);
        } else if ("isRewardLoad".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }

            FYAMInfo info = new FYAMInfo();
            info.setPlacementId(infoObj.optString("placementId"));
            // Example: funcName "isRewardLoad" with infoJson {"placementId":"p1"} builds an
            // FYAMInfo for p1, and whatever isRewardLoad returns, "1" or "0", is passed back to
            // the bridge caller.
            return isRewardLoad(info);
        } else if ("loadBanner".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }

            FYAMLoadBannerInfo info = new FYAMLoadBannerInfo();
            info.setPlacementId(infoObj.optString("placementId"));
            // Both positions are copied as raw strings. A missing key becomes "", and it is up to
            // the container to decide what an empty position means.
            info.setHorizontalPosition(infoObj.optString("horizontalPosition"));
            info.setVerticalPosition(infoObj.optString("verticalPosition"));
            loadBanner(info);
        } else if ("showBanner".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }

            FYAMInfo info = new FYAMInfo();
            info.setPlacementId(infoObj.optString("placementId"));
            showBanner(info);
        } else if ("isBannerLoad".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }

            FYAMInfo info = new FYAMInfo();
            info.setPlacementId(infoObj.optString("placementId"));
            return isBannerLoad(info);
        } else if ("loadInterstitial".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }

            FYAMInfo info = new FYAMInfo();
            info.setPlacementId(infoObj.optString("placementId"));
            loadInterstitial(info);
        } else if ("showInterstitial".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }

            FYAMInfo info = new FYAMInfo();
            info.setPlacementId(infoObj.optString("placementId"));
            showInterstitial(info);
        } else if ("isInterstitialLoad".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }

            FYAMInfo info = new FYAMInfo();
            info.setPlacementId(infoObj.optString("placementId"));
            return isInterstitialLoad(info);
        } else if ("registVersion".equals(funcName)) {
            if (FYStringUtils.isEmpty(infoJson)) {
                logDebuggerUnity("registVersion", "infoJson 不能为空", "");
                return "";
            }

            // Unlike getBridgeInfo, this path reports bad input through logDebuggerUnity, so the
            // problem appears only in the debug log and not in the debugger panel.
            JSONObject infoObj = FYJSONUtils.jsonToJSONObject(infoJson);
            if (infoObj == null) {
                logDebuggerUnity("registVersion", "infoJson 格式错误", "");
                return "";
            }

            String module = infoObj.optString("module");
            if (FYStringUtils.isEmpty(module)) {
                module = "admediation";
            }
            String version = infoObj.optString("version");

            String language = infoObj.optString("language");

            FYDRegistVersionInfo registVersionInfo = new FYDRegistVersionInfo();
            registVersionInfo.setModule(module);
            registVersionInfo.setVerSion(version);
            registVersionInfo.setLanguage(language);

            FYDebugger.getInstance().registVersion(registVersionInfo);
        }

        return "";
    }

    /**
     * Returns the parsed payload, or null when infoJson is empty or FYJSONUtils cannot parse it.
     * Both failures are logged to the debugger with the function name prefixed, for example
     * "funcName:showBanner>>infoJson 格式错误".
     */
    private JSONObject getBridgeInfo(String funcName, String infoJson) {

        if (FYStringUtils.isEmpty(infoJson)) {
            logDebugger("bridgeCallFunc","funcName:" + funcName + ">>infoJson 不能为空", "", "false");
            return null;
        }

        JSONObject infoObj = FYJSONUtils.jsonToJSONObject(infoJson);
        if (infoObj == null) {
            logDebugger("bridgeCallFunc","funcName:" + funcName + ">>infoJson 格式错误", "", "false");
            return null;
        }

        return infoObj;
    }

    /**
     * Unity桥接方式
     * @param infoJson
     * @param bridgeCallback
     * @return
     */
    public String bridgeDoInit(String infoJson, final FYADMediationBridgeCallback bridgeCallback) {
        // Validates in this order: callback, then presence of the JSON, then that it parses. Each
        // failure returns "" and is written only to the debug log; the bridge callback is never
        // invoked for these failures.
        if (bridgeCallback == null ) {
            logDebuggerUnity("bridgeDoInit", "bridgeCallback 不能为空", "");
            return "";
        }

        if (FYStringUtils.isEmpty(infoJson)) {
            logDebuggerUnity("bridgeDoInit", "infoJson 不能为空", "");
            return "";
        }

        JSONObject infoObj = FYJSONUtils.jsonToJSONObject(infoJson);
        if (infoObj == null) {
            logDebuggerUnity("bridgeDoInit", "infoJson 格式错误", "");
            return "";
        }

        // Only "gameVersion" is read from the payload; any other keys in infoJson are ignored
        // here.
        FYAMInitInfo initInfo = new FYAMInitInfo();
        initInfo.setGameVersion(infoObj.optString("gameVersion", ""));

        // Adapts the typed listener to the string bridge. Each result is forwarded under the same
        // callback name used for it in the debugger table, together with its JSON form. For
        // example, a reward result arrives as ("FYAMRewardCallback", response.toJSON()).
        doInit(initInfo, new FYAMCallback() {
            @Override
            public void fyamInitCallback(FYAMResponse response) {
                bridgeCallback.callback("FYAMInitCallback", response.toJSON());
            }

            @Override
            public void fyamRewardCallback(FYAMResponse response) {
                bridgeCallback.callback("FYAMRewardCallback", response.toJSON());
            }

            @Override
            public void fyamBannerCallback(FYAMResponse response) {
                bridgeCallback.callback("FYAMBannerCallback", response.toJSON());
            }

            @Override
            public void fyamInterstitialCallback(FYAMResponse response) {
                bridgeCallback.callback("FYAMInterstitialCallback", response.toJSON());
            }
        });

        // Always returns ""; the initialisation result reaches the caller later through
        // bridgeCallback.
        return "";
    }
    //********************************接口调用******************************//

    //********************************生命周期******************************//

    public void onCreate() {

        // The container is called first, then the event is logged, then the name of the last
        // lifecycle method is recorded in FYCLifecycle.
        mContainer.onCreate();

        String method = "onCreate";
        logDebugger(method, "", "", "成功");
        FYCLifecycle.getInstance().setFunName("onCreate");
    }

    public void onRestart() {
        mContainer.onRestart();

        String method = "onRestart";
        logDebugger(method, "", "","成功");
        FYCLifecycle.getInstance().setFunName("onRestart");
    }

    public void onStart() {

        mContainer.onStart();

        String method = "onStart";
        logDebugger(method, "", "", "成功");
        FYCLifecycle.getInstance().setFunName("onStart");
        // onStart clears the background flag and onStop sets it, so FYCLifecycle reflects whether
        // the activity is currently visible.
        FYCLifecycle.getInstance().setIsBackground(false);
    }

    public void onResumed() {
        mContainer.onResumed();

        String method = "onResumed";
        logDebugger(method, "", "", "成功");
        FYCLifecycle.getInstance().setFunName("onResumed");
    }

    public void onPaused() {

        mContainer.onPaused();

        String method = "onPaused";
        logDebugger(method, "", "", "成功");
        FYCLifecycle.getInstance().setFunName("onPaused");
    }

    public void onStop() {

        // Marks the app as in the background after the container has handled the stop.
        mContainer.onStop();

        String method = "onStop";
        logDebugger(method, "", "", "成功");
        FYCLifecycle.getInstance().setFunName("onStop");
        FYCLifecycle.getInstance().setIsBackground(true);
    }

    public void onDestroy() {
        String method = "onDestroy";
        // Unlike onCreate and onStart, this logs before forwarding, so the destroy entry is
        // recorded even if the container's onDestroy throws.
        logDebugger(method, "", "", "成功");

        mContainer.onDestroy();

        FYCLifecycle.getInstance().setFunName("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String method = "onActivityResult";
        logDebugger(method, "", "","成功");
        // The request code, result code and Intent are passed to the container unchanged; nothing
        // here inspects them.
        mContainer.onActivityResult(requestCode, resultCode, data);
        FYCLifecycle.getInstance().setFunName("onActivityResult");
    }

    public void onNewIntent(Intent intent) {

        String method = "onNewIntent";
        logDebugger(method, "", "", "成功");
        mContainer.onNewIntent(intent);

        FYCLifecycle.getInstance().setFunName("onNewIntent");
    }

    /**
     * The permission arrays go to the container as received. The protocol notes that an empty
     * grantResults array means the request was cancelled.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        String method = "onRequestPermissionsResult";
        logDebugger(method, "", "","成功");

        mContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FYCLifecycle.getInstance().setFunName("onRequestPermissionsResult");
    }

    /**
     * The Application-level hooks only forward to the container. They write no debugger log and
     * record nothing in FYCLifecycle.
     */
    public void doApplicationOnCreate() {
        mContainer.doApplicationOnCreate();
    }
    public void doApplicationAttachBaseContext(Context base) {
        mContainer.doApplicationAttachBaseContext(base);
    }
    //********************************生命周期******************************//
    public static final String VERSION = "3.3.42";
    public static final String INTERNAL_VERSION = "10178";

    private int failureCount;

    //********************************输出********************************//
    private FYDebugger mDebugger;
    //********************************输出********************************//

    private Activity getActivity() {
        // Every hand-off to the UI thread goes through this, so the ad calls and the init
        // completion depend on FYAPP having a top activity when they run.
        return FYAPP.getInstance().getTopActivity();
    }

    /**
     * Returns the same VERSION string that is sent in traces and in the debugger registration.
     */
    public String version() {
        return VERSION;
    }

    public String name() {
        return NAME;
    }

    /**
     * Builds a timestamped log entry for the debugger panel and also writes it to the debug log.
     * For example, method "loadReward" with an empty message gives the line
     * "SDK:FYADMediation>>combine >>method:loadReward>>message:". The params and status arguments
     * go only into the debugger entry.
     */
    private void logDebugger(String method, String params, String message, String status) {
        FYDebuggerLogInfo info = new FYDebuggerLogInfo();
        info.setSdk(NAME);
        info.setModule("admediation");
        info.setMethod(method);
        info.setMessage(message);
        info.setStatus(status);
        info.setParams(params);
        info.setTime(FYTimeUtils.getDate());
        FYDebugger.getInstance().log(info);

        String log = "SDK:" + NAME + ">>combine >>method:" + method + ">>message:" + message;
        FYLog.d(log);
    }

    /**
     * Used by the bridge entry points for input errors. It turns empty arguments into "" and
     * writes one debug log line starting with "#", which sets these lines apart from logDebugger
     * output. It sends nothing to FYDebugger.
     */
    private void logDebuggerUnity(String method, String message, String extra) {

        if (FYStringUtils.isEmpty(method)) {
            method = "";
        }

        if (FYStringUtils.isEmpty(message)) {
            message = "";
        }

        if (FYStringUtils.isEmpty(extra)) {
            extra = "";
        }

        String log = "#SDK:" + NAME + ">>combine >>method:" + method + ">>message:" + message + "extra:";
        FYLog.d(log);
    }

    /**
     * In this class's calls, status is either "success" or "false". sdk and module are always
     * "admediation", and url is always empty.
     */
    private void sendDebugger(String method, String params, String message, String status, String statusText) {
        // Sent through the mDebugger field, which the constructor sets before any public method
        // can run. Callers pass status and statusText separately, for example "false" with "失败" on
        // a failed check.
        FYDebuggerInfo debuggerInfo = new FYDebuggerInfo();
        debuggerInfo.setSdk("admediation");
        debuggerInfo.setModule("admediation");
        debuggerInfo.setMethod(method);
        debuggerInfo.setParams(params);
        debuggerInfo.setUrl("");
        debuggerInfo.setMessage(message);
        debuggerInfo.setStatusText(statusText);
        debuggerInfo.setStatus(status);
        mDebugger.send(debuggerInfo);
    }

    /**
     * Describes this module to the debugger: its version, the method keys it logs under, and the
     * four callback keys. The method keys match the method strings passed to logDebugger and
     * sendDebugger, so the debugger can group entries by method.
     */
    private void registerDebugerModule() {
        FYDRegistModuleInfo moduleInfo = new FYDRegistModuleInfo();
        moduleInfo.setModule("admediation");
        moduleInfo.setVersion(VERSION);
        moduleInfo.setModuleName("广告聚合SDK");

        ArrayList<FYDMethodInfo> methodInfoArraylist = new ArrayList<>();

        FYDMethodInfo doInit = new FYDMethodInfo();
        doInit.setMethod("doInit");
        doInit.setMethodName("初始化");
        methodInfoArraylist.add(doInit);

        FYDMethodInfo loadReward = new FYDMethodInfo();
        loadReward.setMethod("loadReward");
        loadReward.setMethodName("加载激励视频广告");
        methodInfoArraylist.add(loadReward);

        FYDMethodInfo showReward = new FYDMethodInfo();
        showReward.setMethod("showReward");
        showReward.setMethodName("展示激励视频广告");
        methodInfoArraylist.add(showReward);

        FYDMethodInfo isRewardLoad = new FYDMethodInfo();
        isRewardLoad.setMethod("isRewardLoad");
        isRewardLoad.setMethodName("激励视频广告是否已加载");
        methodInfoArraylist.add(isRewardLoad);

        FYDMethodInfo loadBanner = new FYDMethodInfo();
        loadBanner.setMethod("loadBanner");
        loadBanner.setMethodName("加载Banner广告");
        methodInfoArraylist.add(loadBanner);

        FYDMethodInfo showBanner = new FYDMethodInfo();
        showBanner.setMethod("showBanner");
        showBanner.setMethodName("展示Banner广告");
        methodInfoArraylist.add(showBanner);

        FYDMethodInfo loadInterstitial = new FYDMethodInfo();
        loadInterstitial.setMethod("loadInterstitial");
        loadInterstitial.setMethodName("加载插屏广告");
        methodInfoArraylist.add(loadInterstitial);

        FYDMethodInfo showInterstitial = new FYDMethodInfo();
        showInterstitial.setMethod("showInterstitial");
        showInterstitial.setMethodName("展示插屏广告");
        methodInfoArraylist.add(showInterstitial);

        FYDMethodInfo isInterstitialLoad = new FYDMethodInfo();
        isInterstitialLoad.setMethod("isInterstitialLoad");
        isInterstitialLoad.setMethodName("插屏广告是否已加载");
        methodInfoArraylist.add(isInterstitialLoad);

        // All lifecycle entries share one display label, and each is told apart only by its method
        // key.
        FYDMethodInfo onCreate = new FYDMethodInfo();
        onCreate.setMethod("onCreate");
        onCreate.setMethodName("生命周期");
        methodInfoArraylist.add(onCreate);

        FYDMethodInfo onActivityResult = new FYDMethodInfo();
        onActivityResult.setMethod("onActivityResult");
        onActivityResult.setMethodName("生命周期");
        methodInfoArraylist.add(onActivityResult);

        FYDMethodInfo onStart = new FYDMethodInfo();
        onStart.setMethod("onStart");
        onStart.setMethodName("生命周期");
        methodInfoArraylist.add(onStart);

        FYDMethodInfo onStop = new FYDMethodInfo();
        onStop.setMethod("onStop");
        onStop.setMethodName("生命周期");
        methodInfoArraylist.add(onStop);

        FYDMethodInfo onNewIntent = new FYDMethodInfo();
        onNewIntent.setMethod("onNewIntent");
        onNewIntent.setMethodName("生命周期");
        methodInfoArraylist.add(onNewIntent);

        FYDMethodInfo onResume = new FYDMethodInfo();
        // The key is "onResumed", matching the string logged by onResumed, even though the local
        // variable is named onResume.
        onResume.setMethod("onResumed");
        onResume.setMethodName("生命周期");
        methodInfoArraylist.add(onResume);

        FYDMethodInfo onRestart = new FYDMethodInfo();
        onRestart.setMethod("onRestart");
        onRestart.setMethodName("生命周期");
        methodInfoArraylist.add(onRestart);

        FYDMethodInfo onPaused = new FYDMethodInfo();
        onPaused.setMethod("onPaused");
        onPaused.setMethodName("生命周期");
        methodInfoArraylist.add(onPaused);

        FYDMethodInfo onRequestPermissionsResult = new FYDMethodInfo();
        onRequestPermissionsResult.setMethod("onRequestPermissionsResult");
        onRequestPermissionsResult.setMethodName("生命周期");
        methodInfoArraylist.add(onRequestPermissionsResult);

        moduleInfo.setMethods(methodInfoArraylist);

        //*****************************************callback*****************************************//

        ArrayList<FYDMethodInfo> callBackInfoArraylist = new ArrayList<>();

        // These four keys are the same strings used by mContainerCallback when logging and by
        // bridgeDoInit when forwarding, so callback entries line up with their registration.
        FYDMethodInfo initCallback = new FYDMethodInfo();
        initCallback.setMethod("FYAMInitCallback");
        initCallback.setMethodName("初始化回调");
        callBackInfoArraylist.add(initCallback);

        FYDMethodInfo rewardCallback = new FYDMethodInfo();
        rewardCallback.setMethod("FYAMRewardCallback");
        rewardCallback.setMethodName("激励视频广告回调");
        callBackInfoArraylist.add(rewardCallback);

        FYDMethodInfo bannerCallback = new FYDMethodInfo();
        bannerCallback.setMethod("FYAMBannerCallback");
        bannerCallback.setMethodName("Banner广告回调");
        callBackInfoArraylist.add(bannerCallback);

        FYDMethodInfo interstitialCallback = new FYDMethodInfo();
        interstitialCallback.setMethod("FYAMInterstitialCallback");
        interstitialCallback.setMethodName("插屏广告回调");
        callBackInfoArraylist.add(interstitialCallback);

        moduleInfo.setCallbackMethods(callBackInfoArraylist);

        //*****************************************callback*****************************************//
        mDebugger.registModule(moduleInfo);
    }

    //********************************输出********************************//

    //********************************SDK*********************************//
    private FYAMResponse createResponse(int status, String extraMessage) {
        // Puts the same text in both message and extraMessage, with null cleared by
        // FYStringUtils.clearNull. For example, createResponse(210102, "listener 不能为空") gives
        // status 210102 with both fields set to "listener 不能为空". In this class these responses
        // feed only the debugger and log calls; none is passed to a listener.
        FYAMResponse response = new FYAMResponse();
        response.setStatus(status);
        response.setExtraMessage(FYStringUtils.clearNull(extraMessage));
        response.setMessage(FYStringUtils.clearNull(extraMessage));
        return response;
    }
    //********************************SDK*********************************//
}
