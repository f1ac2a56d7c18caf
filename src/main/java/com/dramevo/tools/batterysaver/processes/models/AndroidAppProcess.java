package com.dramevo.tools.batterysaver.processes.models;

/**
 * One running process: its full name (for example "com.example.app:remote") and its pid.
 */
public class AndroidAppProcess {
    public final String name;
    public final int pid;

    public AndroidAppProcess(String name, int pid) {
        this.name = name == null ? "" : name;
        this.pid = pid;
    }

    /**
     * The process name up to the first ':', so "com.example.app:remote" gives "com.example.app".
     */
    public String getPackageName() {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(0, colon);
    }
}
