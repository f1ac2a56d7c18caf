/*
 * Applies power saving mode when its button is clicked, then returns to the caller. After saving
 * the current settings through BatteryData, it sets brightness to a quarter, turns Wi-Fi and
 * Bluetooth off and sets a 30 s screen timeout. When deviceSizeFlag is below 3 it also sets the
 * ringer to vibrate and turns mobile data off. Below API 17 it turns airplane mode off if it is
 * on. Most steps catch their own exceptions, so those failures don't stop the later steps.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dramevo.tools.batterysaver.common.BatteryData;

class PowerSavingOnClickListener implements View.OnClickListener {
	final PowerSavingMode activity;
	PowerSavingOnClickListener(PowerSavingMode activity) {this.activity = activity;}
	
	@Override
	public void onClick(View v) {
		// Settings from before the mode, for main's off button.
		BatteryData.saveSettingsUnlessModeOn(activity, activity.deviceSizeFlag);
		
		try {
			// screenBrightness keeps the level from before the change. If this read throws, both
			// brightness writes below are skipped and 0 is stored.
			activity.screenBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
			
			// The window value 0.25 applies to this activity at once. The system setting takes the
			// 0-255 form: 255 * 0.25 = 63.75, truncated to 63.
			activity.windowParams.screenBrightness = 0.25f;
			activity.window.setAttributes(activity.windowParams);
			
			
			final int backlightValue = (int)(255 * 0.25f);
			Log.e("SysBackLightValue", ""+backlightValue);
			android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, backlightValue);
			
		} catch (SettingNotFoundException e) {
            
            e.printStackTrace();
            activity.screenBrightness = 0;
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }
		
		// The ringer and mobile data change only when the flag is below 3. The airplane step is
		// the same in both branches.
		if (activity.deviceSizeFlag < 3) {
			try {
				// Any exception from the ringer change is ignored.
				activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} 
			catch(Exception e) { }
			
			try {
				if(BatteryData.isMobileDataEnabled(activity))
				BatteryData.setMobileDataEnabled(false, activity);
			} catch (Exception e) {
				Log.e("mobiledata", e.toString());
			} 

			// From API 17 the airplane setting lives in Settings.Global and ordinary apps can't
			// write it, so the attempt is only made below that level.
			if (Build.VERSION.SDK_INT < 17) {
				try {
					activity.airplaneModeOn = android.provider.Settings.System.getInt(activity.getContentResolver(),
							android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					Log.e("flightmode_enable", activity.airplaneModeOn + "");
					if (activity.airplaneModeOn) {
						// This runs only when airplaneModeOn is true, so the ternary writes 0 and
						// the broadcast carries state false: airplane mode is switched off.
						android.provider.Settings.System.putInt(activity.getContentResolver(),
				                android.provider.Settings.System.AIRPLANE_MODE_ON, activity.airplaneModeOn ? 0 : 1);
				        final Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				        intent.putExtra("state", !activity.airplaneModeOn);
				        activity.sendBroadcast(intent);
				        Log.e("if", "if");
					}
				} catch (Exception e) {
					Log.e("flightmode_enable", e.toString());
				} 
			}
		} else {
			if (Build.VERSION.SDK_INT < 17) {
			try 
			{
				activity.airplaneModeOn = android.provider.Settings.System.getInt(activity.getContentResolver(),
						android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;
				Log.e("flightmode_enable", activity.airplaneModeOn + "");
				if(activity.airplaneModeOn)
				{
					android.provider.Settings.System.putInt(activity.getContentResolver(),
			                android.provider.Settings.System.AIRPLANE_MODE_ON, activity.airplaneModeOn ? 0 : 1);
			        final Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			        intent.putExtra("state", !activity.airplaneModeOn);
			        activity.sendBroadcast(intent);
			        Log.e("if", "if");
				}
			} catch (Exception e) {
				Log.e("flightmode_enable", e.toString());
			}
			}
		}
		
		activity.wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
		
		// Wi-Fi is disabled only when it is on. This step has no exception handling.
		if (activity.wifiManager.isWifiEnabled()) {
			activity.wifiManager.setWifiEnabled(false);
		}
			
		try
		{
			activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if(activity.bluetoothAdapter != null)
			{
				// Only an adapter that is fully on gets disabled. Adapters in any other state are
				// left as they are, and every exception here is ignored.
				if(activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) 
				{
					activity.bluetoothAdapter.disable();
				} else if (activity.bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
					activity.bluetoothAdapter.getState();
				}
			}
		}
		catch(Exception e){
		}
		
		
		// The new screen timeout in milliseconds: 30000 = 30 s.
		activity.newTimeoutMillis = 30000;

		// If the timeout setting is missing, the first read throws, the write is skipped and
		// screenTimeoutMillis keeps its earlier value.
		try {
            // The timeout is read before and after the write, for logging only.
            activity.screenTimeoutMillis = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("newTimeoutTime", ""+activity.newTimeoutMillis);
            Log.e("screenTimeoutMillis", ""+activity.screenTimeoutMillis);
            android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, activity.newTimeoutMillis);
            activity.screenTimeoutMillis = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("screenTimeoutMillis", ""+activity.screenTimeoutMillis);
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
        }
        

		// Flags 1 tell the caller the mode was applied. The cancel listener sends 0 with the same
		// RESULT_OK.
		activity.intent.setFlags(1);
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}
