/*
 * Opens MainActivity, finishes the TaskKiller screen and sets no transition animation, so the new
 * screen replaces this one instead of stacking on it.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class TaskKillerMainListener implements View.OnClickListener 
{
	final TaskKiller taskKiller;
	
	TaskKillerMainListener(TaskKiller taskKiller)
	{
		this.taskKiller = taskKiller;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(taskKiller,MainActivity.class);
		taskKiller.startActivity(intent);
		taskKiller.finish();
		taskKiller.overridePendingTransition(0,0);
	}

}
