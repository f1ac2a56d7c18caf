/*
 * Holds the details of one running process for a list row: pid, process and package names, display
 * name, update time, size text, icon and a selection flag. Every setter stores its argument as
 * given without checks, so null is kept.
 */
package com.dramevo.tools.batterysaver.common;

import android.graphics.drawable.Drawable;

/**
 * One task-killer row. Each alias pair (setName/setProcessName, setLabel/getLabel with
 * setAppName/getAppName, setDate/getDate with setUpdateTime/getUpdateTime, setChecked/setSelected)
 * reads and writes one field. size is set later by a size observer on a binder thread and is null
 * until then.
 */
public class RunningApp {
    private int pid;
    private String processName;
    private String packageName;
    private String appName;
    private String updateTime;
    /**
     * volatile makes a size written on the binder thread visible to a UI thread calling getSize
     * without other locking. The other fields carry no such guarantee across threads.
     */
    private volatile String size;
    private Drawable icon;
    private boolean selected;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * setName writes processName, not appName. The display name is set through setAppName or
     * setLabel.
     */
    public void setName(String name) {
        this.processName = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * getLabel and getAppName return the same field, so a name set through either setter reads
     * back from both.
     */
    public String getLabel() {
        return appName;
    }

    public void setLabel(String label) {
        this.appName = label;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDate() {
        return updateTime;
    }

    public void setDate(String date) {
        this.updateTime = date;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * setChecked and setSelected both write selected, which is read through isSelected.
     */
    public void setChecked(boolean checked) {
        this.selected = checked;
    }
}
