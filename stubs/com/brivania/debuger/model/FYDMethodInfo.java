// Stand-in for the maker's debugger library (com.brivania.debuger), which is not to be had here:
// one registered method, holding what is set on it.
package com.brivania.debuger.model;

public class FYDMethodInfo {

    private String method;
    private String methodName;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public String toString() {
        return method + ":" + methodName;
    }
}
