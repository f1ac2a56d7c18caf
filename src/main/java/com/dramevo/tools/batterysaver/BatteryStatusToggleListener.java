package com.dramevo.tools.batterysaver;

import android.view.View;

class BatteryStatusToggleListener implements View.OnClickListener {
	final Settings settings;
	BatteryStatusToggleListener(Settings settings) {this.settings = settings;}
	
	@Override
	public void onClick(View arg0) {
		// The stored value decides the toggle. As for sound, a missing key counts as on, so the
		// first click turns it off.
		settings.batteryStatusNotification = settings.preferences.getBoolean("Battery_Status_Notification", true);
		if (settings.batteryStatusNotification) {
			settings.batteryStatusIcon.setImageResource(R.drawable.tick_off);
			settings.preferencesEditor.putBoolean("Battery_Status_Notification", false);
			settings.preferencesEditor.commit();
		} else {
			settings.preferencesEditor.putBoolean("Battery_Status_Notification", true);
			settings.preferencesEditor.commit();
			settings.batteryStatusIcon.setImageResource(R.drawable.tick_on);
		}
	}
}
