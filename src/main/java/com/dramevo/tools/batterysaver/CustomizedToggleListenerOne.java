/*
 * Click handler that flips CustomizedMode's Wi-Fi choice: the flag, the Wi-Fi setting in
 * modeSettings and the button's on/off drawable change together.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class CustomizedToggleListenerOne implements
android.view.View.OnClickListener {
	final CustomizedMode activity;

	CustomizedToggleListenerOne(CustomizedMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The branch is picked from wifiEnabled before it changes, so clicks alternate; the flag
		// must match the drawable shown or the button reads inverted.
		if (activity.wifiEnabled) {
			activity.wifiButton.setBackgroundResource(R.drawable.off_btn);
			activity.modeSettings.setWifiEnabled(false);
			activity.wifiEnabled = false;
		} else {
			activity.wifiEnabled = true;
			activity.modeSettings.setWifiEnabled(true);
			activity.wifiButton.setBackgroundResource(R.drawable.on_btn);
		}
	}
}
