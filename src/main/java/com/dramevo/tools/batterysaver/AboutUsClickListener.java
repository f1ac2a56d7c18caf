/*
 * Click handler that starts the AboutUS activity from the main activity passed in at construction.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener implements View.OnClickListener
{
	final MainActivity activity;

	AboutUsClickListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(activity, AboutUS.class);
		activity.startActivity(intent);
	}
}
