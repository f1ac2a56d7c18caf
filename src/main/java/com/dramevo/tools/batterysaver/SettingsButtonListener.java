/*
 * Click handler that opens the app's own Settings activity; with no import, Settings.class
 * resolves to this package's class, not android.provider.Settings.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class SettingsButtonListener implements android.view.View.OnClickListener
{
	final MainActivity activity;

	SettingsButtonListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(activity, Settings.class);
		activity.startActivity(intent);
	}
}
