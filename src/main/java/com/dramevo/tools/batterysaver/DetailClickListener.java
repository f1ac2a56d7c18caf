/*
 * Click handler that starts DetailActivity from the main activity with the transition animations
 * turned off.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class DetailClickListener implements android.view.View.OnClickListener
{
	final MainActivity activity;

	DetailClickListener(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(activity, DetailActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}
