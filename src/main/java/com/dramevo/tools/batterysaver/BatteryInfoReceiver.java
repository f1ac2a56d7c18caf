/*
 * Copies the battery extras of each received broadcast into fields of the DetailActivity it was
 * built with, logs each value, and mirrors most of them into the shared static
 * BatteryData.batteryInfo. It then swaps a fresh BatteryPagerAdapter onto the activity's pager so
 * the detail pages show the new values. The activity's pager, fragmentManager and battery fields
 * must already be set up before the receiver gets its first broadcast.
 */
package com.dramevo.tools.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BatteryInfoReceiver extends BroadcastReceiver {
	/**
	 * Held for the receiver's whole life, so every broadcast writes into this same activity's
	 * fields.
	 */
	final DetailActivity activity;

	BatteryInfoReceiver(DetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getIntExtra yields 0 for an absent key, so a broadcast missing health, level or scale
		// shows as 0 rather than failing.
		activity.batteryHealth = intent.getIntExtra("health", 0);
		Log.e("health", "" + activity.batteryHealth);
		activity.batteryIconSmall = intent.getIntExtra("icon-small", 0);
		Log.e("icon_small", "" + activity.batteryIconSmall);
		activity.batteryPlugged = intent.getIntExtra("plugged", 0);
		Log.e("plugged", "" + activity.batteryPlugged);
		// Read through getExtras(), so an intent carrying no extras bundle at all throws here
		// instead of defaulting like the int reads.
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
		// Only eight values reach the shared object; batteryIconSmall and batteryPresent stay on
		// the activity alone.
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setHealth(activity.batteryHealth);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setLevel(activity.batteryLevel);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setPlugged(activity.batteryPlugged);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setScale(activity.batteryScale);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setStatus(activity.batteryStatus);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setTechnology(activity.batteryTechnology);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setTemperature(activity.batteryTemperature);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setVoltage(activity.batteryVoltage);
		// A new adapter is built on every broadcast, so each page is rebuilt from the updated
		// batteryInfo values. The page shown stays the same.
		int page = activity.pager.getCurrentItem();
		activity.pagerAdapter = new com.dramevo.tools.batterysaver.viewpagerdemo.BatteryPagerAdapter(
				activity.fragmentManager,activity);
		activity.pager.setAdapter(activity.pagerAdapter);
		// Passing false skips the scroll animation, so rebuilding the adapter does not look like a
		// page change.
		activity.pager.setCurrentItem(page, false);

	}
}
