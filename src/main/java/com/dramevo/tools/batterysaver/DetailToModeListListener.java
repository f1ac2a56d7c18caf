/*
 * Switches from DetailActivity to the ModeList screen on click, closing the detail screen rather
 * than leaving it on the back stack.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class DetailToModeListListener implements
		android.view.View.OnClickListener {

	final DetailActivity activity;

	DetailToModeListListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ModeList.class);
		activity.startActivity(intent);
		activity.finish();
		// Passing 0 for both animations suppresses the transition, so the tabs swap without a
		// slide.
		activity.overridePendingTransition(0, 0);
	}
}
