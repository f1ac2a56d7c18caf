/*
 * Cancel button of SleepMode. It returns RESULT_OK with flags 0, while the apply listener sends 1,
 * so only the flags mark a cancel.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.view.View;

class SleepModeCancelListener implements View.OnClickListener {
	final SleepMode activity;
	SleepModeCancelListener(SleepMode activity) {this.activity = activity;}
	
	@Override
	public void onClick(View v) {
		activity.intent.setFlags(0);
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}
