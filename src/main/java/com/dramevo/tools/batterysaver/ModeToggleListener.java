/*
 * Click handler that flips the activity's mode switch and persists it as "modeflag". Switching off
 * calls BatteryData.disableMode. Switching on applies the preset chosen by the activity's mode
 * field: 1 and 2 are fixed presets, and 3 is a custom one decoded from JSON. Either way, it then
 * refreshes the option view and the mode state.
 */
package com.dramevo.tools.batterysaver;

import android.util.Log;
import android.view.View;

import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.ModeConfig;
import com.google.gson.Gson;

class ModeToggleListener implements View.OnClickListener
{
	final MainActivity activity;

	ModeToggleListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		// This uses the deviceSizeClass the activity already holds rather than rereading it from
		// preferences.
		if (activity.modeEnabled)
		{
			activity.modeOnButton.setImageDrawable(null);
			activity.modeOnButton.setImageResource(R.drawable.off_btn);
			activity.modeEnabled = false;
			activity.preferencesEditor.putBoolean("modeflag",false);
			activity.preferencesEditor.commit();
			BatteryData.disableMode(activity, activity.deviceSizeClass);
		}
		else
		{
			activity.modeOnButton.setImageDrawable(null);
			activity.preferencesEditor.putBoolean("modeflag", true);
			activity.preferencesEditor.commit();
			activity.modeOnButton.setImageResource(R.drawable.on_btn);
			activity.modeEnabled = true;

			
			// Any mode other than 1, 2 or 3 stores the flag as on but applies no settings.
			if (activity.mode == 1)
			{
				BatteryData.applySuperPowerSavingMode(activity, activity.deviceSizeClass);
			}
			if (activity.mode == 2)
			{
				BatteryData.applySleepMode(activity, activity.deviceSizeClass);
			}	
			// custom mode, stored as JSON in the preferences
			if(activity.mode == 3)
			{
				activity.adModeData = activity.preferences.getString("adMode_data", "");
				Gson gson = new Gson();
				activity.modeSettings = new ModeConfig();
				// An empty stored string leaves a default ModeConfig and applies nothing.
				// Otherwise the config's brightness, timeout index, silent and vibrate values are
				// copied to the activity and passed to applyCustomMode.
				if(!activity.adModeData.equalsIgnoreCase(""))
				{
					activity.modeSettings=gson.fromJson(activity.adModeData, ModeConfig.class);
					activity.brightnessValue = activity.modeSettings.getBrightness();
					activity.standbyIndex = activity.modeSettings.getTimeoutIndex();
					activity.silentMode = activity.modeSettings.getSilentMode();
					activity.vibrateMode = activity.modeSettings.getVibrateMode();
					Log.e("standbyindex", ""+activity.standbyIndex);
					Log.e("brighness", ""+activity.brightnessValue);
 					BatteryData.applyCustomMode(activity, activity.silentMode, activity.vibrateMode,
							activity.brightnessValue, activity.standbyIndex, activity.deviceSizeClass);
				}	
			}
		}
		activity.showOptionView();
		BatteryData.refreshModeState(activity);
	}
}
