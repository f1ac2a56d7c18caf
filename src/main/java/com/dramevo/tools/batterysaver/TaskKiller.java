/*
 * Screen that lists running apps, with handlers for selecting and killing them and a bottom bar of
 * tabs that switch to the other screens. onCreate asks for usage access on newer Android versions,
 * wires the tab and selection listeners, and starts RunningAppsLoader2 to fill the list. When the
 * user returns from the usage-access settings, the list is loaded again. Back press and onDestroy
 * cancel any kill or load task still held.
 */
package com.dramevo.tools.batterysaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TaskKiller extends Activity {
	private ImageView batteryButton, chargeButton, modeButton, batteryDetailsButton, taskKillerButton;
	private LinearLayout batteryLayout, chargeLayout, modeLayout, batteryDetailsLayout, taskKillerLayout;
	private ActivityManager activityManager;// manages processes
	PackageManager packageManager; // provides access to package-related
									// information
	ArrayList<com.dramevo.tools.batterysaver.common.RunningApp> runningApps; // holds data for
																// running apps
	TaskKillerAdapter runningAppsAdapter; // adapter for running apps
	RunningAppsLoader killTask; // AsyncTask to kill selected apps
	RunningAppsLoader2 loadTask; // AsyncTask to load running apps list
	ListView appList; // list that will display running apps
	ProgressDialog loadingDialog; // displays progress message
	ProgressDialog killingDialog; // displays process killing progress message
	TextView runningCountText; // displays number of running apps
	TextView killSelectedText; // used to kill selected apps
	TextView selectAllText; // used to select all apps
	ImageView selectAllImage; // image representation of Select All button

	long appSize = 0;

	long totalCacheSize = 0;
	/**
	 * 1024 times 1024 gives megabyte = 1048576, for turning byte counts into MB.
	 */
	private long kilobyte = 1024;
	long megabyte = kilobyte * kilobyte;
	/**
	 * hh is the 12-hour clock field and the pattern has no AM/PM marker.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm");
	boolean firstRun = true;
	boolean allSelected = true;

	/**
	 * Returns the parent activity when this one is embedded in another, otherwise this activity
	 * itself.
	 */
	final Context getContext() {
		return (this.getParent() != null) ? this.getParent() : this;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Matches the request code used when opening the usage-access settings; the list is
		// reloaded whatever resultCode comes back.
		if(requestCode == 987889098)
		{
			try {
				// A new task object is needed because an AsyncTask instance can only be executed
				// once.
				loadTask = new RunningAppsLoader2(TaskKiller.this);
				loadTask.execute("WebserviceCall_get_all_running_apps_Main");
			} catch (Exception e) {
				Log.e("TaskKiller", "onActivityResult", e);
			}
		}
	}
	 @Override
		public void onBackPressed() {
			super.onBackPressed();
			if(killTask != null && !killTask.isCancelled())
			{
				killTask.cancel(true);
				// Nulled after cancelling so onDestroy does not cancel the same task again.
				killTask = null;
			}
			if(loadTask != null )
			{
				loadingDialog.dismiss();
				loadTask.cancel(true);
			}
			finish();
		}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_task_killer);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); // gets reference for ActivityManager Service
		
			packageManager = getPackageManager();
			
			try {
				// SDK_INT > 23 means API 24 and up; below that, or once access is granted, no
				// prompt is shown.
				if(Build.VERSION.SDK_INT > 23 &&  !com.dramevo.tools.batterysaver.common.BatteryData.checkUsageAccess(TaskKiller.this))
				{
					Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
					// The list still starts loading below while settings is open; onActivityResult
					// then loads it again.
					startActivityForResult(intent, 987889098);
					// Two long toasts queue one after the other, keeping the message on screen
					// about twice as long.
					for(int i = 0;i < 2;i++)
					  Toast.makeText(TaskKiller.this, "To use this feature please turn on Usage Access for Battery Saver", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	   
		// Set up before loadTask starts below, since that task is handed this activity and its
		// fields.
		runningApps = new ArrayList<com.dramevo.tools.batterysaver.common.RunningApp>(); // initialize runningApps
		appList=(ListView)findViewById(R.id.lstdata);
		selectAllImage=(ImageView)findViewById(R.id.imgselectAll);
		runningCountText=(TextView)findViewById(R.id.txtrunning);
		killSelectedText=(TextView)findViewById(R.id.txtKill_Selected);
		selectAllText=(TextView)findViewById(R.id.txtSelect_All);
		batteryButton = (ImageView)findViewById(R.id.imgbtnBattery);
		chargeButton = (ImageView)findViewById(R.id.imgbtnCharge);
		modeButton = (ImageView)findViewById(R.id.imgbtnMode);
		batteryDetailsButton = (ImageView)findViewById(R.id.imgbtnbatttery_Details);
		taskKillerButton = (ImageView)findViewById(R.id.imgbtnTask_Killer);
		batteryLayout = (LinearLayout)findViewById(R.id.llBattery);
		chargeLayout = (LinearLayout)findViewById(R.id.llCharge);
		modeLayout = (LinearLayout)findViewById(R.id.llMode);
		batteryDetailsLayout = (LinearLayout)findViewById(R.id.llbatttery_Details);
		taskKillerLayout = (LinearLayout)findViewById(R.id.llTask_Killer);
		// Marks the task killer tab as the active one in the bottom bar.
		taskKillerButton.setImageResource(R.drawable.task_killer_active);
		batteryLayout.setOnClickListener(new TaskKillerMainListener(
				TaskKiller.this));
		batteryDetailsLayout.setOnClickListener(new TaskKillerDetailListener(
				TaskKiller.this));
		chargeLayout.setOnClickListener(new TaskKillerChargingListener(
				TaskKiller.this));
		modeLayout.setOnClickListener(new TaskKillerModeListListener(
				TaskKiller.this));
		selectAllImage.setOnClickListener(new TaskKillerSelectAllListener(
				TaskKiller.this));
		killSelectedText.setOnClickListener(new KillAppsClickListener(
				TaskKiller.this));
		// Starts the first load; the string argument is handed to the task through execute.
		loadTask = new RunningAppsLoader2(TaskKiller.this); // initialize loadTask
		loadTask.execute("WebserviceCall_get_all_running_apps_Main");
		((LinearLayout) findViewById(R.id.kill_selected_linearLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.select_all_linearLayout)).setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same cancellation as onBackPressed, so a kill in progress also stops when the screen is
		// destroyed some other way.
		if (killTask != null && !killTask.isCancelled()) // if kill task is in progress
		{
			killTask.cancel(true); // cancel it (stop processes from being
									// killed)
			killTask = null;
		}
		if(loadTask != null ) // if load task was started
		{
			loadingDialog.dismiss();
			loadTask.cancel(true);
		}

	}

}
