/*
 * Runnable that logs a message and closes the main activity's loading dialog if one is showing.
 */
package com.dramevo.tools.batterysaver;

import android.util.Log;

class AdDismissRunnable implements Runnable
{
	final MainActivity activity;

	AdDismissRunnable(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void run()
	{
		Log.d("ADMOB", "ON Ad Handler");
		// Setting the field to null afterwards makes later runs, or the ad callbacks that make the
		// same check, skip the dismissal.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
		{
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}
}
