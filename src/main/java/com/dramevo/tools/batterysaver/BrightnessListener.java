/*
 * Click handler that steps screen brightness through five levels, applies each level to the
 * activity window and writes it to the system brightness setting as a 0–255 value.
 */
package com.dramevo.tools.batterysaver;

import android.util.Log;
import android.view.View;

class BrightnessListener implements View.OnClickListener
{
	final MainActivity activity;

	BrightnessListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		// This stays 0.1 for level 1 and for any level outside 1–5, so the system setting then
		// gets 25.
		float brightness = 0.1f;
		activity.brightnessLevel++;
		Log.e("brighnessvalue", "" + activity.brightnessLevel);
		if (activity.brightnessLevel == 1)
		{
			activity.brightnessIcon
					.setImageResource(R.drawable.brightness_1_36);
			activity.windowLayoutParams.screenBrightness = 0.1f;
		} else if (activity.brightnessLevel == 2)
		{
			activity.windowLayoutParams.screenBrightness = 0.25f;
			activity.brightnessIcon
					.setImageResource(R.drawable.brightness_2_36);
			brightness = 0.25f;
		} else if (activity.brightnessLevel == 3)
		{
			activity.windowLayoutParams.screenBrightness = 0.5f;
			activity.brightnessIcon
					.setImageResource(R.drawable.brightness_3_36);
			brightness = 0.5f;
		} else if (activity.brightnessLevel == 4)
		{
			activity.windowLayoutParams.screenBrightness = 0.75f;
			activity.brightnessIcon
					.setImageResource(R.drawable.brightness_4_36);
			brightness = 0.75f;
		} else if (activity.brightnessLevel == 5)
		{
			// Level 5 wraps the counter back to 0, so the next click starts again at level 1.
			activity.brightnessLevel = 0;
			activity.windowLayoutParams.screenBrightness = 1.0f;
			activity.brightnessIcon
					.setImageResource(R.drawable.brightness_5_36);
			brightness = 1f;
		}
		Log.e("brightness", "" + brightness);
		activity.window
				.setAttributes(activity.windowLayoutParams);
		// The fraction is scaled to 0–255 and truncated: 0.25 gives 63, 0.5 gives 127, 0.75 gives
		// 191 and 1.0 gives 255.
		int sysbackLightValue = (int) (brightness * 255);
		Log.e("SysBackLightValue", "" + sysbackLightValue);
		android.provider.Settings.System.putInt(
				activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				sysbackLightValue);
	}
}
