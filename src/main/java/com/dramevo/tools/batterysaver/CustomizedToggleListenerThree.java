/*
 * Click handler that flips CustomizedMode's auto-sync choice: the flag, the sync setting in
 * modeSettings and the button's on/off drawable change together.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class CustomizedToggleListenerThree implements
android.view.View.OnClickListener {
	final CustomizedMode activity;

	CustomizedToggleListenerThree(CustomizedMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The branch is picked from syncEnabled before it changes, so clicks alternate; the flag
		// must match the drawable shown or the button reads inverted.
		if (activity.syncEnabled) {
			activity.syncButton.setBackgroundResource(R.drawable.off_btn);
			activity.modeSettings.setAutoSync(false);
			activity.syncEnabled = false;
		} else {
			activity.syncEnabled = true;
			activity.modeSettings.setAutoSync(true);
			activity.syncButton.setBackgroundResource(R.drawable.on_btn);
		}
	}
}
