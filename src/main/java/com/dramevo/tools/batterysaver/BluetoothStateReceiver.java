/*
 * Broadcast receiver that logs the Bluetooth adapter state carried by a state-change intent. Then,
 * whatever the action was, it refreshes MainActivity's battery level and option view from the
 * values stored in SettingsState.
 */
package com.dramevo.tools.batterysaver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.state.SettingsState;

public class BluetoothStateReceiver extends BroadcastReceiver {
	final MainActivity activity;
    public BluetoothStateReceiver(MainActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action= intent.getAction();
	    if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
	    	// A missing state extra yields BluetoothAdapter.ERROR, which matches no case and so is
	    	// not logged.
	    	final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
	        switch (state) {
	        case BluetoothAdapter.STATE_OFF:
	        	Log.e("Bluetooth state: ","STATE_OFF");
	            break;
	        case BluetoothAdapter.STATE_TURNING_OFF:
	        	Log.e("Bluetooth state: ", "STATE_TURNING_OFF");
	            break;
	        case BluetoothAdapter.STATE_ON:
	        	Log.e("Bluetooth state: ", "STATE_ON");
	            break;
	        case BluetoothAdapter.STATE_TURNING_ON:
	        	Log.e("Bluetooth state: ", "STATE_TURNING_ON");
	            break;
	        }
	    }
		// This sits outside the action check, so any intent this receiver gets triggers the
		// redraw, not only state changes.
		activity.updateBatteryLevel(SettingsState.getBatteryLevel(), SettingsState.getBatteryScale());
	    activity.showOptionView();
	}
}
