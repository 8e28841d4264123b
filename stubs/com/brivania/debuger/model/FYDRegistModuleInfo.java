// Stand-in for the maker's debugger library (com.brivania.debuger), which is not to be had here:
// a module registration, holding what is set on it.
package com.brivania.debuger.model;

import java.util.ArrayList;

public class FYDRegistModuleInfo {

    private String module;
    private String version;
    private String moduleName;
    private ArrayList<FYDMethodInfo> methods;
    private ArrayList<FYDMethodInfo> callbackMethods;

    public void setModule(String module) {
        this.module = module;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setMethods(ArrayList<FYDMethodInfo> methods) {
        this.methods = methods;
    }

    public void setCallbackMethods(ArrayList<FYDMethodInfo> callbackMethods) {
        this.callbackMethods = callbackMethods;
    }

    @Override
    public String toString() {
        return "module:" + module + " version:" + version + " name:" + moduleName
                + " methods:" + methods + " callbacks:" + callbackMethods;
    }
}
