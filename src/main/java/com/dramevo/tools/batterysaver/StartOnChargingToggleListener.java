package com.dramevo.tools.batterysaver;

import android.view.View;

class StartOnChargingToggleListener implements View.OnClickListener {
	final Settings settings;
	StartOnChargingToggleListener(Settings settings) {this.settings = settings;}

	@Override
	public void onClick(View arg0) {
		// The stored value decides the toggle, and a missing key counts as on, as Settings shows it,
		// so the first click turns it off.
		settings.startOnCharging = settings.preferences.getBoolean("Start_App_on_Charging", true);
		if (settings.startOnCharging) {
			settings.startOnChargingIcon.setImageResource(R.drawable.tick_off);
			settings.preferencesEditor.putBoolean("Start_App_on_Charging", false);
			settings.preferencesEditor.commit();
		} else {
			settings.preferencesEditor.putBoolean("Start_App_on_Charging", true);
			settings.preferencesEditor.commit();
			settings.startOnChargingIcon.setImageResource(R.drawable.tick_on);
		}
	}
}
