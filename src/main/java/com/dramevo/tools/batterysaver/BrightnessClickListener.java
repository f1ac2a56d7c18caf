/*
 * Opens BrightnessProgress for a result when its view is clicked in CustomizedMode.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class BrightnessClickListener implements android.view.View.OnClickListener {
	final CustomizedMode activity;

	BrightnessClickListener(CustomizedMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, BrightnessProgress.class);
		intent.putExtra("Brightness", "Brightness");
		// Request code 0 is what CustomizedMode's onActivityResult receives when
		// BrightnessProgress returns.
		activity.startActivityForResult(intent, 0);
	}

}
