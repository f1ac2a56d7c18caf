/*
 * Click handler that flips airplane mode. It reads the current state into the activity's
 * airplaneModeOn field. Below API 17 it writes the opposite value into system settings, swaps the
 * icon and broadcasts the change. From API 17 it only opens the system airplane mode settings
 * screen so the user can switch it.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

class AirplaneModeListener implements View.OnClickListener
{
	final MainActivity activity;

	AirplaneModeListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		// API 17 moved the setting from Settings.System to Settings.Global, so the read uses
		// whichever table holds it; a missing value counts as off.
		if (Build.VERSION.SDK_INT < 17)
		{
			activity.airplaneModeOn = android.provider.Settings.System.getInt(
					activity.getContentResolver(),
					android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		} else
		{
			activity.airplaneModeOn = android.provider.Settings.Global.getInt(
					activity.getContentResolver(),
					android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		}

		if (activity.airplaneModeOn)
		{
			if (Build.VERSION.SDK_INT < 17)
			{
				// Here airplaneModeOn is true, so the ternary writes 0 and the broadcast's state
				// extra is false.
				android.provider.Settings.System.putInt(activity.getContentResolver(),
						android.provider.Settings.System.AIRPLANE_MODE_ON,
						activity.airplaneModeOn ? 0 : 1);
				activity.flightModeIcon
						.setImageResource(R.drawable.flight36);
				Log.e("MainActivity", "true state flightmode_enable"
						+ activity.airplaneModeOn);
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", !activity.airplaneModeOn);
				activity.sendBroadcast(intent);
			} else
			{
				Intent intent = new Intent(
						android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				activity.startActivityForResult(intent, 1);
			}
		} else
		{
			if (Build.VERSION.SDK_INT < 17)
			{
				// Here airplaneModeOn is false, so 1 is written and the broadcast's state extra is
				// true.
				android.provider.Settings.System.putInt(activity.getContentResolver(),
						android.provider.Settings.System.AIRPLANE_MODE_ON,
						activity.airplaneModeOn ? 0 : 1);
				activity.flightModeIcon
						.setImageResource(R.drawable.flight_36);
				Log.e("MainActivity", "false state flightmode_enable"
						+ activity.airplaneModeOn);
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", !activity.airplaneModeOn);
				activity.sendBroadcast(intent);
			} else
			{
				try
				{
					Intent intent = new Intent(
							android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					activity.startActivityForResult(intent, 1);
				} catch (Exception e)
				{
					// If the airplane mode settings screen cannot be started, the general settings
					// screen is tried instead; a failure there is ignored and nothing happens.
					try
					{
						Intent intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						activity.startActivityForResult(intent, 1);
					} catch (Exception e2)
					{
					}
				}
			}
		}
	}
}
