/*
 * Click handler that starts the TaskKiller screen from the main activity, with transition
 * animations suppressed by overridePendingTransition(0, 0).
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class TaskKillerClickListener implements android.view.View.OnClickListener
{
	final MainActivity activity;

	TaskKillerClickListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(activity, TaskKiller.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}
