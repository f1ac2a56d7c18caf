/*
 * Click handler that flips Wi-Fi through the activity's WifiManager and shows wifi36 after turning
 * it off or wifi_36 after turning it on.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class WifiToggleListener implements View.OnClickListener
{
	final MainActivity activity;

	WifiToggleListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		if (activity.wifiManager.isWifiEnabled())
		{
			activity.wifiManager.setWifiEnabled(false);
			activity.wifiIcon.setImageResource(R.drawable.wifi36);
		} else
		{
			activity.wifiManager.setWifiEnabled(true);
			activity.wifiIcon.setImageResource(R.drawable.wifi_36);
		}
	}
}
