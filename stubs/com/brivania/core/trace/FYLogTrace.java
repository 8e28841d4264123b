// Stand-in for the maker's core library (com.brivania.core), which is not to be had here:
// the trace report goes to the log instead of the maker's trace service.
package com.brivania.core.trace;

import android.util.Log;

public class FYLogTrace {

    private static FYLogTrace instance;

    public static FYLogTrace getInstance() {
        if (instance == null) {
            instance = new FYLogTrace();
        }
        return instance;
    }

    public void report(FYLogTraceInfo info) {
        Log.i("FYLogTrace", "report " + info);
    }
}
