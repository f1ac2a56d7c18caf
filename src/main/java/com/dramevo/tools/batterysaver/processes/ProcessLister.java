package com.dramevo.tools.batterysaver.processes;

import android.app.ActivityManager;
import android.content.Context;

import com.dramevo.tools.batterysaver.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists running processes through ActivityManager. Since Android 5.1 the system reports only the
 * caller's own processes here.
 */
public final class ProcessLister {

    /**
     * One entry per process the activity manager reports; empty, never null, when it reports none
     * or fails.
     */
    public static List<AndroidAppProcess> getRunningAppProcesses(Context context) {
        List<AndroidAppProcess> processes = new ArrayList<AndroidAppProcess>();
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    processes.add(new AndroidAppProcess(info.processName, info.pid));
                }
            }
        } catch (Exception e) {
            return new ArrayList<AndroidAppProcess>();
        }
        return processes;
    }

    public static List<AndroidAppProcess> getRunningProcesses(Context context) {
        return getRunningAppProcesses(context);
    }
}
