/*
 * Opens the app's own store page through a market view intent built from its package name; a
 * failure to start it, such as no activity handling the scheme, is swallowed, and both paths
 * return false.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class RateAppClickListener implements Preference.OnPreferenceClickListener {
    final AboutUS aboutUs;

    RateAppClickListener(AboutUS aboutUs) {
        this.aboutUs = aboutUs;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            this.aboutUs.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(String.format("market://details?id=%s", this.aboutUs.getPackageName()))));
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
