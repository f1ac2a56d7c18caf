/*
 * Advances the optimize screen's step counter by 10 per pass and sleeps between passes, so it must
 * run off the UI thread. Each reached milestone is handed to a runnable through runOnUiThread. The
 * pause is shorter while the activity's clean-up timer field is set.
 */
package com.dramevo.tools.batterysaver;

class ProgressUpdater implements Runnable {
	final OptimizeActivity activity;

	ProgressUpdater(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The check comes before the increment, so a count of 100 still gets one more pass.
		// Starting from 0, the loop makes eleven passes and ends at 110, and the passes at 100 and
		// 110 both post FinishButtonUpdater.
		while (activity.stepCount <= 100) {
			activity.stepCount = activity.stepCount + 10;
			// Step faster while the clean-up timer is still running
			if (activity.timer != null) {
				try {
					Thread.sleep(350);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (activity.stepCount >= 100) {
				activity.runOnUiThread(new FinishButtonUpdater(this));
			} else if (activity.stepCount >= 80) {
				activity.runOnUiThread(new ProgressMilestone80Runnable(this));
			} else if (activity.stepCount >= 60) {
				activity.runOnUiThread(new ProgressMilestone60Runnable(this));
			} else if (activity.stepCount >= 40) {
				activity.runOnUiThread(new ProgressMilestone40Runnable(this));
			} else if (activity.stepCount >= 20) {
				activity.runOnUiThread(new ProgressMilestone20Runnable(this));
			}
		}
	}
}
