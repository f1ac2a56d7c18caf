/*
 * Applies a custom mode to the device when its apply button is clicked, then stores the mode and
 * closes the screen. onClick reads the choices from the CustomizedMode activity's modeSettings and
 * fields. It pushes them in turn to mobile data, airplane mode, Wi-Fi, Bluetooth, ringer, screen
 * brightness, auto-sync and screen timeout. Most steps run in their own try block, so a failing
 * step is logged or ignored and the later steps still run. Last it serializes modeSettings with
 * Gson into the activity's preferences and returns RESULT_OK with intent flags 1.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.DeviceSettings;
import com.google.gson.Gson;

class ApplyModeClickListener implements View.OnClickListener {
    /**
     * All state read and written here belongs to the activity: the settings object, the system
     * managers, the window and the preferences editor.
     */
    final CustomizedMode activity;

    ApplyModeClickListener(CustomizedMode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Settings from before the mode, for main's off button.
        BatteryData.saveSettingsUnlessModeOn(activity, activity.deviceSizeFlag);

        boolean isEnabled;

        if (activity.modeSettings.getMobileData()) {
            // Mobile data is touched only when deviceSizeFlag is below 3. The current state is
            // read first, so the setter runs only when a change is needed. Any failure is logged
            // under "mobiledata" and the rest of the mode still applies.
            if (activity.deviceSizeFlag < 3) {


                try {
                    boolean mobileDataOn = DeviceSettings.isMobileDataEnabled(activity);
                    if (mobileDataOn) {
                        DeviceSettings.setMobileDataEnabled(false, activity); //turn off mobile data
                    }
                } catch (Exception e) {
                    Log.e("mobiledata", e.toString());
                }

            }
        } else {
            if (activity.deviceSizeFlag < 3) {

                try {
                    boolean mobileDataOn = DeviceSettings.isMobileDataEnabled(activity);
                    if (!mobileDataOn) {
                        DeviceSettings.setMobileDataEnabled(true, activity); //turn on mobile data
                    }
                } catch (Exception e) {
                    Log.e("mobiledata", e.toString());
                }

            }
        }

        // Both deviceSizeFlag branches below run the same steps. Airplane mode is written only on
        // API levels below 17, so on newer devices this step leaves the setting as it is.
        if (activity.modeSettings.getAirplaneMode()) {

            if (activity.deviceSizeFlag < 3) {

                if (android.os.Build.VERSION.SDK_INT < 17) {
                    try {

                        // AIRPLANE_MODE_ON defaults to 0 when absent, so a missing setting counts
                        // as off and gets switched on.
                        isEnabled = android.provider.Settings.System.getInt(
                                activity.getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;

                        if (!isEnabled) {
                            if (android.os.Build.VERSION.SDK_INT < 17) {
                                // Inside this branch isEnabled is false, so the value written is
                                // always 1 and the broadcast's "state" extra is true.
                                android.provider.Settings.System.putInt(
                                        activity.getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
                                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                                intent.putExtra("state", !isEnabled);
                                activity.sendBroadcast(intent);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("flightmode_enable", e.toString());
                    }

                }
            } else {

                if (android.os.Build.VERSION.SDK_INT < 17) {
                    try {

                        isEnabled = android.provider.Settings.System.getInt(
                                activity.getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;


                        if (!isEnabled) {
                            if (android.os.Build.VERSION.SDK_INT < 17) {
                                android.provider.Settings.System.putInt(
                                        activity.getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
                                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                                intent.putExtra("state", !isEnabled);
                                activity.sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("flightmode_enable", e.toString());
                    }
                }
            }
        } else { //if flight mode is not enabled
            if (activity.deviceSizeFlag < 3) {

                if (android.os.Build.VERSION.SDK_INT < 17) {
                    try {


                        isEnabled = android.provider.Settings.System.getInt(
                                activity.getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;


                        // Mirror of the enable path: only when the setting currently reads 1 does
                        // it write 0 and broadcast state false.
                        if (isEnabled) {
                            if (android.os.Build.VERSION.SDK_INT < 17) {
                                android.provider.Settings.System.putInt(
                                        activity.getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
                                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                                intent.putExtra("state", !isEnabled);
                                activity.sendBroadcast(intent);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("flightmode_enable", e.toString());
                    }

                }
            } else {

                if (android.os.Build.VERSION.SDK_INT < 17) {
                    try {

                        isEnabled = android.provider.Settings.System.getInt(
                                activity.getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;


                        if (isEnabled) {
                            if (android.os.Build.VERSION.SDK_INT < 17) {
                                android.provider.Settings.System.putInt(
                                        activity.getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
                                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                                intent.putExtra("state", !isEnabled);
                                activity.sendBroadcast(intent);
                            }
                        }

                    } catch (Exception e) {
                        Log.e("flightmode_enable", e.toString());
                    }

                }
            }
        }


        // Wi-Fi is set from the mode every time, without checking its current state.
        if (activity.modeSettings.getWifiEnabled()) {

            activity.wifiManager.setWifiEnabled(true);

        } else {

            activity.wifiManager.setWifiEnabled(false);

        }

        try {

            // With no Bluetooth adapter the user gets a toast and nothing changes. Any exception
            // from enable or disable is swallowed.
            if (activity.bluetoothAdapter == null) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.Device_does_not_support_Bluetooth),
                        Toast.LENGTH_SHORT).show();
            } else if (activity.modeSettings.getBluetoothEnabled()) {

                activity.bluetoothAdapter.enable();

            } else {

                activity.bluetoothAdapter.disable();

            }


        } catch (Exception e) {
        }

        try {
            if (activity.modeSettings.getSilentMode()) {

                activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);


            }

        } catch (Exception e) {
        }

        try {

            // Vibrate runs after silent, so a mode with both flags set ends in vibrate. With
            // neither flag set, the ringer mode is left unchanged.
            if (activity.modeSettings.getVibrateMode()) {

                activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);


            }

        } catch (Exception e) {
        }

        try {

            // The current system brightness is read first. If that setting is missing, the
            // exception skips both the window write and the system write, zeroes systemBrightness
            // and shows a toast.
            activity.systemBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

            int backlightValue = activity.modeSettings.getBrightness();

            // The mode brightness is treated as a percent, and the window takes a 0 to 1 fraction:
            // 40 gives 0.4f.
            activity.windowParams.screenBrightness = (float) backlightValue / 100;
            activity.window.setAttributes(activity.windowParams);

            // The system setting uses a 0 to 255 scale. Integer math gives 255 * 40 / 100 = 102
            // for 40 percent, with any remainder dropped.
            int SysBackLightValue = 255 * backlightValue / 100;
            Log.e("SysBackLightValue", SysBackLightValue + "");
            android.provider.Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            activity.systemBrightness = 0;
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
                    .show();

        }


        try {

            // Auto-sync follows the activity's syncEnabled field; any exception is ignored.
            if (activity.syncEnabled) {
                activity.enableAutoSync();
            } else {
                activity.disableAutoSync();
            }

        } catch (Exception e) {
        }

        // the first five timeout values are in seconds, the rest in minutes
        if (activity.standbyIndex < 5) {
            // For example, a table value of 30 at index 2 gives 30000 ms, and a value of 2 at
            // index 6 gives 2 * 1000 * 60 = 120000 ms. standbyIndex must lie inside timeoutValues,
            // or the array access throws.
            activity.newTimeoutMillis = DeviceSettings.timeoutValues[activity.standbyIndex] * 1000;
        } else {
            activity.newTimeoutMillis = DeviceSettings.timeoutValues[activity.standbyIndex] * 1000 * 60;
        }

        try {

            // The old timeout is read before the write and read again after it, both only for the
            // log; the read-back value stays in screenTimeoutMillis. If the first read throws, the
            // new timeout is never written.
            activity.screenTimeoutMillis = android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);


            Log.e("newTimeoutTime", activity.newTimeoutMillis + "");

            Log.e("screenTimeoutMillis", activity.screenTimeoutMillis + "");

            android.provider.Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, activity.newTimeoutMillis);

            activity.screenTimeoutMillis = android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);

            Log.e("screenTimeoutMillis", activity.screenTimeoutMillis + "");

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();

        }

        // Every saved mode gets GPS marked on, and modeEditPending is cleared, before
        // serialization.
        activity.modeSettings.setGpsEnabled(true);
        DeviceSettings.modeEditPending = false;

        Gson gsonObj = new Gson();

        String strJson = gsonObj.toJson(activity.modeSettings);

        // store the mode as JSON in the preferences
        activity.prefsEditor.putString("adMode_data", strJson);
        // commit writes synchronously, so the JSON is stored under "adMode_data" before the
        // activity finishes.
        activity.prefsEditor.commit();

        // Flags 1 marks this result as apply, where cancel sends 0.
        activity.intent.setFlags(1);
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finish();

    }

}
