/*
 * Click handler that opens ChargingActivity from the main activity; passing 0 and 0 to
 * overridePendingTransition removes the transition animation.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class ChargingClickListener implements android.view.View.OnClickListener
{
	final MainActivity activity;

	ChargingClickListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(activity, ChargingActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

}
