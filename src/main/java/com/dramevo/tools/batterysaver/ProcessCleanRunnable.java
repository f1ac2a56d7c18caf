package com.dramevo.tools.batterysaver;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.AppItem;
import com.dramevo.tools.batterysaver.processes.AdvanceProcessManager;
import com.dramevo.tools.batterysaver.processes.AdvanceProcessManager.Process;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Asks the package manager to free cache, then lists the running non-system packages whose size
 * query succeeds, and shows them in the process grid. It runs on the clean-up timer's thread, so
 * its waits for the size answers don't block the UI thread, which may be the one that answers.
 */
class ProcessCleanRunnable implements Runnable {
	final MemoryCleanTask task;

	ProcessCleanRunnable(MemoryCleanTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Log.d("*************", "Posting handler code");
		final PackageManager packageManager = task.activity.getPackageManager();
		// Call the hidden freeStorage method to ask for as much cache space as possible
		final Method methods[] = packageManager.getClass().getDeclaredMethods();
		// Only the first declared method named freeStorage is tried, and any exception from the
		// call, including a mismatched parameter list, is ignored.
		for (final Method m : methods) {
			Log.e("methods", m.getName());
			if (m.getName().equals("freeStorage")) {
				try {
					m.invoke(packageManager, Long.MAX_VALUE, null);
				} catch (final Exception e) {
				}
				break;
			}
		}

        // Before Lollipop the activity manager lists the running processes; from Lollipop on,
        // AdvanceProcessManager supplies them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final List<RunningAppProcessInfo> procInfo = task.activity.activityManager.getRunningAppProcesses();
            Log.e("procInfo.size()", "" + procInfo.size());
            for (int i = 0; i < procInfo.size(); i++) {
                final RunningAppProcessInfo procInf = procInfo.get(i);
                AppItem item = null;
                // The full process name is used for the lookup, so a name with a ":suffix" fails
                // with NameNotFoundException and is skipped. Only the log strips the suffix.
                final String packageName = procInf.processName;
                Log.e("packageName", "" + procInf.processName.split(":")[0]);
                // This app's own process is never listed.
                if (!packageName.equals("com.dramevo.tools.batterysaver")) {
                    try {
                        final PackageInfo pkg_info = packageManager.getPackageInfo(packageName, 0);
                        boolean system = task.activity.isSystemPackage(pkg_info);
                        Log.e("pkg_info", "" + system);
                        if (!system) {
                            // One permit per package: the stats callback releases it once the
                            // sizes are stored, and the query waits up to 2 s for it.
                            final Semaphore semaphore = new Semaphore(0);
                            task.activity.packageSize = 0;
                            boolean answered = false;
                            try {
                                final Method getPackageSizeInfo = packageManager.getClass().getMethod("getPackageSizeInfo", String.class,
                                        IPackageStatsObserver.class);
                                getPackageSizeInfo.invoke(packageManager, packageName, new LegacyPackageStatsObserver(this, semaphore));
                                answered = semaphore.tryAcquire(2, TimeUnit.SECONDS);
                            } catch (final Exception e) {
                                Log.e("codeSize", "" + e.toString());
                                // A failed size query sets packageSize to 0, which keeps the
                                // package out of the list below.
                                task.activity.packageSize = 0;
                            }
                            // The stats callback writes packageSize, and only an answer with a
                            // value above 0 adds the package.
                            if (answered && task.activity.packageSize > 0) {
                                try {
                                    final Drawable drawableApp = packageManager.getApplicationIcon(procInf.processName);
                                    item = new AppItem(drawableApp, packageName);
                                } catch (final Exception e) {
                                }
                            }
                        }
                    } catch (final NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The item and the grid update are posted to the UI thread after every process.
                task.activity.handler.post(new ProcessGridUpdater(task.activity, item));
            }
        } else {
            final List<Process> procInfo = AdvanceProcessManager.getRunningAppProcesses();
            Log.e("procInfo.size()", "" + procInfo.size());
            for (int i = 0; i < procInfo.size(); i++) {
                final Process procInf = procInfo.get(i);
                AppItem item = null;
                // Process.name is used for the lookup and the icon, while the log shows
                // getPackageName().
                final String packageName = procInf.name;
                Log.e("packageName", "" + procInf.getPackageName());
                if (!packageName.equals("com.dramevo.tools.batterysaver")) {
                    try {
                        final PackageInfo pkg_info = packageManager.getPackageInfo(packageName, 0);
                        boolean system = task.activity.isSystemPackage(pkg_info);
                        Log.e("pkg_info", "" + system);
                        if (!system) {
                            final Semaphore semaphore = new Semaphore(0);
                            task.activity.packageSize = 0;
                            boolean answered = false;
                            try {
                                final Method getPackageSizeInfo = packageManager.getClass().getMethod("getPackageSizeInfo", String.class,
                                        IPackageStatsObserver.class);
                                // The permit works as in the pre-Lollipop branch:
                                // PackageStatsObserver releases it once the stats arrive.
                                getPackageSizeInfo.invoke(packageManager, packageName, new PackageStatsObserver(this, semaphore));
                                answered = semaphore.tryAcquire(2, TimeUnit.SECONDS);
                            } catch (final Exception e) {
                                Log.e("codeSize", "" + e.toString());
                                task.activity.packageSize = 0;
                            }
                            if (answered && task.activity.packageSize > 0) {
                                try {
                                    final Drawable drawableApp = packageManager.getApplicationIcon(procInf.name);
                                    item = new AppItem(drawableApp, packageName);
                                } catch (final Exception e) {
                                }
                            }
                        }
                    } catch (final NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The item and the grid update are posted to the UI thread after every process.
                task.activity.handler.post(new ProcessGridUpdater(task.activity, item));
            }
        }
	}
}
