package com.dramevo.tools.batterysaver;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.RunningApp;

import java.util.concurrent.Semaphore;

/**
 * Callback for one getPackageSizeInfo request. It adds the cache size to the running total and
 * stores codeSize plus dataSize as the app's size text.
 */
class PackageSizeObserver extends IPackageStatsObserver.Stub
{

	final RunningAppsLoader loader;
	final Semaphore semaphore;
	final RunningApp appInfo;
	
	PackageSizeObserver(RunningAppsLoader loader,Semaphore semaphore,RunningApp appInfo)
	{
		this.loader = loader;
		this.semaphore = semaphore;
		this.appInfo = appInfo;
	}
	
	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) 
	{
	// Called from the package manager, possibly off the UI thread. The taskKiller fields are
	// written with no synchronization, so the permit is released only once this app's text is set.
	// No stats (a process that is not an installed package) count as size 0.
	if (pStats == null) {
		pStats = new PackageStats(appInfo.getPackageName());
	}
	loader.taskKiller.appSize = pStats.codeSize;
	loader.taskKiller.totalCacheSize = loader.taskKiller.totalCacheSize + pStats.cacheSize;
	Log.e("cacheSize",loader.taskKiller.totalCacheSize+"");
	
	Log.e("codeSize",loader.taskKiller.appSize+"");	
	loader.taskKiller.appSize = loader.taskKiller.appSize + pStats.dataSize;
	Log.e("dataSize",pStats.dataSize+"");
	
	// Example: 5,242,880 bytes above the threshold shows "5 MB". Below it, the value is divided by
	// 1024 and shown as KB.
	if(loader.taskKiller.appSize>loader.taskKiller.megabyte)
	{
		loader.taskKiller.appSize=(loader.taskKiller.appSize/loader.taskKiller.megabyte);
		Log.e("dataSize+codeSize",loader.taskKiller.appSize+" MB");
		appInfo.setSize(loader.taskKiller.appSize+" MB");
	}
	else
	{
		loader.taskKiller.appSize=(loader.taskKiller.appSize/1024);
		Log.e("dataSize+codeSize",loader.taskKiller.appSize+" KB");
		appInfo.setSize(loader.taskKiller.appSize+" KB");
	}
	semaphore.release();

	
	
	}

}
