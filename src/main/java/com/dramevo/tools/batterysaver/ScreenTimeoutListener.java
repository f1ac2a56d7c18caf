/*
 * Click handler that moves the system screen-off timeout one step through a fixed cycle and shows
 * the matching icon.
 */
package com.dramevo.tools.batterysaver;

import android.util.Log;
import android.view.View;

class ScreenTimeoutListener implements View.OnClickListener
{
	final MainActivity activity;

	ScreenTimeoutListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		// The field first holds the current timeout in milliseconds, defaulting to 0 when unset.
		// It is then overwritten with the index of the next step, which is passed to
		// setScreenTimeout.
		activity.screenTimeout = android.provider.Settings.System.getInt(activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 0);
		Log.e("setTimeout", "" + activity.screenTimeout);
		// Cycle: 15 s gives index 1, 30 s gives 2, 1 min gives 3, 2 min gives 4, 10 min gives 5
		// and 30 min gives 0. For example, 60000 becomes 3 with the timeout_2m_36 icon. Any other
		// value restarts at 0.
		if (activity.screenTimeout == 15000)
		{
			activity.screenTimeout = 1;
			activity.timeoutIcon.setImageResource(R.drawable.timeout_30s_36);
		} else if (activity.screenTimeout == 30000)
		{
			activity.screenTimeout = 2;
			activity.timeoutIcon.setImageResource(R.drawable.timeout_1m_36);
		} else if (activity.screenTimeout == 60000)
		{
			activity.screenTimeout = 3;
			activity.timeoutIcon.setImageResource(R.drawable.timeout_2m_36);

		} else if (activity.screenTimeout == 120000)
		{
			activity.screenTimeout = 4;
			activity.timeoutIcon.setImageResource(R.drawable.timeout_10m_36);
		} else if (activity.screenTimeout == 600000)
		{
			activity.screenTimeout = 5;
			activity.timeoutIcon.setImageResource(R.drawable.timeout_30m_36);
		} else if (activity.screenTimeout == 1800000)
		{
			activity.screenTimeout = 0;
			activity.timeoutIcon.setImageResource(R.drawable.timeout_15s36);
		} else
		{
			activity.screenTimeout = 0;
			activity.timeoutIcon.setImageResource(R.drawable.timeout_15s36);
		}
		activity.setScreenTimeout(activity.screenTimeout);
	}
}
