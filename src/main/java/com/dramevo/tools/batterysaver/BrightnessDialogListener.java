/*
 * Handles a pick from a five-item brightness dialog. It sets the activity window's brightness as a
 * fraction, swaps the button icon, applies the window params at once, and then writes the same
 * level to the system brightness setting on a 0 to 255 scale.
 */
package com.dramevo.tools.batterysaver;

import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;

class BrightnessDialogListener implements DialogInterface.OnClickListener {
	final OptimizeActivity activity;

	BrightnessDialogListener(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// brightnessLevel keeps the pick, so the dialog opens on it next time.
		activity.brightnessLevel = which;
		Log.e("brighnessvalue", activity.brightnessLevel + "");
		// The default of 0.1 means a which outside 0 to 4 still writes a system value of 25. In
		// that case the window params and the icon stay as they were.
		float brightness = 0.1f;
		if (which == 0) {
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_1_36);
			activity.windowParams.screenBrightness = 0.1f; // 10% brightness
			brightness = 0.1f;
		} else if (which == 1) {
			activity.windowParams.screenBrightness = 0.25f;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_2_36);
			brightness = 0.25f;
		} else if (which == 2) {
			activity.windowParams.screenBrightness = 0.5f;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_3_36);
			brightness = 0.5f;
		} else if (which == 3) {
			activity.windowParams.screenBrightness = 0.75f;
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_4_36);
			brightness = 0.75f;
		} else if (which == 4) {
			activity.windowParams.screenBrightness = 1f; // 100% brightness
			activity.brightnessButton.setBackgroundResource(R.drawable.brightness_5_36);
			brightness = 1f;
		}
		Log.e("brightness", brightness + "");
		activity.window.setAttributes(activity.windowParams);
		// The 0 to 1 fraction is scaled to the 0 to 255 system range, and the cast truncates: 0.25
		// gives 63.75, stored as 63, and 1 gives 255.
		int backLightValue = (int) (brightness * 255);
		Log.e("SysBackLightValue", backLightValue + "");
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, backLightValue);
	}
}
