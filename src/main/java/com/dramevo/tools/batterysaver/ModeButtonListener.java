/*
 * Click handler that turns the saving mode on or off and stores the choice as the "modeflag"
 * preference. It applies or undoes the mode through the activity or BatteryData, then refreshes
 * the option view and the mode state.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

import com.dramevo.tools.batterysaver.common.BatteryData;

class ModeButtonListener implements android.view.View.OnClickListener
{
	final MainActivity activity;

	ModeButtonListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
			// The device size class is reread from preferences on every click, defaulting to 0,
			// before it is passed to disableMode.
			activity.deviceSizeClass = activity.preferences.getInt("devicesize_flag", 0);
			if(activity.modeEnabled)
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
				activity.applyMode();
			}
			activity.showOptionView();
			BatteryData.refreshModeState(activity);
	}
}
