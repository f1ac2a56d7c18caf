/*
 * Holds plain string data about one app entry: display text (title, summary, label), an icon URL,
 * and a package name, class name, action and extra. Every field is private and starts as null.
 * Title and summary have setters but no getters, so code outside this class can write them but
 * never read them back.
 */
package com.dramevo.tools.batterysaver.common;

public class AppInfo {

	private String title;
	private String summary;
	private String iconUrl;

    private String packageName;
    private String className;
    private String action;
    private String extra;
    private String label;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

    public String getPackageName() {
        return packageName;
    }

	public void setSummary(String s) {
		this.summary = s;
	}

    public String getClassName() {
        return className;
    }

	public void setIconUrl(String url) {
		this.iconUrl = url;
	}

    public String getAction() {
        return action;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getExtra() {
        return extra;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLabel() {
        return label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
