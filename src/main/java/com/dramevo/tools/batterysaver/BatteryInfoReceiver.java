package com.dramevo.tools.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BatteryInfoReceiver extends BroadcastReceiver {
	final DetailActivity activity;

	BatteryInfoReceiver(DetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Int extras that are missing read as 0. The boolean and string reads go through
		// getExtras(), so the intent must carry extras.
		activity.savedT = intent.getIntExtra("health", 0);
		Log.e("health", "" + activity.savedT);
		activity.savedU = intent.getIntExtra("icon-small", 0);
		Log.e("icon_small", "" + activity.savedU);
		activity.savedW = intent.getIntExtra("plugged", 0);
		Log.e("plugged", "" + activity.savedW);
		activity.savedFlagX = intent.getExtras().getBoolean("present");
		Log.e("present", "" + activity.savedFlagX);
		activity.savedNameY = intent.getExtras().getString("technology");
		Log.e("technology", "" + activity.savedNameY);
		// Per BatteryManager, temperature is in tenths of a degree Celsius (315 means 31.5 °C) and
		// voltage is in millivolts.
		activity.savedPageB = intent.getIntExtra("temperature", 0);
		Log.e("temperature", "" + activity.savedPageB);
		activity.savedPageC = intent.getIntExtra("voltage", 0);
		Log.e("voltage", "" + activity.savedPageC);
		// Level is relative to scale: level 45 with scale 100 is 45%.
		activity.pageIndex = intent.getIntExtra("level", 0);
		Log.e("level", "" + activity.pageIndex);
		activity.savedPageA = intent.getIntExtra("status", 0);
		Log.e("status", "" + activity.savedPageA);
		activity.savedIndexZ = intent.getIntExtra("scale", 0);
		Log.e("scale", "" + activity.savedIndexZ);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setHealth(activity.savedT);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setLevel(activity.pageIndex);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setPlugged(activity.savedW);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setScale(activity.savedIndexZ);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setStatus(activity.savedPageA);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setTechnology(activity.savedNameY);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setTemperature(activity.savedPageB);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryInfo.setVoltage(activity.savedPageC);
		// A new adapter is built on every broadcast, so each page is rebuilt from the updated
		// batteryInfo values.
		activity.pagerAdapter = new com.dramevo.tools.batterysaver.viewpagerdemo.BatteryPagerAdapter(
				activity.fragmentManager,activity);
		activity.pager.setAdapter(activity.pagerAdapter);

	}
}
