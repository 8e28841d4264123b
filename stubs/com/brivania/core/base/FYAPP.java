// Stand-in for the maker's core library (com.brivania.core), which is not to be had here:
// keeps the top activity that the host app hands it.
package com.brivania.core.base;

import android.app.Activity;

public class FYAPP {

    private static FYAPP instance;

    private Activity topActivity;

    public static FYAPP getInstance() {
        if (instance == null) {
            instance = new FYAPP();
        }
        return instance;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }
}
