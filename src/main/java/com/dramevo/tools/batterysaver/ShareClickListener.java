/*
 * Builds a plain-text ACTION_SEND intent with the app name as subject and a message embedding the
 * store link, then shows it through a chooser.
 */
package com.dramevo.tools.batterysaver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * Shares the app's store link as plain text through the system chooser.
 */
class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShareClickListener(MainActivity mainactivity) {
        super();
        this.activity = mainactivity;
    }

    public void onClick(View view) {
        String appName = activity.getString(R.string.app_name);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The message is the top string, app name, middle string, store link and bottom string,
        // joined by single spaces.
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.Share_App_Body_top) + " " + appName + " "
                + activity.getString(R.string.Share_App_Body_middle) + " market://details?id=" + activity.getPackageName()
                + " " + activity.getString(R.string.Share_App_Body_bottom));
        // If no activity can handle the chooser, the exception is dropped and the tap does
        // nothing.
        try {
            activity.startActivity(Intent.createChooser(sendIntent, "Send Message..."));
        } catch (ActivityNotFoundException e) {
        }
    }
}
