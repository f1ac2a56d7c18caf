package com.dramevo.tools.batterysaver;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * About screen: a preference list whose "rate_app" row opens the store page and whose "share_app"
 * row opens the share dialog with shareLink in its text.
 */
public class AboutUS extends PreferenceActivity {
    String shareLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareLink = "market://details?id=" + getPackageName();
        addPreferencesFromResource(R.xml.about_us);
        findPreference("rate_app").setOnPreferenceClickListener(new RateAppClickListener(this));
        findPreference("share_app").setOnPreferenceClickListener(new ShareAppPreferenceListener(this));
    }
}
