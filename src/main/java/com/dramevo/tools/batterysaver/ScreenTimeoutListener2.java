/*
 * Reads the system screen timeout, maps it to a dialog index from 0 to 5 and opens
 * OptimizeActivity's timeout dialog at that index.
 */
package com.dramevo.tools.batterysaver;

import android.util.Log;
import android.view.View;

class ScreenTimeoutListener2 implements View.OnClickListener {
	final OptimizeActivity activity;

	ScreenTimeoutListener2(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If the setting is missing, this reads as 0.
		activity.timeoutLevel = android.provider.Settings.System.getInt(
				activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 0);
		Log.e("setTimeout", "" + activity.timeoutLevel);

		if (activity.timeoutLevel == 15000) { // 15s
			activity.timeoutLevel = 0;
		} else if (activity.timeoutLevel == 30000) { // 30s
			activity.timeoutLevel = 1;
		} else if (activity.timeoutLevel == 60000) { // 1m
			activity.timeoutLevel = 2;
		} else if (activity.timeoutLevel == 120000) { // 2m
			activity.timeoutLevel = 3;
		} else if (activity.timeoutLevel == 600000) { // 10m
			activity.timeoutLevel = 4;
		} else if (activity.timeoutLevel == 1800000) { // 30m
			activity.timeoutLevel = 5;
		} else {
			// Any value not listed maps to 0, the same as 15 s. For example, 0 or 300000 (5 min)
			// both give index 0.
			activity.timeoutLevel = 0;
		}

		activity.showTimeoutDialog(activity.timeoutLevel);
	}
}
