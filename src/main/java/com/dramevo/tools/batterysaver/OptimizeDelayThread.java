/*
 * Waits three seconds off the UI thread, then posts OptimizeFinishRunnable to the UI thread.
 */
package com.dramevo.tools.batterysaver;

class OptimizeDelayThread extends Thread {
	final OptimizeClickListener listener;
	OptimizeDelayThread(OptimizeClickListener listener) {this.listener = listener;}
	
	@Override
	public void run() {
		try {
			// wait() needs this thread's own monitor. An interrupt skips the post.
			synchronized (this) {
				wait(3000);
				listener.activity.runOnUiThread(new OptimizeFinishRunnable(this));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
