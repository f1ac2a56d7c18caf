/*
 * Applies sleep mode when its button is clicked, then returns to the caller. After saving the
 * current settings through BatteryData, it silences the ringer, drops brightness to a tenth, turns
 * Wi-Fi and Bluetooth off and sets a 15 s screen timeout. When deviceSizeFlag is below 3 it also
 * turns mobile data off. Below API 17 it turns airplane mode on if it is off, the reverse of the
 * power saving listener.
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

class SleepModeOnClickListener implements View.OnClickListener {
	final SleepMode activity;
	SleepModeOnClickListener(SleepMode activity) {this.activity = activity;}
	
	/**
	 * sleepTimeoutMs is the timeout written, 15000 ms = 15 s. previousTimeout first holds the
	 * timeout read before the write, then the value read back after it. Both are used only in
	 * onClick.
	 */
	private int	sleepTimeoutMs;
	private int previousTimeout;
	
	@Override
	public void onClick(View v) {
		// Settings from before the mode, for main's off button.
		BatteryData.saveSettingsUnlessModeOn(activity, activity.deviceSizeFlag);
		// The ringer change is not wrapped in a try. If it throws, the click ends after the
		// settings were saved and before anything else changes.
		activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		
		try {
			// previousBrightness gets the old brightness. If the setting is missing, both brightness
			// writes are skipped and 0 is stored.
			activity.previousBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
			
			// The system setting gets 255 * 0.10 = 25.5, truncated to 25.
			activity.layoutParams.screenBrightness = 0.10f;
			activity.window.setAttributes(activity.layoutParams);
			
			
			final int backlightValue = (int)(255 * 0.10f);
			Log.e("SysBackLightValue", ""+backlightValue);
			android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, backlightValue);
			
		} catch (SettingNotFoundException e) {
            
            e.printStackTrace();
            activity.previousBrightness = 0;
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }

		// Mobile data changes only when the flag is below 3. The airplane step is identical in
		// both branches.
		if (activity.deviceSizeFlag < 3) {
			try 
			{
				if(BatteryData.isMobileDataEnabled(activity))
				BatteryData.setMobileDataEnabled(false, activity);
			} catch (Exception e) {
				Log.e("mobiledata", e.toString());
			}

			if (Build.VERSION.SDK_INT < 17) {
			try 
			{
				activity.airplaneModeOn = android.provider.Settings.System.getInt(activity.getContentResolver(),
						android.provider.Settings.System.AIRPLANE_MODE_ON, 0) == 1;
				Log.e("flightmode_enable", activity.airplaneModeOn + "");
				if (!activity.airplaneModeOn && Build.VERSION.SDK_INT < 17) {
					// This runs only when airplane mode is off, so the ternary writes 1 and the
					// broadcast carries state true.
					android.provider.Settings.System.putInt(activity.getContentResolver(),
					        android.provider.Settings.System.AIRPLANE_MODE_ON, activity.airplaneModeOn ? 0 : 1);
					final Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
					intent.putExtra("state", !activity.airplaneModeOn);
					activity.sendBroadcast(intent);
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
				if (!activity.airplaneModeOn && Build.VERSION.SDK_INT < 17) {
					android.provider.Settings.System.putInt(activity.getContentResolver(),
					        android.provider.Settings.System.AIRPLANE_MODE_ON, activity.airplaneModeOn ? 0 : 1);
					final Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
					intent.putExtra("state", !activity.airplaneModeOn);
					activity.sendBroadcast(intent);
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
				// Only an adapter that is fully on gets disabled. Every exception here is ignored.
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

		sleepTimeoutMs = 15000;
		try {
            // If the timeout setting is missing, this read throws and the write of 15000 is
            // skipped.
            previousTimeout = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("newTimeoutTime", ""+sleepTimeoutMs);
            Log.e("screenTimeoutMillis", ""+previousTimeout);
            android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, sleepTimeoutMs);
            previousTimeout = android.provider.Settings.System.getInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e("screenTimeoutMillis", ""+previousTimeout);
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
        }
        

		// Flags 1 tell the caller sleep mode was applied.
		activity.intent.setFlags(1);
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}
