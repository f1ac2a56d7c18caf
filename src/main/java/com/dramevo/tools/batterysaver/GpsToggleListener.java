/*
 * Click handler that reads whether the GPS provider is on and then opens the system location
 * settings so the user can change it.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;

class GpsToggleListener implements View.OnClickListener
{
	final MainActivity activity;

	GpsToggleListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		activity.gpsEnabled = activity.locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("MainActivity", "setOnClickListener gps_enabled"
				+ activity.gpsEnabled);
		// Both branches open the same screen; only the request code differs, 1 when GPS was off
		// and 0 when it was on.
		if (!activity.gpsEnabled)
		{
			Intent intent = new Intent(
					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activity.startActivityForResult(intent, 1);
		} else
		{
			Intent intent = new Intent(
					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activity.startActivityForResult(intent, 0);
		}
	}
}
