/*
 * Click handler that starts this package's Settings screen from the main activity when its view is
 * tapped.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
	final MainActivity activity;

	SettingsClickListener(MainActivity mainactivity)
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
