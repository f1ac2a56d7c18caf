/*
 * Runs on the UI thread after the delay and calls the activity's killRunningApps through the
 * listener chain.
 */
package com.dramevo.tools.batterysaver;

class OptimizeFinishRunnable implements Runnable {
	final OptimizeDelayThread thread;
	OptimizeFinishRunnable(OptimizeDelayThread thread) {this.thread = thread;}
	
	@Override
	public void run() {
		thread.listener.activity.killRunningApps();
	}
}
