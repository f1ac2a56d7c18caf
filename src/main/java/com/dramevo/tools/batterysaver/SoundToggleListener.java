/*
 * Flips the stored charging-sound preference on each click and updates its tick icon to match.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class SoundToggleListener implements View.OnClickListener {
	final Settings settings;
	SoundToggleListener(Settings settings) {this.settings = settings;}

	@Override
	public void onClick(View arg0) {
		// A missing "sound" key counts as on, so the first click turns the sound off.
		settings.chargingSound =  settings.preferences.getBoolean("sound", true);
		if (settings.chargingSound) {
			settings.chargingSoundIcon.setImageResource(R.drawable.tick_off);
			settings.preferencesEditor.putBoolean("sound", false);
			settings.preferencesEditor.commit();
		} else {
			settings.preferencesEditor.putBoolean("sound", true);
			settings.preferencesEditor.commit();
			settings.chargingSoundIcon.setImageResource(R.drawable.tick_on);
		}
	}
}
