/*
 * Robolectric tests for the shared helpers behind the screens: the splash's stored battery_details
 * record, BatteryData's preset, custom and disable paths, the battery broadcast read into
 * SettingsState, and size formatting. The preset tests write their own baseline system values
 * first, so the restore checks can show that disableMode puts back exactly what was there before.
 * The tests change the Build fields and the default Locale, which are global, and each is put back
 * in a finally block so later tests see the usual values.
 */
package com.dramevo.tools.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings.System;

import com.dramevo.tools.batterysaver.common.AppInfo;
import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.BatteryDetailsLoader;
import com.dramevo.tools.batterysaver.common.state.SettingsState;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    // The splash loads the device list and stores battery_details (own figures, else the size preset).
    @Test
    @Config(qualifiers = "large-port")
    public void splashStoresDeviceFiguresElseSizePreset() {
        // Runs AsyncTask work inline on the calling thread, so the device list load finishes
        // inside setupActivity instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The real values are kept so the finally block can restore them; otherwise the static
        // fields would stay changed for every later test.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "SM-G900F");
        SplashActivity splash;
        try {
            splash = Robolectric.setupActivity(SplashActivity.class);
            // The timer is cancelled so the splash never hands over during the test; the idle then
            // runs whatever the load posted to the main looper.
            splash.timer.cancel();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
            ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(splash);
        // Under the large-port qualifier the listed device's own figures are expected, and the
        // first run clears splashflag.
        assertDetails(prefs, "2800", "390", "21", "10", "67", "12");
        assertFalse(prefs.getBoolean("splashflag", true));
        // The host's own device is not listed.
        new BatteryDetailsLoader(splash).load();
        // With the real Build values restored, the reload is expected to give the large-screen
        // preset figures.
        assertDetails(prefs, "4000", "216", "28", "20", "45", "35");
    }

    // The splash keeps a Chinese device language's region, simplified or traditional.
    @Test
    public void splashKeepsChineseRegion() {
        // Saved so the default locale is restored even when an assertion fails.
        Locale before = Locale.getDefault();
        try {
            for (Locale chinese : new Locale[] {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE}) {
                Locale.setDefault(chinese);
                Robolectric.setupActivity(SplashActivity.class).timer.cancel();
                assertEquals(chinese, Locale.getDefault());
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Parses battery_details as AppInfo and compares all six figures, in getter order from
     * getIconUrl to getLabel, as one comma-joined string, so a failure shows every figure. For a
     * missing key the empty string is parsed, Gson gives null, and the first getter call then
     * throws.
     */
    private static void assertDetails(SharedPreferences prefs, String... figures) {
        AppInfo info = new Gson().fromJson(prefs.getString("battery_details", ""), AppInfo.class);
        assertEquals(String.join(",", figures), String.join(",", info.getIconUrl(), info.getPackageName(),
                info.getClassName(), info.getAction(), info.getExtra(), info.getLabel()));
    }

    // Turning a mode on applies its settings and turning it off restores them.
    @Test
    public void presetsApplyAndDisableRestores() throws Exception {
        // The activity serves only as the context and window passed to BatteryData.
        Activity act = Robolectric.setupActivity(AboutUS.class);
        ContentResolver cr = act.getContentResolver();
        AudioManager audio = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifi = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // These baselines differ from every preset's values, so the checks after disableMode show
        // a restore rather than a preset left in place.
        System.putInt(cr, System.SCREEN_BRIGHTNESS, 200);
        System.putInt(cr, System.SCREEN_OFF_TIMEOUT, 120000);
        wifi.setWifiEnabled(true);
        // The shadow adapter's state and enabled flag are both set to on before any mode runs.
        shadowOf(bt).setState(BluetoothAdapter.STATE_ON);
        shadowOf(bt).setEnabled(true);
        // Super power saving runs first, then sleep, each undone by disableMode with mode number
        // 2; the second pass starts from the values the first restore left.
        for (boolean sleep : new boolean[] {false, true}) {
            if (sleep) {
                BatteryData.applySleepMode(act, 2);
            } else {
                BatteryData.applySuperPowerSavingMode(act, 2);
            }
            assertEquals(sleep ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
            // Sleep expects brightness 25 and a 15 s timeout; super power saving expects 63 and 30
            // s, with vibrate instead of silent.
            assertEquals(sleep ? 25 : 63, System.getInt(cr, System.SCREEN_BRIGHTNESS));
            assertEquals(sleep ? 15000 : 30000, System.getInt(cr, System.SCREEN_OFF_TIMEOUT));
            assertFalse(wifi.isWifiEnabled());
            assertFalse(bt.isEnabled());
            BatteryData.disableMode(act, 2);
            assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
            assertEquals(200, System.getInt(cr, System.SCREEN_BRIGHTNESS));
            assertEquals(120000, System.getInt(cr, System.SCREEN_OFF_TIMEOUT));
            assertTrue(wifi.isWifiEnabled());
            assertTrue(bt.isEnabled());
        }
    }

    /**
     * Three applyCustomMode calls on one baseline: the expected results tie the first two flags to
     * the ringer (true and true vibrate, true and false silent, false keeps the previous vibrate)
     * and the fifth argument to a timeout index; mode number 3 then leaves the ringer alone and
     * restores music volume on disable.
     */
    @Test
    public void customModeRulesAndTabletSound() throws Exception {
        Activity act = Robolectric.setupActivity(AboutUS.class);
        ContentResolver cr = act.getContentResolver();
        AudioManager audio = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        System.putInt(cr, System.SCREEN_BRIGHTNESS, 200);
        System.putInt(cr, System.SCREEN_OFF_TIMEOUT, 120000);
        BatteryData.applyCustomMode(act, true, true, 40, 5, 2);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // The percent 40 is scaled to the 0..255 setting, 40 * 255 / 100 = 102, and to 0.4 for the
        // window brightness.
        assertEquals(102, System.getInt(cr, System.SCREEN_BRIGHTNESS));
        assertEquals(0.4f, act.getWindow().getAttributes().screenBrightness, 0.001f);
        // Index 5 gives 30 minutes, the last value of the timeout cycle that MainActivityTest
        // steps through.
        assertEquals(1800000, System.getInt(cr, System.SCREEN_OFF_TIMEOUT));
        BatteryData.applyCustomMode(act, false, false, 40, 4, 2);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(600000, System.getInt(cr, System.SCREEN_OFF_TIMEOUT));
        BatteryData.applyCustomMode(act, true, false, 40, 6, 2);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // Index 6 is past that list; the test expects the 600000 from the previous call to stay.
        assertEquals(600000, System.getInt(cr, System.SCREEN_OFF_TIMEOUT));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        BatteryData.applySuperPowerSavingMode(act, 3);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // The volume is lowered after applying, so reading 5 again shows disableMode restores the
        // level saved before the mode rather than keeping the current one.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        BatteryData.disableMode(act, 3);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, so the window follows the
        // system setting again.
        assertEquals(-1f, act.getWindow().getAttributes().screenBrightness, 0f);
    }

    // The screens' SettingsState is read from the sticky battery broadcast.
    @Test
    public void refreshBatteryInfoFillsSettingsState() {
        // Level 90 of scale 100, plugged AC (1), status charging (2), temperature 310 in tenths of
        // a degree.
        Batteries.sendSticky(90, 100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 310);
        BatteryData.refreshBatteryInfo(RuntimeEnvironment.getApplication());
        // Health 2 is BatteryManager.BATTERY_HEALTH_GOOD; the expected voltage and technology are
        // not among the sendSticky arguments.
        assertEquals("90/100 1 2 2 310 3900 Li-ion", SettingsState.getLevel() + "/" + SettingsState.getScale() + " "
                + SettingsState.getPlugged() + " " + SettingsState.getStatus() + " " + SettingsState.getHealth() + " "
                + SettingsState.getTemperature() + " " + SettingsState.getVoltage() + " " + SettingsState.getTechnology());
    }

    @Test
    public void formatSizeAndCountryRules() {
        // With true the base is 1000 (kB); with false it is 1024, so 1000 stays in bytes and
        // 1572864 = 1.5 * 1048576 reads 1.5 MiB.
        assertEquals("999 B", BatteryData.formatSize(999, true));
        assertEquals("1.5 kB", BatteryData.formatSize(1500, true));
        assertEquals("1000 B", BatteryData.formatSize(1000, false));
        assertEquals("1.5 MiB", BatteryData.formatSize(1572864, false));
        // Null and a blank code are both expected to count as not exempted.
        assertFalse(BatteryData.isCountryExempted(null));
        assertFalse(BatteryData.isCountryExempted(" "));
    }
}
