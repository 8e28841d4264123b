// Stand-in for the maker's debugger library (com.brivania.debuger), which is not to be had here:
// a version registration, holding what is set on it.
package com.brivania.debuger.model;

public class FYDRegistVersionInfo {

    private String module;
    private String verSion;
    private String language;

    public void setModule(String module) {
        this.module = module;
    }

    public void setVerSion(String verSion) {
        this.verSion = verSion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        return "module:" + module + " version:" + verSion + " language:" + language;
    }
}
