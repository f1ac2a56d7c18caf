/*
 * Flips Wi-Fi through the activity's WifiManager and labels the button with the requested state.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class WifiToggleListener2 implements View.OnClickListener {
	final OptimizeActivity activity;

	WifiToggleListener2(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// wifiManager must already be set on the activity, because it is not fetched here.
		if (activity.wifiManager.isWifiEnabled()) {
			activity.wifiManager.setWifiEnabled(false);
			activity.wifiDataButton.setText(activity.getString(R.string.OFF));
		} else {
			activity.wifiManager.setWifiEnabled(true);
			activity.wifiDataButton.setText(activity.getString(R.string.ON));
		}
	}
}
