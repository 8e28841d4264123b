// Stand-in for the maker's core library (com.brivania.core), which is not to be had here:
// the game's app values, which the host app sets.
package com.brivania.core.manager;

public class FYCoreConfigManager {

    private static FYCoreConfigManager instance;

    public String FY_GAME_APPID;
    public String FY_GAME_CHANNELID;
    public String FY_GAME_APPKEY;

    public static FYCoreConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCoreConfigManager();
        }
        return instance;
    }
}
