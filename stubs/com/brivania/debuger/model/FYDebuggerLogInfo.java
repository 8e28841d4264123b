// Stand-in for the maker's debugger library (com.brivania.debuger), which is not to be had here:
// one debugger log entry, holding what is set on it.
package com.brivania.debuger.model;

public class FYDebuggerLogInfo {

    private String sdk;
    private String module;
    private String method;
    private String message;
    private String status;
    private String params;
    private String time;

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return time + " sdk:" + sdk + " module:" + module + " method:" + method + " params:" + params
                + " message:" + message + " status:" + status;
    }
}
