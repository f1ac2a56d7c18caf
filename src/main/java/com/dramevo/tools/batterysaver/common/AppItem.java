package com.dramevo.tools.batterysaver.common;

import android.graphics.drawable.Drawable;

/**
 * One cell of the optimize screen's grid: an app icon and its package name.
 */
public class AppItem {
    private final Drawable icon;
    private final String packageName;

    public AppItem(Drawable icon, String packageName) {
        this.icon = icon;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
