/*
 * Broadcast receiver that logs the Wi-Fi state carried in an intent. It then refreshes
 * MainActivity's battery level and option view from SettingsState.
 */
package com.dramevo.tools.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dramevo.tools.batterysaver.common.state.SettingsState;

public class WifiStateReceiver extends BroadcastReceiver {
	final MainActivity activity;
    public WifiStateReceiver(MainActivity activity) {
        this.activity = activity;
    }
	
	public void onReceive(Context context, Intent intent) {
        try{
	    	// A missing extra gives WIFI_STATE_UNKNOWN, which the last case logs.
	    	int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
	        switch(extraWifiState){
	            case WifiManager.WIFI_STATE_DISABLED:
	            	Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
	            break;
	            case WifiManager.WIFI_STATE_DISABLING:
	            	Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
	            break;
	            case WifiManager.WIFI_STATE_ENABLED:
	            	Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLED");
	            break;
	            case WifiManager.WIFI_STATE_ENABLING:
	            	Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLING");
	            break;
	            case WifiManager.WIFI_STATE_UNKNOWN:
	            	Log.e("WIFI STATE state: ", "WIFI_STATE_UNKNOWN");
	            break;
	        }
        } catch(Exception ex) {	        	 
        }
	    // This runs after the try block, so an exception while reading the extra is dropped and
	    // the display still refreshes for every intent.
	    activity.updateBatteryLevel(SettingsState.getBatteryLevel(), SettingsState.getBatteryScale());
	    activity.showOptionView();
	}

}
