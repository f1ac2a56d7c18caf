/*
 * Holds static state read by several screens and the static helpers that switch power modes on and
 * off. Each apply* method first calls saveSettings, which stores ringer, music volume, timeout,
 * brightness, Wi-Fi and Bluetooth in the default SharedPreferences under SAVED_KEYS with
 * mode_saved set, and only then changes system settings; disableMode reads that snapshot back and
 * deletes it. refreshBatteryInfo fills the shared SettingsState from the sticky battery intent and
 * then calls syncAliases, which copies each primary field into its alias fields. Each system
 * change sits in its own try, so one failing setting does not stop the others.
 */
package com.dramevo.tools.batterysaver.common;

import android.app.Activity;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.dramevo.tools.batterysaver.BatteryService;
import com.dramevo.tools.batterysaver.R;
import com.dramevo.tools.batterysaver.common.state.SettingsState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static data shared by the screens: the battery snapshot, label maps, screen and device figures,
 * and the mode actions. Fields with two names hold the same value or object (see syncAliases).
 */
public final class BatteryData {

    /** The battery snapshot. batteryInfo and info are the same object. */
    public static SettingsState SettingsState = new SettingsState();
    /**
     * Both aliases are set once, from the initial object; if SettingsState is later assigned a new
     * object they keep pointing at the old one.
     */
    public static SettingsState batteryInfo = SettingsState;
    public static SettingsState info = SettingsState;

    /** Keys are the BatteryManager codes as String. pluggedNames is the same map as pluggedMap. */
    public static HashMap<String, String> healthMap = new HashMap<String, String>();
    public static HashMap<String, String> statusMap = new HashMap<String, String>();
    public static HashMap<String, String> pluggedMap = new HashMap<String, String>();
    public static HashMap<String, String> pluggedNames = pluggedMap;

    static {
        // Codes 0 and 1 both read as Unknown; a code not put here, such as 8, gives null from get,
        // so callers see null rather than a label.
        healthMap.put("0", "Unknown");
        healthMap.put("1", "Unknown");
        healthMap.put("2", "Good");
        healthMap.put("3", "Over Heat");
        healthMap.put("4", "Dead");
        healthMap.put("5", "Over Voltage");
        healthMap.put("6", "Unspecified Failure");
        healthMap.put("7", "Cold");

        statusMap.put("0", "Unknown");
        statusMap.put("1", "Unknown");
        statusMap.put("2", "Charging");
        statusMap.put("3", "Discharging");
        statusMap.put("4", "Not Charging");
        statusMap.put("5", "Full");
        // Code 3 reads as Unknown and 4 as Wireless; any other plug code gives null from get.
        pluggedMap.put("0", "Unknown");
        pluggedMap.put("1", "AC");
        pluggedMap.put("2", "USB");
        pluggedMap.put("3", "Unknown");
        pluggedMap.put("4", "Wireless");
    }

    /** Labels of the six timeout steps, parallel to DeviceSettings.timeoutValues. standByTimes is the same array. */
    public static String[] standbyTimes = {"15 seconds", "30 seconds", "1 minute", "2 minutes", "10 minutes", "30 minutes"};
    public static String[] standByTimes = standbyTimes;

    public static int screenWidth;
    public static int screenHeight;
    /** Size class: 1 small, 2 normal, 3 large, 4 xlarge. screenSize, deviceType and density follow it. */
    public static int deviceSize;
    public static int screenSize;
    public static int deviceType;
    public static int density;
    public static int batteryState;
    public static int infoCounter;

    public static ArrayList<DeviceManufacturer> manufacturers = new ArrayList<DeviceManufacturer>();
    public static String[] displayData;

    /** Battery figures. capacity and the *Hours fields follow them (syncAliases). */
    public static String batteryMah;
    public static String standbyTime;
    public static String talkTime;
    public static String internetTime;
    public static String musicTime;
    public static String videoTime;
    public static String capacity;
    public static String standbyHours;
    public static String phoneHours;
    public static String networkHours;
    public static String musicHours;
    public static String videoHours;

    /** Last "mode" and "modeflag" read by refreshModeState. */
    public static int mode = 1;
    public static boolean modeFlag;

    /** Country codes that skip the interstitial: none. */
    private static final String[] EXEMPT_COUNTRIES = {};

    /** Keys of the settings saved by the apply* methods and put back by disableMode. */
    private static final String[] SAVED_KEYS = {"mode_saved", "saved_ringer_mode", "saved_music_volume",
            "saved_screen_timeout", "saved_brightness", "saved_wifi_on", "saved_bluetooth_on"};

    /**
     * Copies each primary value into its aliases; a value written straight into an alias is
     * overwritten on the next call, and a new primary value reaches its aliases only when this
     * runs.
     */
    public static void syncAliases() {
        screenSize = deviceType = density = deviceSize;
        capacity = batteryMah;
        standbyHours = standbyTime;
        phoneHours = talkTime;
        networkHours = internetTime;
        musicHours = musicTime;
        videoHours = videoTime;
    }

    public static boolean isCountryExempted(String countryCode) {
        // Null or blank codes return false before the loop. The code is trimmed and compared
        // ignoring case, so " us" would match an entry "US"; with EXEMPT_COUNTRIES empty, every
        // input returns false.
        if (countryCode == null || countryCode.trim().length() == 0) {
            return false;
        }
        for (String country : EXEMPT_COUNTRIES) {
            if (country.equalsIgnoreCase(countryCode.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Reads the sticky battery intent into SettingsState. Missing int extras read as 0. */
    public static void refreshBatteryInfo(Context context) {
        try {
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last
            // battery intent without subscribing; when it is null, SettingsState keeps its earlier
            // values.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                SettingsState.setHealth(intent.getIntExtra("health", 0));
                SettingsState.setLevel(intent.getIntExtra("level", 0));
                SettingsState.setPlugged(intent.getIntExtra("plugged", 0));
                SettingsState.setScale(intent.getIntExtra("scale", 0));
                SettingsState.setStatus(intent.getIntExtra("status", 0));
                SettingsState.setTechnology(intent.getStringExtra("technology"));
                SettingsState.setTemperature(intent.getIntExtra("temperature", 0));
                SettingsState.setVoltage(intent.getIntExtra("voltage", 0));
            }
            // Runs even when no intent came back, so the battery figure aliases are refreshed on
            // every successful call.
            syncAliases();
        } catch (Exception e) {
            Log.e("refreshBatteryInfo", e.toString());
        }
    }

    /** Super power saving: brightness 25 %, vibrate and mobile data off on phones, radios off, 30 s timeout. */
    public static void applySuperPowerSavingMode(Activity activity, int sizeClass) {
        // The snapshot comes before any change, so disableMode can put back the values from before
        // this mode.
        saveSettings(activity, sizeClass);
        setBrightness(activity, 25);
        if (sizeClass < 3) {
            setRinger(activity, AudioManager.RINGER_MODE_VIBRATE);
        }
        // false means airplane mode ends off: below API 17, radiosOff turns it off if it was on.
        radiosOff(activity, sizeClass, false);
        setScreenTimeout(activity, 30000);
    }

    /** Sleep: silent, brightness 10 %, mobile data off on phones, airplane on, radios off, 15 s timeout. */
    public static void applySleepMode(Activity activity, int sizeClass) {
        saveSettings(activity, sizeClass);
        setRinger(activity, AudioManager.RINGER_MODE_SILENT);
        setBrightness(activity, 10);
        // true means airplane mode is turned on below API 17 if it was off; from API 17 the
        // airplane step is skipped and only data, Wi-Fi and Bluetooth go off.
        radiosOff(activity, sizeClass, true);
        setScreenTimeout(activity, 15000);
    }

    /**
     * Custom mode: ringer (vibrate wins over silent, neither leaves it), brightness in percent and
     * the timeout step. Radios are applied by the mode screen's OK only.
     */
    public static void applyCustomMode(Activity activity, boolean silent, boolean vibrate, int brightnessPercent,
            int timeoutIndex, int sizeClass) {
        saveSettings(activity, sizeClass);
        if (silent) {
            setRinger(activity, AudioManager.RINGER_MODE_SILENT);
        }
        if (vibrate) {
            setRinger(activity, AudioManager.RINGER_MODE_VIBRATE);
        }
        setBrightness(activity, brightnessPercent);
        // the first five timeout values are in seconds, the last in minutes
        if (timeoutIndex >= 0 && timeoutIndex < DeviceSettings.timeoutValues.length) {
            // Example: index 2 gives 60 * 1000 = 60000 ms; index 5 gives 30 * 60000 = 1800000 ms,
            // 30 minutes. An index outside 0-5 leaves the timeout as it is.
            setScreenTimeout(activity, timeoutIndex < 5 ? DeviceSettings.timeoutValues[timeoutIndex] * 1000
                    : DeviceSettings.timeoutValues[timeoutIndex] * 60000);
        }
    }

    /** Puts back the settings saved by the last apply*. Mobile data and airplane mode are not restored. */
    public static void disableMode(Activity activity, int sizeClass) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Without a snapshot there is nothing to put back, so the method returns and leaves all
        // keys as they are.
        if (!prefs.getBoolean("mode_saved", false)) {
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        try {
            // Each value is put back only if its key exists; a read that failed in saveSettings
            // stored no key, so that setting keeps its current value.
            if (prefs.contains("saved_ringer_mode")) {
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(prefs.getInt("saved_ringer_mode", AudioManager.RINGER_MODE_NORMAL));
            }
        } catch (Exception e) {
            Log.e("restore_ringer", e.toString());
        }
        try {
            // This key exists only when the snapshot was taken with size class 3 or above.
            if (prefs.contains("saved_music_volume")) {
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, prefs.getInt("saved_music_volume", 0), 0);
            }
        } catch (Exception e) {
            Log.e("restore_volume", e.toString());
        }
        try {
            if (prefs.contains("saved_screen_timeout")) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, prefs.getInt("saved_screen_timeout", 0));
            }
        } catch (Exception e) {
            Log.e("restore_timeout", e.toString());
        }
        try {
            if (prefs.contains("saved_brightness")) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, prefs.getInt("saved_brightness", 0));
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // BRIGHTNESS_OVERRIDE_NONE drops the window fraction set by setBrightness, so the
                // window follows the restored system brightness again.
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                activity.getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            Log.e("restore_brightness", e.toString());
        }
        try {
            if (prefs.contains("saved_wifi_on")) {
                ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(prefs.getBoolean("saved_wifi_on", false));
            }
        } catch (Exception e) {
            Log.e("restore_wifi", e.toString());
        }
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The saved boolean decides between enable and disable, so Bluetooth returns to on or
            // off as it was when the snapshot was taken.
            if (bluetoothAdapter != null && prefs.contains("saved_bluetooth_on")) {
                if (prefs.getBoolean("saved_bluetooth_on", false)) {
                    bluetoothAdapter.enable();
                } else {
                    bluetoothAdapter.disable();
                }
            }
        } catch (Exception e) {
            Log.e("restore_bluetooth", e.toString());
        }
        // Every snapshot key, mode_saved included, is removed, so a second call returns early at
        // the mode_saved check.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : SAVED_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }

    /** Re-reads "mode" and "modeflag" and has BatteryService rebuild its notification. Never throws. */
    public static void refreshModeState(Activity activity) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // Missing keys read as mode 1 and modeFlag false.
            mode = prefs.getInt("mode", 1);
            modeFlag = prefs.getBoolean("modeflag", false);
            // startService on an already running service delivers a new start request to it rather
            // than creating a second instance.
            activity.startService(new Intent(activity, BatteryService.class));
        } catch (Exception e) {
            Log.e("refreshModeState", e.toString());
        }
    }

    public static boolean isMobileDataEnabled(Context context) {
        final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class conmanClass;
        try {
            // The getter is found by reflection on the manager's runtime class; any failure along
            // the way, including a null manager, ends in the catch and the method returns false.
            conmanClass = Class.forName(conman.getClass().getName());

            Method iConnectivityManagerMethod = conmanClass.getDeclaredMethod("getMobileDataEnabled");
            iConnectivityManagerMethod.setAccessible(true);
            boolean mData = false;

            mData = (Boolean) iConnectivityManagerMethod.invoke(conman);
            Log.e("mobileDataEnabled", "" + mData);
            return mData;

        } catch (Exception e) {

        }

        return false;
    }

    public static boolean setMobileDataEnabled(boolean enabled, Context context) {
        boolean succeeded = false;
        try {
            String methodName;

            // On API level 8 the switch goes through the telephony service's enable or disable
            // method; on every other level through setMobileDataEnabled on ConnectivityManager's
            // internal mService object.
            if (Build.VERSION.SDK_INT == 8) {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                methodName = "getITelephony";

                Method methodTM = Class.forName(tm.getClass().getName()).getDeclaredMethod(methodName);
                methodTM.setAccessible(true);
                Object telephonyService = methodTM.invoke(tm);
                Method m3 = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod((enabled ? "enableDataConnectivity" : "disableDataConnectivity"));
                m3.setAccessible(true);
                m3.invoke(telephonyService);
            } else {

                final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Field mService = Class.forName(conman.getClass().getName()).getDeclaredField("mService");
                mService.setAccessible(true);
                Object actualServiceInstance = mService.get(conman);
                Method method = Class.forName(actualServiceInstance.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(actualServiceInstance, Boolean.valueOf(enabled));
            }

            // Reached only when every reflective step returned without throwing; any exception
            // leaves succeeded false.
            succeeded = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return succeeded;
    }

    public static boolean checkUsageAccess(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // True only when the usage-stats app-op is MODE_ALLOWED for this app's uid; any other
            // mode, or an exception, gives false.
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /** si: 1000-based kB, MB, GB; otherwise 1024-based KiB, MiB. Below one unit: "N B". */
    public static String formatSize(long bytes, boolean si) {
        // Example: 1536 bytes with si false: unit 1024, exp = (int)(log 1536 / log 1024) = 1,
        // prefix "Ki", 1536 / 1024 = 1.5, giving "1.5 KiB". With si true, 1536 gives exp 1, prefix
        // "k" and "1.5 kB".
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // exp counts from 1, so charAt(exp - 1) picks the first letter for one unit; the si string
        // starts with lower-case k.
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal separator follows the device
        // language.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }

    public static String formatNumber(long number) {
        return String.valueOf(number);
    }

    /**
     * For the mode screens' OK: saves the settings as the apply* methods do, unless a mode is
     * already on ("modeflag"), whose snapshot from before it stays.
     */
    public static void saveSettingsUnlessModeOn(Activity activity, int sizeClass) {
        // When modeflag is true a mode is already on, so its snapshot is kept and disableMode
        // still returns to the settings from before the first mode.
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("modeflag", false)) {
            saveSettings(activity, sizeClass);
        }
    }

    /**
     * Saves the settings a mode is about to change, replacing an earlier snapshot. The music volume
     * is saved only for size class 3 and above, where the sound row shows it.
     */
    private static void saveSettings(Activity activity, int sizeClass) {
        ContentResolver resolver = activity.getContentResolver();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Old keys are cleared first, so a value that cannot be read now leaves no entry from an
        // earlier snapshot behind.
        for (String key : SAVED_KEYS) {
            editor.remove(key);
        }
        // mode_saved is set even if every read below fails, so disableMode still runs and restores
        // whichever keys were stored.
        editor.putBoolean("mode_saved", true);
        try {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            editor.putInt("saved_ringer_mode", audioManager.getRingerMode());
            if (sizeClass >= 3) {
                editor.putInt("saved_music_volume", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        } catch (Exception e) {
            Log.e("save_sound", e.toString());
        }
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent,
            // which skips only this key.
            editor.putInt("saved_screen_timeout", Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        } catch (Exception e) {
            Log.e("save_timeout", e.toString());
        }
        try {
            editor.putInt("saved_brightness", Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        } catch (Exception e) {
            Log.e("save_brightness", e.toString());
        }
        try {
            editor.putBoolean("saved_wifi_on", ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        } catch (Exception e) {
            Log.e("save_wifi", e.toString());
        }
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                editor.putBoolean("saved_bluetooth_on", bluetoothAdapter.isEnabled());
            }
        } catch (Exception e) {
            Log.e("save_bluetooth", e.toString());
        }
        // commit writes synchronously, so the snapshot is stored before the caller starts changing
        // settings.
        editor.commit();
    }

    private static void setRinger(Activity activity, int ringerMode) {
        try {
            ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
        } catch (Exception e) {
            Log.e("ringer", e.toString());
        }
    }

    /**
     * The old brightness is read first; a missing setting skips both writes. The window takes a
     * fraction (25 gives 0.25), the system 0-255 (25 gives 63).
     */
    private static void setBrightness(Activity activity, int percent) {
        try {
            Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = (float) percent / 100;
            activity.getWindow().setAttributes(lp);
            int backlightValue = 255 * percent / 100;
            Log.e("SysBackLightValue", "" + backlightValue);
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, backlightValue);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // Only a missing brightness setting shows the toast; other failures are only logged.
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("brightness", e.toString());
        }
    }

    private static void setScreenTimeout(Activity activity, int millis) {
        try {
            Log.e("newTimeoutTime", "" + millis);
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, millis);
        } catch (Exception e) {
            Log.e("screenTimeout", e.toString());
        }
    }

    /**
     * Mobile data off on phones (size class below 3), airplane mode to airplaneOn (only below API
     * 17, where it is a Settings.System value), then Wi-Fi and Bluetooth off.
     */
    private static void radiosOff(Activity activity, int sizeClass, boolean airplaneOn) {
        // Mobile data is switched off only when it reads as on; on size class 3 and above it is
        // not touched.
        if (sizeClass < 3) {
            try {
                if (isMobileDataEnabled(activity))
                    setMobileDataEnabled(false, activity);
            } catch (Exception e) {
                Log.e("mobiledata", e.toString());
            }
        }
        if (Build.VERSION.SDK_INT < 17) {
            try {
                boolean isEnabled = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                Log.e("flightmode_enable", isEnabled + "");
                // The setting changes only when it differs from airplaneOn. Example: on (1) with
                // airplaneOn false writes 0 and broadcasts state false; off with airplaneOn true
                // writes 1 and broadcasts state true.
                if (isEnabled != airplaneOn) {
                    Settings.System.putInt(activity.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
                    final Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                    intent.putExtra("state", !isEnabled);
                    activity.sendBroadcast(intent);
                }
            } catch (Exception e) {
                Log.e("flightmode_enable", e.toString());
            }
        }
        try {
            WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            // Wi-Fi is turned off only when it is on.
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
            }
        } catch (Exception e) {
            Log.e("wifi", e.toString());
        }
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Only STATE_ON is acted on, so an adapter that is turning on or already off is left
            // alone.
            if (bluetoothAdapter != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                bluetoothAdapter.disable();
            }
        } catch (Exception e) {
        }
    }
}
