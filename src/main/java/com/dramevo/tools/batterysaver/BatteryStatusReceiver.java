/*
 * Broadcast receiver that copies battery extras from each received intent into the main activity's
 * fields and into the shared BatteryData.SettingsState store. It then refreshes the activity's
 * level display and option view. Last, it picks the remaining-time label and shows a charging or
 * discharging estimate read from the activity's preferences, falling back to "Estimating...".
 */
package com.dramevo.tools.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.BatteryData;

class BatteryStatusReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	BatteryStatusReceiver(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onReceive(Context context, Intent intent)
	{
		// Logs the Wi-Fi supplicant state on each receipt; it plays no part in the battery values
		// below.
		Log.e("supplicant state: ", "" + ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSupplicantState());
		// Integer extras missing from the intent default to 0; "present" is read from the extras
		// bundle and is false when absent.
		activity.batteryHealth = intent.getIntExtra("health", 0);
		Log.e("health", "" + activity.batteryHealth);
		activity.batteryIconSmall = intent.getIntExtra("icon-small", 0);
		Log.e("icon_small", "" + activity.batteryIconSmall);
		activity.batteryPlugged = intent.getIntExtra("plugged", 0);
		Log.e("plugged", "" +activity.batteryPlugged);
		activity.batteryPresent = intent.getExtras().getBoolean("present");
		Log.e("present", "" + activity.batteryPresent);
		activity.batteryTechnology = intent.getExtras().getString("technology");
		Log.e("technology", "" + activity.batteryTechnology);
		activity.batteryTemperature = intent.getIntExtra("temperature", 0);
		Log.e("temperature", "" + activity.batteryTemperature);
		activity.batteryVoltage = intent.getIntExtra("voltage", 0);
		Log.e("voltage", "" + activity.batteryVoltage);
		activity.batteryLevel = intent.getIntExtra("level", 0);
		Log.e("level", "" + activity.batteryLevel);
		activity.batteryStatus = intent.getIntExtra("status", 0);
		Log.e("status", "" + activity.batteryStatus);
		activity.batteryScale = intent.getIntExtra("scale", 0);
		Log.e("scale", "" + activity.batteryScale);
		// A scale of 0 would divide by zero, so batteryPercent then keeps its previous value.
		// Example: level 45 and scale 50 give 4500 / 50 = 90 percent; integer division drops any
		// fraction.
		if (activity.batteryScale != 0)
		{
			activity.batteryPercent = (activity.batteryLevel * 100) / activity.batteryScale;
		}
		BatteryData.SettingsState.setHealth(activity.batteryHealth);
		BatteryData.SettingsState.setLevel(activity.batteryLevel);
		BatteryData.SettingsState.setPlugged(activity.batteryPlugged);
		BatteryData.SettingsState.setScale(activity.batteryScale);
		BatteryData.SettingsState.setStatus(activity.batteryStatus);
		BatteryData.SettingsState.setTechnology(activity.batteryTechnology);
		BatteryData.SettingsState.setTemperature(activity.batteryTemperature);
		BatteryData.SettingsState.setVoltage(activity.batteryVoltage);
		// Level and scale are read back from the store just written, so the display uses exactly
		// the values that were stored.
		activity.updateBatteryLevel(BatteryData.SettingsState.getLevel(), BatteryData.SettingsState.getScale());
		activity.showOptionView();
		// A plugged value above 0 means a power source is attached, so the charging label and
		// estimate are shown.
		if (activity.batteryPlugged > 0)
		{
			activity.remainingLabel.setText("Charging Left :");
			activity.remainingValue.setText(activity.batteryHelper.getString(activity.preferences, "prediction_estimates_charging","Estimating..."));
		}
		else
		{
			activity.remainingValue.setText(activity.batteryHelper.getString(activity.preferences, "prediction_estimates_discharging","Estimating..."));
			activity.remainingLabel.setText("Time Left :");
		}
	}
}
