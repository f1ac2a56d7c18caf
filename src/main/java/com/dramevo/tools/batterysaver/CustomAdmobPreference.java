/*
 * Defines a Preference subclass whose constructors and view creation all defer to the base
 * Preference, so it inflates and shows the same view as a plain Preference.
 */
package com.dramevo.tools.batterysaver;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomAdmobPreference extends Preference {

    public CustomAdmobPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAdmobPreference(Context context) {
        super(context);
    }

    public CustomAdmobPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // Returns the parent-built view unchanged.
        return super.onCreateView(parent);
    }

}
