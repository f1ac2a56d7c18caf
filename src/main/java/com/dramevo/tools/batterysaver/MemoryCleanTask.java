package com.dramevo.tools.batterysaver;

import java.util.TimerTask;

class MemoryCleanTask extends TimerTask {
	final OptimizeActivity activity;
	
	MemoryCleanTask(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The timer is cancelled so this task runs only once, and the clean-up itself is posted to
		// the handler.
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		activity.handler.post(new ProcessCleanRunnable(this));
	}
}
