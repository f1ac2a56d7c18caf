/*
 * Click handler that opens the AboutUS screen, using the main activity it was built with as both
 * the intent's context and the launcher.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class AboutUsButtonListener implements android.view.View.OnClickListener
{
	final MainActivity activity;

	AboutUsButtonListener(MainActivity mainactivity)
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
