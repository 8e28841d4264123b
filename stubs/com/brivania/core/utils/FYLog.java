// Stand-in for the maker's core library (com.brivania.core), which is not to be had here.
package com.brivania.core.utils;

import android.util.Log;

public class FYLog {

    private static final String TAG = "FYLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
