/*
 * Loads the list of running apps for TaskKiller off the main thread. doInBackground walks the
 * process list, builds a RunningApp for each process with name, package, size, date, label and
 * icon, and keeps those that pass the filters; showRunningApps then shows the count and an adapter
 * on the main thread. Size queries go to the package manager by reflection and answer in
 * PackageSizeObserver2, while a one-permit semaphore keeps at most one query in flight. A progress
 * dialog opened in onPreExecute is dismissed once results are shown.
 */
package com.dramevo.tools.batterysaver;

import android.app.ProgressDialog;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.dramevo.tools.batterysaver.common.RunningApp;
import com.dramevo.tools.batterysaver.processes.ProcessLister;
import com.dramevo.tools.batterysaver.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

class RunningAppsLoader2 extends AsyncTask {
    final TaskKiller taskKiller;
    /**
     * Count of kept apps, set at the end of the background pass and shown in the running-count
     * label.
     */
    private int appCount;

    RunningAppsLoader2(TaskKiller taskKiller) {
        this.taskKiller = taskKiller;
    }

    protected ArrayList<RunningApp> doInBackground(String... params) {
        String processName;
        RunningApp info;
        // Each run starts from a new list, and the list returned is this same field, which
        // showRunningApps then reads.
        this.taskKiller.runningApps = new ArrayList();
        List<AndroidAppProcess> procInfo = ProcessLister.getRunningProcesses(this.taskKiller);
        Log.e("procInfo.size()", procInfo.size() + "");
        // One fair permit: the first acquire passes at once, and each later one waits until the
        // observer of the previous query releases it.
        Semaphore semaphore = new Semaphore(1, true);
        for (int i = 0; i < procInfo.size(); i++) {
            try {
                info = new RunningApp();
                AndroidAppProcess proc = procInfo.get(i);
                processName = proc.name;
                if (processName != null) {
                    Log.e("name", processName + "");
                    info.setName(proc.name);
                } else {
                    info.setName("");
                }
                info.setName(processName);
                if (proc.name != null) {
                    Log.e("packageName", proc.name + "");
                    info.setPackageName(proc.getPackageName());
                } else {
                    info.setPackageName(proc.getPackageName());
                }
                // Released by the size observer once the previous size query has reported back
                try {
                    semaphore.acquire();
                } catch (InterruptedException e) {
                    Log.e("InterruptedException", e.toString() + "");
                }
                // The size arrives later in PackageSizeObserver2, which writes it into info. On a
                // reflection failure no callback comes, so the permit is given back here; the outer
                // catch skips this process.
                try {
                    // processName is passed as the package name here, while the later lookups use
                    // getPackageName().
                    this.taskKiller.packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class).invoke(this.taskKiller.packageManager, processName, new PackageSizeObserver2(this, semaphore, info));
                } catch (Exception e) {
                    semaphore.release();
                    throw e;
                }
                // The date shown is the package's last update time, formatted with the dateFormat
                // of TaskKiller; if the package cannot be found, a second lookup tries the first
                // install time, and after that the date is left empty.
                try {
                    long lastUpdateTime = this.taskKiller.packageManager.getPackageInfo(proc.getPackageName(), 0).lastUpdateTime;
                    info.setDate(this.taskKiller.dateFormat.format(lastUpdateTime));
                } catch (PackageManager.NameNotFoundException e) {
                    try {
                        long firstInstallTime = this.taskKiller.packageManager.getPackageInfo(proc.getPackageName(), 0).firstInstallTime;
                        info.setDate(this.taskKiller.dateFormat.format(firstInstallTime));
                        Log.e("updaeTime_install", this.taskKiller.dateFormat.format(firstInstallTime));
                    } catch (PackageManager.NameNotFoundException e2) {
                        info.setDate("");
                    }
                }
                // getApplicationInfo throws NameNotFoundException for a process without an
                // installed package; the outer catch then drops that process, so only resolvable
                // apps reach the list.
                CharSequence label = this.taskKiller.packageManager.getApplicationLabel(this.taskKiller.packageManager.getApplicationInfo(proc.getPackageName(), PackageManager.GET_META_DATA));
                Log.e("LABEL", label.toString());
                info.setLabel(label.toString());
                info.setIcon(this.taskKiller.packageManager.getApplicationIcon(proc.getPackageName()));
                // The app's own package is never listed. A null processName throws here and is
                // skipped by the outer catch.
                if (!processName.equals("com.dramevo.tools.batterysaver")) {
                    // Every listed app starts checked, matching allSelected and the tick_on image
                    // set in showRunningApps.
                    info.setChecked(true);
                    Log.e("BeforeAdding=", info.getPackageName() + "");
                    Log.d("Package_Name", info.getLabel() + "---" + info.getDate() + "---" + info.getSize());
                    // Secondary processes (a colon in the process name) are not listed.
                    if (!info.getProcessName().contains(":")) {
                        this.taskKiller.runningApps.add(info);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("Error_BT_TASK_KILLER_1", "Unable to parse running app complete information");
            }
        }
        // No acquire follows the last size query, so the last app's size text can still be set
        // after the list is returned.
        this.appCount = this.taskKiller.runningApps.size();
        return this.taskKiller.runningApps;
    }

    /**
     * Runs through onPostExecute on the main thread; an empty list leaves the count, kill and
     * select-all views unchanged, while the dialog is dismissed and loadTask cancelled in every
     * case.
     */
    protected void showRunningApps(ArrayList<RunningApp> result) {
        if (this.taskKiller.runningApps.size() != 0) {
            this.taskKiller.runningCountText.setVisibility(View.VISIBLE);
            this.taskKiller.killSelectedText.setVisibility(View.VISIBLE);
            this.taskKiller.selectAllText.setVisibility(View.VISIBLE);
            this.taskKiller.selectAllImage.setVisibility(View.VISIBLE);
            this.taskKiller.runningCountText.setText(this.taskKiller.getString(R.string.Running) + " " + this.appCount);
            this.taskKiller.allSelected = true;
            this.taskKiller.selectAllImage.setImageResource(R.drawable.tick_on);
            this.taskKiller.runningAppsAdapter = new TaskKillerAdapter(this.taskKiller, this.taskKiller, this.taskKiller.runningApps);
            this.taskKiller.appList.setAdapter(this.taskKiller.runningAppsAdapter);
        }
        this.taskKiller.loadingDialog.dismiss();
        this.taskKiller.loadTask.cancel(true);
    }

    @Override
    protected void onPreExecute() {
        // Indeterminate and cancelable are both true, so the back key can cancel the dialog, and
        // LoaderCancelListener takes no further action.
        this.taskKiller.loadingDialog = ProgressDialog.show(this.taskKiller.getContext(), this.taskKiller.getResources().getString(R.string.Please_wait), this.taskKiller.getResources().getString(R.string.Retrieving_data), true, true, new LoaderCancelListener(this));
    }

    /**
     * Bridges the raw AsyncTask signature to the typed doInBackground and ignores the passed
     * params.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return doInBackground(new String[0]);
    }

    /**
     * Casts the raw result back to the list built in the background.
     */
    @Override
    protected void onPostExecute(Object result) {
        showRunningApps((ArrayList) result);
    }
}
