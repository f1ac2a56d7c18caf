package com.dramevo.tools.batterysaver;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

import java.util.concurrent.Semaphore;

/**
 * Stats callback for the pre-Lollipop scan. It stores code, cache and data size in lastCheckTime
 * and releases the scan's permit.
 */
class LegacyPackageStatsObserver extends IPackageStatsObserver.Stub {
	final ProcessCleanRunnable cleaner;
	final Semaphore semaphore;

	LegacyPackageStatsObserver(ProcessCleanRunnable cleaner, Semaphore semaphore) {
		this.cleaner = cleaner;
		this.semaphore = semaphore;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		cleaner.task.activity.lastCheckTime = pStats.codeSize;
		cleaner.task.activity.lastCheckTime = cleaner.task.activity.lastCheckTime + pStats.cacheSize;
		Log.e("cacheSize", "" + cleaner.task.activity.totalCacheSize);
		// The permit is released once code and cache size are stored, and the data size is added
		// after. For example, code 2000, cache 500 and data 300 end at 2800.
		this.semaphore.release();
		Log.e("codeSize", "" + cleaner.task.activity.lastCheckTime);
		cleaner.task.activity.lastCheckTime = cleaner.task.activity.lastCheckTime + pStats.dataSize;
		Log.e("dataSize", "" + pStats.dataSize);
	}
}
