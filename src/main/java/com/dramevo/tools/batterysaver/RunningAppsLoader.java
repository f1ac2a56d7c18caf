/*
 * Builds the task-killer list on a worker thread and shows it on the UI thread. Each process from
 * ProcessLister becomes a RunningApp with pid, names, size, update time, label and icon. An app is
 * kept only if every lookup succeeds, it is not this app, and its process name has no colon. Sizes
 * come from a reflective package-size request whose PackageSizeObserver callback releases a
 * one-permit semaphore, so each request waits until the previous callback has written the shared
 * TaskKiller size fields.
 */
package com.dramevo.tools.batterysaver;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.RunningApp;
import com.dramevo.tools.batterysaver.processes.ProcessLister;
import com.dramevo.tools.batterysaver.processes.models.AndroidAppProcess;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

@SuppressWarnings("unused")
class RunningAppsLoader extends AsyncTask {
	
	final TaskKiller taskKiller;
	
	RunningAppsLoader(TaskKiller taskKiller)
	{
		this.taskKiller = taskKiller;
	}

 @SuppressLint("NewApi")
 protected ArrayList<RunningApp> loadRunningApps(String... urls) {

    	// The list is replaced at the start, so apps from an earlier scan are dropped.
    	taskKiller.runningApps = new ArrayList<RunningApp>();  
    	List<AndroidAppProcess> procInfo = ProcessLister.getRunningAppProcesses(taskKiller);
    	
    	Log.e("procInfo.size()",procInfo.size()+"");
    	
    	// With one permit, the first acquire succeeds at once, and each later acquire blocks until
    	// the observer for the previous app releases.
    	Semaphore semaphore = new Semaphore(1, true);
   
		for (int i = 0; i < procInfo.size(); i++) {
			try {
				RunningApp ra = new RunningApp();
				AndroidAppProcess info = procInfo.get(i);
				ra.setPid(info.pid);

				 String name = info.name;
				  
				 if(name!=null){
					 Log.e("name",name+"");
					 ra.setProcessName(info.name);
				 }
				 else{
			        	ra.setProcessName("");
			         }
				
				ra.setProcessName(name);	
			

				String packageName = info.name;
				if (packageName != null) {
					
					Log.e("packageName",packageName+"");
					
					ra.setPackageName(info.getPackageName());
				}  else {
					
					ra.setPackageName(info.getPackageName());
				}

				try
				{
					semaphore.acquire();
				}
				catch(InterruptedException e){
					Log.e("InterruptedException",e.toString()+"");
				}
				
				// getPackageSizeInfo is a hidden API, so it is called through reflection
				PackageManager pm = taskKiller.packageManager;
				// getPackageSizeInfo is looked up by reflection. If it is missing or fails, no callback
				// will release the permit, so it is given back here and the outer catch skips this app.
				try {
					Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
					getPackageSizeInfo.invoke(pm, name, new PackageSizeObserver(this,semaphore,ra));
				} catch (Exception e) {
					semaphore.release();
					throw e;
				}
				Log.e("Test", "CurrentSizeForCheck=" + ra.getSize());
				
				try {
					PackageInfo mPackageInfo;
					mPackageInfo = taskKiller.packageManager.getPackageInfo(info.getPackageName(), 0);
					long updaeTime_update = mPackageInfo.lastUpdateTime;
					ra.setUpdateTime(taskKiller.dateFormat.format(updaeTime_update));
					
					} catch (NameNotFoundException e) {
						
						try
						{
							PackageInfo mPackageInfo;
							long updaeTime_install=0;
							mPackageInfo = taskKiller.packageManager.getPackageInfo(info.getPackageName(), 0);
							updaeTime_install = mPackageInfo.firstInstallTime;
							ra.setUpdateTime(taskKiller.dateFormat.format(updaeTime_install));
							Log.e("updaeTime_install",taskKiller.dateFormat.format(updaeTime_install));
							}
						catch(NameNotFoundException ex1)
						{
							ra.setUpdateTime("");
						}
					}
				
				// The lookup uses the process name. A process whose name is not a package name
				// throws NameNotFoundException, and the outer catch leaves that process out of the
				// list.
				ApplicationInfo ai = taskKiller.packageManager.getApplicationInfo(info.name, PackageManager.GET_META_DATA);
				CharSequence label = taskKiller.packageManager.getApplicationLabel(ai);
				Log.e("LABEL",label.toString());				
				ra.setAppName(label.toString());
				
				ra.setIcon(taskKiller.packageManager.getApplicationIcon(info.getPackageName()));
				
				if(!name.equals("com.dramevo.tools.batterysaver")) {
					// New entries start selected, which matches allSelected being set to true in
					// showResults.
					ra.setSelected(true);
					Log.e("BeforeAdding=",ra.getSize()+"");
					Log.d("Package_Name1",ra.getProcessName()+"---"+ra.getAppName()+"---"+ra.getPackageName());
					
					// A colon in a process name marks an app's secondary process, so only each
					// app's main process is listed.
					if(!ra.getProcessName().contains(":")){
					taskKiller.runningApps.add(ra);
					}
				}
			
			} catch (Exception e) {
				Log.d("Error_BT_TASK_KILLER",
						"Unable to parse running app complete information");
			}
    	}

		// showResults reads this count for the Running label.
		appCount = taskKiller.runningApps.size();
		return taskKiller.runningApps;
	
    }
    
	 	private int appCount;


	/**
	 * On an empty list, only the dialog is dismissed and the toast, label and adapter are left as
	 * they were.
	 */
	protected void showResults(ArrayList<RunningApp> result) {
		
		if(taskKiller.runningApps.size()!=0)
		{
		
		Toast toast = Toast.makeText(taskKiller.getApplicationContext(),
				BatteryData.formatSize(taskKiller.totalCacheSize, true) + " " + taskKiller.getString(R.string.Cache) + " "
						+ taskKiller.getString(R.string.released), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		taskKiller.runningCountText.setVisibility(View.VISIBLE);
		taskKiller.killSelectedText.setVisibility(View.VISIBLE);
		taskKiller.selectAllText.setVisibility(View.VISIBLE);
		taskKiller.selectAllImage.setVisibility(View.VISIBLE);
		
		taskKiller.runningCountText.setText(taskKiller.getString(R.string.Running)+" "+appCount);
		taskKiller.allSelected = true;
		
		taskKiller.selectAllImage.setImageResource(R.drawable.tick_on);
		taskKiller.runningAppsAdapter = new TaskKillerAdapter(taskKiller, taskKiller, taskKiller.runningApps);
		taskKiller.appList.setAdapter(taskKiller.runningAppsAdapter);
		
		
		}
		
		taskKiller.killingDialog.dismiss();
		taskKiller.killTask.cancel(true);
		
    }

	@Override
	@SuppressLint("NewApi")
	protected Object doInBackground(Object[] urls) {
		return loadRunningApps();
	}

	@Override
	protected void onPreExecute() 
	{
		// The dialog is indeterminate and cancelable, and cancelling it goes to
		// ProgressCancelListener.
		taskKiller.killingDialog = ProgressDialog.show(taskKiller.getContext(), taskKiller.getResources().getString(R.string.Please_wait),	taskKiller.getResources().getString(R.string.Retrieving_data),true, true, new ProgressCancelListener(this));
		
	}

	@Override
    protected void onPostExecute(Object result) {
		
    	showResults((ArrayList<RunningApp>) result);
    	
    }
	
}
