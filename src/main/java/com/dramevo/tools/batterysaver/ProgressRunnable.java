package com.dramevo.tools.batterysaver;

import android.widget.TextView;

class ProgressRunnable implements Runnable {
	final OptimizeActivity activity;

	ProgressRunnable(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// From 0, 101 steps of 45 ms take about 4.5 s. The loop ends once progressPercent passes 100,
		// and that last value is never shown.
		while (activity.progressPercent <= 100) {
			activity.progressPercent = activity.progressPercent + 1;
			try {
				Thread.sleep(45);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (activity.progressPercent <= 100) {
				activity.progressBar.setProgress(activity.progressPercent);
				final int progress = activity.progressPercent;
				// The label is set on the main thread through the handler.
				activity.handler.post(new Runnable() {
					@Override
					public void run() {
						((TextView) activity.findViewById(R.id.txtoptimize_progress)).setText(progress + "%");
					}
				});
			}
		}
	}
}
