// Stand-in for the maker's core library (com.brivania.core), which is not to be had here:
// one trace entry, holding what is set on it.
package com.brivania.core.trace;

public class FYLogTraceInfo {

    private String projectVersion;
    private String project;
    private String desc;
    private String id;
    private String level;
    private String extra;

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "id:" + id + " level:" + level + " project:" + project + " version:" + projectVersion
                + " desc:" + desc + " extra:" + extra;
    }
}
