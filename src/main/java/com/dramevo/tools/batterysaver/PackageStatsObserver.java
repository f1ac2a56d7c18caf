package com.dramevo.tools.batterysaver;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

import java.util.concurrent.Semaphore;

/**
 * Stats callback for the Lollipop-and-later scan. It stores code, cache and data size in
 * packageSize, adds the cache size to totalCacheSize, and then releases the scan's permit.
 */
class PackageStatsObserver extends IPackageStatsObserver.Stub {
	final ProcessCleanRunnable cleaner;
	final Semaphore semaphore;

	PackageStatsObserver(ProcessCleanRunnable cleaner, Semaphore semaphore) {
		this.cleaner = cleaner;
		this.semaphore = semaphore;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		try {
			// No stats (a failed query) count as size 0.
			if (pStats == null) {
				cleaner.task.activity.packageSize = 0;
				return;
			}
			cleaner.task.activity.packageSize = pStats.codeSize;
			cleaner.task.activity.packageSize = cleaner.task.activity.packageSize + pStats.cacheSize;
			cleaner.task.activity.totalCacheSize = cleaner.task.activity.totalCacheSize + pStats.cacheSize;
			Log.e("cacheSize", "" + cleaner.task.activity.totalCacheSize);
			Log.e("codeSize", "" + cleaner.task.activity.packageSize);
			cleaner.task.activity.packageSize = cleaner.task.activity.packageSize + pStats.dataSize;
			Log.e("dataSize", "" + pStats.dataSize);
		} finally {
			// The permit is released only once code, cache and data size are stored. For example,
			// code 2000, cache 500 and data 300 end at 2800.
			this.semaphore.release();
		}
	}
}
