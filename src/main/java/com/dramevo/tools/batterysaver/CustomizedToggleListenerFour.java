/*
 * Click handler that flips CustomizedMode's mute state: the flag, the silent-mode setting in
 * modeSettings and the button's on/off drawable change together.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class CustomizedToggleListenerFour implements
android.view.View.OnClickListener {
	final CustomizedMode activity;

	CustomizedToggleListenerFour(CustomizedMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The branch is picked from muteEnabled before it changes, so clicks alternate; the flag
		// must match the drawable shown or the button reads inverted.
		if (activity.muteEnabled) {
			activity.muteButton.setBackgroundResource(R.drawable.off_btn);
			activity.modeSettings.setSilentMode(false);
			activity.muteEnabled = false;
		} else {
			activity.muteEnabled = true;
			activity.modeSettings.setSilentMode(true);
			activity.muteButton.setBackgroundResource(R.drawable.on_btn);
		}
	}
}
