package com.dramevo.tools.batterysaver;

import android.view.View;

/**
 * Closes the Settings activity on click by finishing it. Nothing is saved here.
 */
class SettingsCloseListener implements View.OnClickListener {
	final Settings settings;
	SettingsCloseListener(Settings settings) {this.settings = settings;}
	@Override
	public void onClick(View v) {
		settings.finish();
	}
}
