// Stand-in for the maker's debugger library (com.brivania.debuger), which is not to be had here:
// what it is given is written to the log instead of the maker's debugger.
package com.brivania.debuger;

import android.util.Log;

import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

public class FYDebugger {

    private static final String TAG = "FYDebugger";

    private static FYDebugger instance;

    public static FYDebugger getInstance() {
        if (instance == null) {
            instance = new FYDebugger();
        }
        return instance;
    }

    public void log(FYDebuggerLogInfo info) {
        Log.d(TAG, "log " + info);
    }

    public void send(FYDebuggerInfo info) {
        Log.d(TAG, "send " + info);
    }

    public void registModule(FYDRegistModuleInfo info) {
        Log.d(TAG, "registModule " + info);
    }

    public void registVersion(FYDRegistVersionInfo info) {
        Log.d(TAG, "registVersion " + info);
    }
}
