/*
 * Feeds battery broadcasts into ChargingActivity. It copies each extra into the activity's fields
 * and into the static BatteryData.info, updates the level display and wave progress bar, then sets
 * the remaining-time label from estimates stored in preferences. Reading the extras sits in a try
 * block, so a bad intent is logged and the label update still runs with whatever batteryPlugged
 * last held.
 */
package com.dramevo.tools.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.BatteryData;

class ChargingBatteryReceiver extends BroadcastReceiver {
    final ChargingActivity activity;

    ChargingBatteryReceiver(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.activity.batteryHealth = intent.getIntExtra("health", 0);
            Log.e("health", "" + this.activity.batteryHealth);
            this.activity.batteryIconSmall = intent.getIntExtra("icon-small", 0);
            Log.e("icon_small", "" + this.activity.batteryIconSmall);
            this.activity.batteryPlugged = intent.getIntExtra("plugged", 0);
            Log.e("plugged", "" + this.activity.batteryPlugged);
            this.activity.batteryPresent = intent.getExtras().getBoolean("present");
            Log.e("present", "" + this.activity.batteryPresent);
            this.activity.batteryTechnology = intent.getExtras().getString("technology");
            Log.e("technology", "" + this.activity.batteryTechnology);
            this.activity.batteryTemperature = intent.getIntExtra("temperature", 0);
            Log.e("temperature", "" + this.activity.batteryTemperature);
            this.activity.batteryVoltage = intent.getIntExtra("voltage", 0);
            Log.e("voltage", "" + this.activity.batteryVoltage);
            this.activity.rawBatteryLevel = intent.getIntExtra("level", 0);
            Log.e("level", "" + this.activity.rawBatteryLevel);
            this.activity.batteryStatus = intent.getIntExtra("status", 0);
            Log.e("status", "" + this.activity.batteryStatus);
            // Unlike the service receiver, an absent scale defaults to 0 here.
            this.activity.batteryScale = intent.getIntExtra("scale", 0);
            Log.e("scale", "" + this.activity.batteryScale);
            // Integer percent, so 45 of scale 50 gives 90; a scale of 0 raises an
            // ArithmeticException, which the catch logs, leaving batteryLevel unchanged.
            this.activity.batteryLevel = (this.activity.rawBatteryLevel * 100) / this.activity.batteryScale;
            // BatteryData.info is static, so the values stored here outlive this receiver, and
            // updateBatteryLevel reads level and scale back from it.
            BatteryData.info.setHealth(this.activity.batteryHealth);
            BatteryData.info.setLevel(this.activity.rawBatteryLevel);
            BatteryData.info.setPlugged(this.activity.batteryPlugged);
            BatteryData.info.setScale(this.activity.batteryScale);
            BatteryData.info.setStatus(this.activity.batteryStatus);
            BatteryData.info.setTechnology(this.activity.batteryTechnology);
            BatteryData.info.setTemperature(this.activity.batteryTemperature);
            BatteryData.info.setVoltage(this.activity.batteryVoltage);
            this.activity.updateBatteryLevel(BatteryData.info.getLevel(), BatteryData.info.getScale());
            // A null waveProgressBar is skipped rather than updated.
            if (this.activity.waveProgressBar != null) {
                this.activity.waveProgressBar.setProgress(this.activity.batteryLevel);
            }
        } catch (Exception e) {
            Log.d("BT_CHARGE", "onReceive", e);
        }
        // The text comes from prediction_estimates_charging or prediction_estimates_discharging,
        // which BatteryStatusReceiver2 writes while its notification is enabled; until one is
        // stored it reads Estimating....
        String estimates;
        if (this.activity.batteryPlugged > 0) {
            this.activity.remainingText.setText("Charging Left :");
            estimates = this.activity.batteryHelper.getValue(this.activity.preferences, "prediction_estimates_charging", "Estimating...");
            this.activity.remainingValueText.setText(estimates);
            return;
        }
        estimates = this.activity.batteryHelper.getValue(this.activity.preferences, "prediction_estimates_discharging", "Estimating...");
        this.activity.remainingValueText.setText(estimates);
        this.activity.remainingText.setText("Time Left :");
    }
}
