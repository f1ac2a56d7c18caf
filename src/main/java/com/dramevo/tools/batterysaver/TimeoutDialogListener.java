/*
 * Handles a pick from a six-item screen-timeout dialog. It maps the index to milliseconds, for
 * example index 3 gives 120000, or two minutes. It then sets the matching button icon and writes
 * the value to the system screen-off timeout.
 */
package com.dramevo.tools.batterysaver;

import android.content.DialogInterface;
import android.provider.Settings;

class TimeoutDialogListener implements DialogInterface.OnClickListener {
	final OptimizeActivity activity;
	/**
	 * This value is kept across clicks: an index outside 0 to 5 reuses the last picked value, or 0
	 * before any pick.
	 */
	private int timeoutMillis;

	TimeoutDialogListener(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			timeoutMillis = 15000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_15s36);
		} else if (which == 1) {
			timeoutMillis = 30000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_30s_36);
		} else if (which == 2) {
			timeoutMillis = 60000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_1m_36);
		} else if (which == 3) {
			timeoutMillis = 120000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_2m_36);
		} else if (which == 4) {
			timeoutMillis = 600000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_10m_36);
		} else if (which == 5) {
			timeoutMillis = 1800000;
			activity.timeoutButton.setBackgroundResource(R.drawable.timeout_30m_36);
		}
		// Any exception from the write, such as one caused by a missing write-settings permission,
		// is swallowed. The icon may then change while the system timeout does not.
		try {
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeoutMillis);
		} catch (Exception e) {
		}
	}
}
