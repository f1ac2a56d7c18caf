/*
 * Broadcast receiver that logs each intent it gets, then refreshes MainActivity's battery display
 * and option view from the level and scale held in SettingsState.
 */
package com.dramevo.tools.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.state.SettingsState;

public class GpsModeReceiver extends BroadcastReceiver {
  final MainActivity activity;
  public GpsModeReceiver(MainActivity activity) {
    this.activity = activity;
  }
	public void onReceive( Context context, Intent intent ) {
	    Log.d("GPSMode","GPSMode state changed");
	    activity.updateBatteryLevel(SettingsState.getBatteryLevel(), SettingsState.getBatteryScale());
	    activity.showOptionView();
	}
}
