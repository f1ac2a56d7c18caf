/*
 * Receives the asynchronous package-size answer for one running app. It adds code and data size
 * into the appSize field shared on TaskKiller, writes the total as MB or KB into that app's size
 * text, and releases the semaphore that RunningAppsLoader2 acquires before each query.
 */
package com.dramevo.tools.batterysaver;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.RunningApp;

import java.util.concurrent.Semaphore;

class PackageSizeObserver2 extends IPackageStatsObserver.Stub {
    final RunningApp appInfo;
    final RunningAppsLoader2 owner;
    final Semaphore semaphore;

    PackageSizeObserver2(RunningAppsLoader2 loader, Semaphore semaphore, RunningApp appInfo) {
        this.owner = loader;
        this.semaphore = semaphore;
        this.appInfo = appInfo;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        // No stats (a process that is not an installed package) count as size 0.
        if (pStats == null) {
            pStats = new PackageStats(this.appInfo.getPackageName());
        }
        // appSize is overwritten with codeSize first, so nothing from an earlier app carries over
        // into this total.
        this.owner.taskKiller.appSize = pStats.codeSize;
        Log.e("codeSize", this.owner.taskKiller.appSize + "");
        this.owner.taskKiller.appSize += pStats.dataSize;
        Log.e("dataSize", pStats.dataSize + "");
        // Totals above taskKiller.megabyte are divided by it and shown in MB; smaller ones are
        // divided by 1024 and shown in KB, so 204800 bytes becomes 200.
        if (this.owner.taskKiller.appSize > this.owner.taskKiller.megabyte) {
            this.owner.taskKiller.appSize /= this.owner.taskKiller.megabyte;
            Log.e("dataSize+codeSize", this.owner.taskKiller.appSize + " MB");
            this.appInfo.setSize(this.owner.taskKiller.appSize + " MB");
            // appSize is shared by all answers, so the loader's next query waits until
            // this app's size text is set.
            this.semaphore.release();
            return;
        }
        this.owner.taskKiller.appSize /= 1024;
        Log.e("dataSize+codeSize", this.owner.taskKiller.appSize + " KB");
        this.appInfo.setSize(this.owner.taskKiller.appSize + " KB");
        this.semaphore.release();
    }
}
