// Stand-in for the maker's debugger library (com.brivania.debuger), which is not to be had here:
// one entry sent to the debugger, holding what is set on it.
package com.brivania.debuger.model;

public class FYDebuggerInfo {

    private String sdk;
    private String module;
    private String method;
    private String params;
    private String url;
    private String message;
    private String statusText;
    private String status;

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "sdk:" + sdk + " module:" + module + " method:" + method + " params:" + params
                + " url:" + url + " message:" + message + " status:" + status + " statusText:" + statusText;
    }
}
