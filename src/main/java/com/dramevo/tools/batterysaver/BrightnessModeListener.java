/*
 * Reads the system brightness, maps it to one of five levels and opens OptimizeActivity's
 * brightness dialog at that level. The window and its attributes are also cached on the activity
 * for the dialog to use.
 */
package com.dramevo.tools.batterysaver;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class BrightnessModeListener implements View.OnClickListener {
	final OptimizeActivity activity;

	BrightnessModeListener(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.window = activity.getWindow();
		activity.windowParams = activity.window.getAttributes();
		try {
			activity.screenBrightness = android.provider.Settings.System.getInt(
					activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", "" + activity.screenBrightness);
		} catch (android.provider.Settings.SettingNotFoundException e) {
			e.printStackTrace();
			// If the setting is missing, 25 is used instead, which maps to level 0 below.
			activity.screenBrightness = 25;
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.Setting_Not_Found), Toast.LENGTH_SHORT)
					.show();
		}

		// Map the 0-255 system brightness to a dialog level
		if (activity.screenBrightness != 0) {
			// Each bound is inclusive: 25 gives level 0, 100 gives level 2 and 200 gives level 4.
			// A reading of 0 skips the whole mapping and leaves brightnessLevel at its previous
			// value.
			if (activity.screenBrightness <= 25) {
				activity.brightnessLevel = 0;
			} else if (activity.screenBrightness <= 63) {
				activity.brightnessLevel = 1;
			} else if (activity.screenBrightness <= 127) {
				activity.brightnessLevel = 2;
			} else if (activity.screenBrightness <= 191) {
				activity.brightnessLevel = 3;
			} else if (activity.screenBrightness <= 255) {
				activity.brightnessLevel = 4;
			}
		}

		activity.showBrightnessDialog(activity.brightnessLevel);
	}
}
