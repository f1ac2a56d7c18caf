/*
 * Select-all toggle for the task list; the selections it sets decide which processes
 * KillAppsClickListener kills.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

/**
 * Flips allSelected, sets every running app's selection to match, and swaps the tick image.
 */
class TaskKillerSelectAllListener implements View.OnClickListener 
{
	final TaskKiller taskKiller;
	
	TaskKillerSelectAllListener(TaskKiller taskKiller)
	{
		this.taskKiller = taskKiller;
	}
	
	@Override
	public void onClick(View v) {
		
		// showResults sets allSelected to true after each scan, so the first tap clears every
		// selection.
		if(taskKiller.allSelected) {
				taskKiller.allSelected = false;
				taskKiller.selectAllImage.setImageResource(R.drawable.tick_off);
			
				for(int i=0;i<taskKiller.runningApps.size();i++)
					taskKiller.runningApps.get(i).setSelected(false);
			}
			else {
				taskKiller.allSelected = true;
				 
				for(int i=0;i<taskKiller.runningApps.size();i++)
					taskKiller.runningApps.get(i).setSelected(true);
				taskKiller.selectAllImage.setImageResource(R.drawable.tick_on);
			} 
			
			// The adapter is created only when a scan finds apps, so it is refreshed only for a
			// non-empty list.
			if(taskKiller.runningApps.size()!=0)
			taskKiller.runningAppsAdapter.notifyDataSetChanged();
	}

}
