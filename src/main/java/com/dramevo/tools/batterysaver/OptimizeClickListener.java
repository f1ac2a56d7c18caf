/*
 * Handles the action button on OptimizeActivity and chooses what to do from its current label. On
 * the optimize label it refills the process grid with a new adapter and starts
 * OptimizeDelayThread, which kills running apps three seconds later on the UI thread. Every other
 * label closes the activity.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

import com.dramevo.tools.batterysaver.common.ProcessAdapter;

class OptimizeClickListener implements View.OnClickListener {
	final OptimizeActivity activity;

	OptimizeClickListener(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The pending timer is stopped before the label is read, whichever branch follows.
		if (activity.timer != null) {
			activity.timer.cancel();
		}

		String btnText = activity.cancelButton.getText().toString();
		if (btnText.equalsIgnoreCase(activity.getResources().getString(
				R.string.Cancel))) {
			activity.finish();
		} else if (btnText.equalsIgnoreCase(activity.getResources().getString(
				R.string.optimize_now))) {
			// The new adapter wraps the same processItems list, with its flag set to true.
			activity.processAdapter = new ProcessAdapter(activity,
					R.layout.row_grid, activity.processItems, true);
			activity.processGrid.setAdapter(activity.processAdapter);

			final Thread thread = new OptimizeDelayThread(this);
			thread.start();
		} else if (btnText.equalsIgnoreCase(activity.getResources().getString(
				R.string.Finish))) {
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
