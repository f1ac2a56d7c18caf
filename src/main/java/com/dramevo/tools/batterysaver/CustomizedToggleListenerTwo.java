/*
 * Click handler that flips CustomizedMode's vibrate choice: the flag, the vibrate setting in
 * modeSettings and the button's on/off drawable change together.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class CustomizedToggleListenerTwo implements
android.view.View.OnClickListener {
	final CustomizedMode activity;

	CustomizedToggleListenerTwo(CustomizedMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The branch is picked from vibrateEnabled before it changes, so clicks alternate; the
		// flag must match the drawable shown or the button reads inverted.
		if (activity.vibrateEnabled) {
			activity.vibrateButton.setBackgroundResource(R.drawable.off_btn);
			activity.modeSettings.setVibrateMode(false);
			activity.vibrateEnabled = false;
		} else {
			activity.vibrateEnabled = true;
			activity.modeSettings.setVibrateMode(true);
			activity.vibrateButton.setBackgroundResource(R.drawable.on_btn);
		}
	}
}
