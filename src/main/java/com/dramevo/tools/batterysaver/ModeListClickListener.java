/*
 * Click handler that opens the ModeList screen from the main activity and turns off the transition
 * animation between the two.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class ModeListClickListener implements android.view.View.OnClickListener
{
	final MainActivity activity;

	ModeListClickListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(activity, ModeList.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}
