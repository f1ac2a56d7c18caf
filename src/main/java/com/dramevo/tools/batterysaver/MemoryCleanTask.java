package com.dramevo.tools.batterysaver;

import java.util.TimerTask;

class MemoryCleanTask extends TimerTask {
	final OptimizeActivity activity;
	
	MemoryCleanTask(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The timer is cancelled so this task runs only once. The clean-up runs on this thread and
		// posts its grid updates to the handler.
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		new ProcessCleanRunnable(this).run();
	}
}
