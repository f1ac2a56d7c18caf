/*
 * Opens ModeList, finishes the TaskKiller screen and sets no transition animation, so the new
 * screen replaces this one instead of stacking on it.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class TaskKillerModeListListener implements View.OnClickListener 
{
	final TaskKiller taskKiller;
	
	TaskKillerModeListListener(TaskKiller taskKiller)
	{
		this.taskKiller = taskKiller;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(taskKiller,ModeList.class);
		taskKiller.startActivity(intent);
		taskKiller.finish();
		taskKiller.overridePendingTransition(0,0);
		
	}

}
