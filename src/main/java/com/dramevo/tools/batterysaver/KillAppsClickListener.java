/*
 * Kills the process of each selected running app, except for one fixed package name, then starts a
 * fresh RunningAppsLoader to rebuild the list and the cache total.
 */
package com.dramevo.tools.batterysaver;

import android.os.Process;
import android.view.View;

class KillAppsClickListener implements View.OnClickListener 
{
	final TaskKiller taskKiller;
	
	KillAppsClickListener(TaskKiller taskKiller)
	{
		this.taskKiller = taskKiller;
	}
	
	@Override
	public void onClick(View v) {
		String pkgName = null;
		
		for(int i=0;i<taskKiller.runningApps.size();i++)
		{
		pkgName=taskKiller.runningApps.get(i).getPackageName();
		
		if(taskKiller.runningApps.get(i).isSelected() && !pkgName.equals("com.appaspect.toolsmith.batterysaver")) {
		try {
			pkgName=taskKiller.runningApps.get(i).getPackageName();
		    // An exception from one kill is swallowed, so the loop still reaches the remaining
		    // apps.
		    Process.killProcess(taskKiller.runningApps.get(i).getPid());
		  
		} catch (Exception ex) {
		}
		}
		}
		
		// totalCacheSize is reset because PackageSizeObserver adds each app's cache size to it
		// during the rescan.
		taskKiller.packageManager = taskKiller.getPackageManager();
		taskKiller.totalCacheSize = 0; 
		 // A new loader is made each time because an AsyncTask instance can be executed only once.
		 // The string passed to execute is not read.
		 taskKiller.killTask=new RunningAppsLoader(taskKiller);
		 taskKiller.killTask.execute("WebserviceCall_get_all_running_apps");		 
	}

}
