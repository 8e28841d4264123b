// Stand-in for the maker's core library (com.brivania.core), which is not to be had here:
// keeps the last lifecycle function name and whether the app is in the background.
package com.brivania.core.utils;

public class FYCLifecycle {

    private static FYCLifecycle instance;

    private String funName;
    private boolean isBackground;

    public static FYCLifecycle getInstance() {
        if (instance == null) {
            instance = new FYCLifecycle();
        }
        return instance;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public boolean getIsBackground() {
        return isBackground;
    }

    public void setIsBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }
}
