/*
 * Broadcast receiver that, for any intent it gets, logs the event and has the bound MainActivity
 * redraw its battery level and option view.
 */
package com.dramevo.tools.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.state.SettingsState;

public class AirplaneModeReceiver extends BroadcastReceiver {
	final MainActivity activity;
    public AirplaneModeReceiver(MainActivity activity) {
        this.activity = activity;
    }	
	
	
	public void onReceive(Context context, Intent intent) {
		Log.d("AirplaneMode","Service state changed");
		// The level and scale come from SettingsState, not from the received intent.
		activity.updateBatteryLevel(SettingsState.getBatteryLevel(), SettingsState.getBatteryScale());
	    activity.showOptionView();
	}

}
