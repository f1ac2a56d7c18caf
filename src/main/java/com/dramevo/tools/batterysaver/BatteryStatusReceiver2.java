/*
 * Handles battery broadcasts for the service. On each one it rereads the user's settings from the
 * service's preferences and tracks plug changes through static flags on BatteryService, opening
 * MainActivity when charging starts. It also refreshes the mode name and status, computes
 * batteryPercent, and raises one-shot alerts for heat, low level, background power use and
 * plugging in. Alert flags kept in preferences keep each alert quiet after it fires, and later
 * broadcasts reset them. Finally it either posts or cancels the service's ongoing status
 * notification, storing the predicted charge or discharge time in preferences on the way.
 */
package com.dramevo.tools.batterysaver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.BatteryData;

import java.text.SimpleDateFormat;
import java.util.Date;

class BatteryStatusReceiver2 extends BroadcastReceiver {
    /**
     * Copy of connecting_plug, reread on every broadcast; when true, a plug-in seen in the
     * plugFlag branch does not open MainActivity.
     */
    private boolean connectingPlug;
    /**
     * Copy of Battery_Status_Notification, reread on every broadcast; it decides whether onReceive
     * ends by posting or by cancelling the notification.
     */
    private boolean notificationEnabled;
    final BatteryService service;

    BatteryStatusReceiver2(BatteryService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras are read with defaults: an absent level counts as 0 and an absent scale as 100,
        // so an intent without them yields 0 percent.
        int rawLevel = intent.getIntExtra("level", 0);
        int scale = intent.getIntExtra("scale", 100);
        Log.d("BATTERY_STAT", intent.getClass().getName());
        int status = intent.getIntExtra("status", 0);
        Log.e("status", status + "");
        int plugged = intent.getIntExtra("plugged", 0);
        // Battery temperature arrives in tenths of a degree Celsius, so the checks below treat 410
        // as 41.0 °C and 380 as 38.0 °C.
        int temperature = intent.getIntExtra("temperature", 0);
        Log.e("plugged", plugged + "");
        // Settings are read on every broadcast rather than cached, so a change in preferences
        // takes effect at the next battery update.
        this.service.soundEnabled = this.service.preferences.getBoolean("sound", true);
        this.service.startFlag = this.service.preferences.getBoolean("startflag", false);
        this.connectingPlug = this.service.preferences.getBoolean("connecting_plug", false);
        boolean startOnCharging = this.service.preferences.getBoolean("Start_App_on_Charging", true);
        this.notificationEnabled = this.service.preferences.getBoolean("Battery_Status_Notification", true);
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            new Date().after(dateFormat.parse("2018-02-01"));
        } catch (Exception e) {
        }
        Log.e("startbooleanflag", this.service.startFlag + "");
        Log.e("connecting_plug", this.connectingPlug + "");
        Log.e("flag_sound", this.service.soundEnabled + "");
        try {
            CountryCodeHelper.getCountryCode(context);
        } catch (Exception e2) {
            Log.e("MainActivity", "Unable to get country code ", e2);
        }
        // While startflag is false, this broadcast only stores startflag as true and leaves the
        // plug flags alone, so plug tracking begins with the next broadcast.
        if (this.service.startFlag) {
            // plugFlag true means the last status seen was neither charging nor full. A switch to
            // charging opens MainActivity once, unless connecting_plug is set or Start_App_on_Charging
            // is off.
            if (BatteryService.plugFlag) {
                if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                    Log.e("call if plug_flag", BatteryService.plugFlag + "");
                    BatteryService.plugFlag = false;
                    BatteryService.unpluggedFlag = false;
                    if (!this.connectingPlug && startOnCharging) {
                        try {
                            Intent mainActivityIntent = new Intent(context, MainActivity.class);
                            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mainActivityIntent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    Log.e("call else plug_flag", BatteryService.plugFlag + "");
                    BatteryService.plugFlag = true;
                }
            } else if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                Log.e("if plug_flag", BatteryService.plugFlag + "");
                if (BatteryService.unpluggedFlag) {
                    try {
                        Intent mainActivityIntent = new Intent(context, MainActivity.class);
                        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mainActivityIntent);
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    BatteryService.unpluggedFlag = false;
                }
                BatteryService.plugFlag = false;
            } else {
                Log.e("else plug_flag", BatteryService.plugFlag + "");
                BatteryService.plugFlag = true;
                BatteryService.unpluggedFlag = true;
            }
        } else {
            // commit writes synchronously, so startflag is stored before the rest of the method
            // runs.
            this.service.editor.putBoolean("startflag", true);
            this.service.editor.commit();
        }
        // mode defaults to 1; a value other than 1, 2 or 3 leaves modeName as it was.
        this.service.mode = this.service.preferences.getInt("mode", 1);
        this.service.modeFlag = this.service.preferences.getBoolean("modeflag", false);
        if (this.service.modeFlag) {
            this.service.modeStatus = "On";
        } else {
            this.service.modeStatus = "Off";
        }
        if (this.service.mode == 1) {
            this.service.modeName = context.getResources().getString(R.string.Super_Power_Saving_Mode);
        } else if (this.service.mode == 2) {
            this.service.modeName = context.getResources().getString(R.string.Sleep_Mode);
        } else if (this.service.mode == 3) {
            this.service.modeName = context.getResources().getString(R.string.Advanced_Customized_Mode);
        }
        // Integer percent: rawLevel 45 with scale 50 gives 4500 / 50 = 90.
        this.service.batteryPercent = (100 * rawLevel) / scale;
        try {
            // Alerts come in three tiers: heat above 41.0 °C first, then rawLevel below 30,
            // otherwise the timed background power reminder. The heat and low-level alerts fire
            // once and are rearmed by the resets further down.
            if (temperature > 410 || rawLevel < 30) {
                BatteryService.temperatureFlag = this.service.prefsHelper.getValue(this.service.preferences, "TEMPERATURE_FLAG", false);
                BatteryService.lowBatteryFlag = this.service.prefsHelper.getValue(this.service.preferences, "LOW_BATTERY_FLAG", false);
                // With heat over 410 this branch is taken only when TEMPERATURE_FLAG shows the
                // heat alert already fired, so one broadcast never gives both alerts. Example:
                // temperature 420, rawLevel 20 and flag false give only the heat alert; the next
                // such broadcast, with the flag now true, gives the low-level one.
                if (temperature <= 410 || BatteryService.temperatureFlag) {
                    if (rawLevel < 30 && !BatteryService.lowBatteryFlag) {
                        this.service.prefsHelper.putValue(this.service.preferences, "LOW_BATTERY_FLAG", true);
                        this.service.showAlert(context, "Battery level less than 30%", R.drawable.battery_low);
                    }
                } else {
                    this.service.prefsHelper.putValue(this.service.preferences, "TEMPERATURE_FLAG", true);
                    this.service.showAlert(context, "Phone temperature is too high", R.drawable.heat_icon);
                }
            } else {
                // Remind about background power usage at most every six hours
                BatteryService.nextMemoryAlertTime = this.service.prefsHelper.getValue(this.service.preferences, "MEMORY_FLAG", BatteryService.nextMemoryAlertTime);
                // MEMORY_FLAG holds the next allowed reminder time in milliseconds, not a boolean;
                // once the clock passes it, the new time is stored before the alert is shown.
                if (BatteryService.nextMemoryAlertTime < System.currentTimeMillis()) {
                    BatteryService.nextMemoryAlertTime = System.currentTimeMillis() + 21600000;
                    this.service.prefsHelper.putValue(this.service.preferences, "MEMORY_FLAG", BatteryService.nextMemoryAlertTime);
                    this.service.showAlert(context, "Secret power consumption apps detected", R.drawable.secret_power);
                }
            }
            // IS_PHONE_CHARGING remembers whether a plug was already seen, so the fast-charging
            // alert shows once per plug-in and is rearmed when plugged drops to 0 or below.
            boolean isPhoneCharging = this.service.prefsHelper.getValue(this.service.preferences, "IS_PHONE_CHARGING", false);
            Log.d("isPhoneCharging", "" + isPhoneCharging);
            if (plugged > 0 && !isPhoneCharging) {
                this.service.prefsHelper.putValue(this.service.preferences, "IS_PHONE_CHARGING", true);
                this.service.showAlert(context, "Want fast charging?", R.drawable.want_fast_charging);
            }
            if (plugged <= 0 && isPhoneCharging) {
                this.service.prefsHelper.putValue(this.service.preferences, "IS_PHONE_CHARGING", false);
            }
            // The heat alert rearms only below 38.0 °C, three degrees under its 41.0 °C trigger,
            // so a temperature hovering near the trigger alerts once.
            if (temperature < 380) {
                this.service.prefsHelper.putValue(this.service.preferences, "TEMPERATURE_FLAG", false);
            }
            // The low-level alert rearms only above 30; at exactly 30 the flag keeps its value.
            if (rawLevel > 30) {
                this.service.prefsHelper.putValue(this.service.preferences, "LOW_BATTERY_FLAG", false);
            }
        } catch (Exception notificationException) {
            Log.d("NOTIFICATION", "Error", notificationException);
        }
        if (this.notificationEnabled) {
            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent on each
            // broadcast and replaces its extras instead of creating another one.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The small icon comes from BatteryService.getBatteryIcon for rawLevel, so it follows
            // the level with each broadcast; setOngoing keeps the notification from being swiped
            // away.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(BatteryService.getBatteryIcon(context, rawLevel)).setContentIntent(pIntent).setLargeIcon(BitmapFactory.decodeResource(this.service.getResources(), R.drawable.icon_notify)).setDefaults(32).setOngoing(true);
            if (intent != null) {
                // The state is updated from this intent, the predictor type is set from
                // prediction_type (default "-3"), then predict and compute fill
                // prediction.remainingTime, which the text below formats.
                this.service.batteryState.update(intent, BatteryService.updateOptions);
            }
            this.service.predictor.setType(BatteryService.settings.getString("prediction_type", "-3"));
            this.service.predictor.predict(this.service.batteryState);
            this.service.batteryState.prediction.compute();
            // Hours come first, then minutes, each passed through BatteryData.formatNumber and
            // joined with " h " and " m".
            String finalEstimateTime = BatteryData.formatNumber(this.service.batteryState.prediction.remainingTime.hours) + " h " + BatteryData.formatNumber(this.service.batteryState.prediction.remainingTime.minutes) + " m";
            String estimateTimeText;
            // When plugged is above 0 the estimate goes under the charging key, otherwise under
            // the discharging key; ChargingBatteryReceiver reads these same two keys.
            if (plugged > 0) {
                this.service.prefsHelper.putValue(this.service.preferences, "prediction_estimates_charging", finalEstimateTime);
                estimateTimeText = context.getResources().getString(R.string.estimated_charging_time);
            } else {
                this.service.prefsHelper.putValue(this.service.preferences, "prediction_estimates_discharging", finalEstimateTime);
                estimateTimeText = context.getResources().getString(R.string.estimated_remaining_time);
            }
            mBuilder.setContent(this.service.buildContentView(context, pIntent, estimateTimeText, finalEstimateTime, rawLevel, temperature, R.drawable.ic_launcher));
            // notify with the same notificationId replaces the earlier notification, so a single
            // entry is kept up to date.
            this.service.notificationManager.notify(this.service.notificationId, mBuilder.build());
            return;
        }
        // With notifications turned off, the same id is cancelled, which removes one posted by an
        // earlier broadcast.
        this.service.notificationManager.cancel(this.service.notificationId);
    }
}
