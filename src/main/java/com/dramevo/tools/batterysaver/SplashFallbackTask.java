/*
 * Timer task that ends the splash screen. It stops the activity's timer, opens MainActivity and
 * finishes the splash.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;

import java.util.TimerTask;

class SplashFallbackTask extends TimerTask {
	final SplashActivity activity;
	
	SplashFallbackTask(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Cancelling drops any task still scheduled on that timer, so none of them fires after
		// this one.
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		
		// start the main activity
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
