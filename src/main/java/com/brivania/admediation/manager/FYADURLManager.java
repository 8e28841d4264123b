/*
 * A lazily made singleton that holds the config server's base URL; it is empty until the app sets
 * it, and the example and tests set it before doInit.
 */
package com.brivania.admediation.manager;

/**
 * 广告配置服务器地址。没有固定的主机：由接入的应用设置。
 */
public class FYADURLManager {

    private static FYADURLManager instance;

    private String baseURL = "";

    public static FYADURLManager getInstance() {
        if (instance == null) {
            instance = new FYADURLManager();
        }
        return instance;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }
}
