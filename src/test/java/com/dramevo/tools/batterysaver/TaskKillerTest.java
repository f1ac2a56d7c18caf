/*
 * Robolectric tests for the task killer screen, the optimize screen and the two process listers.
 * Fake apps are registered in the shadow package manager with a fixed update time, label and code
 * size. Fake /proc trees are built in a temp directory, which reflection installs as
 * AdvanceProcessManager's static procRoot; restoreProc puts /proc back after each test. The
 * screens fill their lists after start-up, so waitFor polls a condition while idling the main
 * looper until the posted results have arrived.
 */
package com.dramevo.tools.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dramevo.tools.batterysaver.processes.AdvanceProcessManager;
import com.dramevo.tools.batterysaver.processes.ProcessLister;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TaskKillerTest {
    /**
     * A fixed install time makes the row's formatted date predictable.
     */
    static final long UPDATE_TIME = 1500000000000L;
    final Application app = RuntimeEnvironment.getApplication();
    final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    @After
    public void restoreProc() throws Exception {
        procRoot(new File("/proc"));
    }

    private void install(String name, String label, int flags, long size) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.lastUpdateTime = UPDATE_TIME;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.nonLocalizedLabel = label;
        // FLAG_INSTALLED is added to whatever flags are passed, so a FLAG_SYSTEM app is also
        // marked installed.
        p.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(name);
        stats.codeSize = size;
        // The host answers size queries with these stats, on the main looper.
        shadowOf(app.getPackageManager()).addPackage(p, stats);
        // Each package also gets an icon, so icon lookups for it find one.
        shadowOf(app.getPackageManager()).setApplicationIcon(name, new ColorDrawable());
    }

    private static void procRoot(File root) throws Exception {
        // The private static field is read by name, so renaming it breaks these tests. The null
        // receiver works because the field is static.
        Field f = AdvanceProcessManager.class.getDeclaredField("procRoot");
        f.setAccessible(true);
        f.set(null, root);
    }

    private static File proc(String... cmdlines) throws Exception {
        File root = Files.createTempDirectory("proc").toFile();
        for (int i = 0; i < cmdlines.length; i++) {
            // Directories are named 100, 101, … in argument order, so the i-th cmdline gets pid
            // 100 + i.
            File dir = new File(root, "" + (100 + i));
            dir.mkdir();
            // The trailing NUL matches /proc cmdline files, where arguments are NUL-separated. A
            // string with an embedded NUL therefore writes two arguments.
            Files.write(new File(dir, "cmdline").toPath(), (cmdlines[i] + "\0").getBytes("UTF-8"));
        }
        procRoot(root);
        return root;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times at 50 ms, about 15 seconds, and returns quietly on timeout,
        // leaving the next assertion to fail. Idling the main looper each round runs results that
        // were posted to it.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // The task killer lists the running apps the system reports, past a secondary process; a tap opens that app's details screen.
    @Test
    public void taskKillerListsRunningAppsAndOpensDetails() throws Exception {
        install("com.example.notes", "Notes", 0, 5L << 20);
        // There are three processes: Notes, its ':sync' secondary process, and this test app
        // itself. Exactly one row is expected, so the last two must be left out.
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.example.notes", 10, null),
                new ActivityManager.RunningAppProcessInfo("com.example.notes:sync", 11, null),
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 12, null)));
        // Usage-stats access is granted to this app through AppOps before the screen starts.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        TaskKiller a = Robolectric.buildActivity(TaskKiller.class).setup().get();
        waitFor(() -> a.appList.getAdapter() != null);
        assertEquals(1, a.appList.getAdapter().getCount());
        View row = a.appList.getAdapter().getView(0, null, a.appList);
        assertEquals("Notes", text(row, R.id.row_txtAppName));
        // hh is the 12-hour clock; the expected text is built with the same pattern instead of
        // being written out.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy hh:mm").format(UPDATE_TIME), text(row, R.id.row_txtupdateTime));
        // 5L << 20 is 5,242,880 bytes, which the row shows as "5 MB".
        assertEquals("5 MB", text(row, R.id.row_txtCodeSize));
        row.findViewById(R.id.llitem_task).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());
    }

    // Optimize scans, stops background apps and counts them, then offers the shortcuts, each changing its setting.
    @Test
    public void optimizeStopsBackgroundAppsAndOffersShortcuts() throws Exception {
        install("com.example.big", "Big", 0, 5L << 20);
        install("com.example.notes", "Notes", 0, 1L << 20);
        install("com.example.empty", "Empty", 0, 0);
        // Four apps are installed: one flagged as system and one with size 0. All four get /proc
        // entries with pids 100 to 103, and the scan must list exactly two of them.
        install("com.example.sys", "Sys", ApplicationInfo.FLAG_SYSTEM, 5L << 20);
        proc("com.example.big", "com.example.notes", "com.example.empty", "com.example.sys");
        ContentResolver cr = app.getContentResolver();
        // A timeout of 1,800,000 ms (30 minutes) must select the timeout_30m_36 image.
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        OptimizeActivity a = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        // The button reads optimize_now once the scan has finished.
        waitFor(() -> a.cancelButton.getText().toString().equals(a.getString(R.string.optimize_now)));
        assertEquals("2 " + a.getString(R.string.power_and_memory), a.powerConsumptionText.getText().toString());
        assertEquals(2, a.processGrid.getAdapter().getCount());
        assertEquals(R.drawable.timeout_30m_36, shadowOf(a.timeoutButton.getBackground()).getCreatedFromResId());
        a.cancelButton.performClick();

        boolean wifi = a.wifiManager.isWifiEnabled();
        // Wi-Fi is compared with its own earlier state, so the check holds whichever way it
        // started.
        a.findViewById(R.id.btnwifidata).performClick();
        assertEquals(!wifi, a.wifiManager.isWifiEnabled());
        a.findViewById(R.id.btnbluetoothdata).performClick();
        assertEquals(BluetoothAdapter.STATE_ON, BluetoothAdapter.getDefaultAdapter().getState());
        a.findViewById(R.id.imgbtnscreen_brightness).performClick();
        // Dialog items are zero-based: brightness item 3 must write 191 and timeout item 1 must
        // write 30000 ms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(191, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
        a.findViewById(R.id.imgbtnscreen_timeout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(30000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT));
        a.findViewById(R.id.imgbtnsilent_mode).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, a.audioManager.getRingerMode());

        String killed = "0 " + a.getString(R.string.power_and_memory_killed);
        // The shortcut checks above did not wait for the stop to finish, so this waits for the "0
        // … killed" text. The shadow's last background package then shows that one of the four was
        // passed to killBackgroundProcesses.
        waitFor(() -> a.powerConsumptionText.getText().toString().equals(killed));
        assertEquals(killed, a.powerConsumptionText.getText().toString());
        assertEquals(0, a.processGrid.getAdapter().getCount());
        assertEquals(a.getString(R.string.Finish), a.cancelButton.getText().toString());
        assertTrue(Arrays.asList("com.example.big", "com.example.notes", "com.example.empty", "com.example.sys").contains(shadowOf(am).getBackgroundPackage()));
    }

    // Rules: /proc scan (numeric dirs with a cmdline, app-like names, package before ':'); lists empty, never null.
    @Test
    public void processListsKeepTheirRules() throws Exception {
        // pids 100 to 103 get, in order: a ':remote' name followed by a second argument, an
        // absolute path, a name with a space, and an empty cmdline. "self" is a non-numeric
        // directory with a cmdline, and "900" has none.
        File root = proc("com.a.b:remote\0--flag", "/data/local/a.b", "app proc.x", "");
        new File(root, "self").mkdir();
        Files.write(new File(root, "self/cmdline").toPath(), "com.self.x".getBytes("UTF-8"));
        new File(root, "900").mkdir();
        assertEquals(3, AdvanceProcessManager.getRunningProcesses().size());
        List<AdvanceProcessManager.Process> apps = AdvanceProcessManager.getRunningAppProcesses();
        // Only pid 100 counts as an app. Its name is the first argument, and its package is the
        // text before ':'.
        assertEquals(1, apps.size());
        assertEquals(100, apps.get(0).pid);
        assertEquals("com.a.b:remote", apps.get(0).name);
        assertEquals("com.a.b", apps.get(0).getPackageName());
        // A root that does not exist must give an empty list rather than an error.
        procRoot(new File(root, "missing"));
        assertTrue(AdvanceProcessManager.getRunningProcesses().isEmpty());
        shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        assertTrue(ProcessLister.getRunningProcesses(app).isEmpty());
    }
}
