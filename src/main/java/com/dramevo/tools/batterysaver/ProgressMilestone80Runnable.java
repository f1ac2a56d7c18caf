/*
 * ProgressUpdater posts this to the UI thread for step counts from 80 up to below 100.
 */
package com.dramevo.tools.batterysaver;

class ProgressMilestone80Runnable implements Runnable {
	final ProgressUpdater owner;

	ProgressMilestone80Runnable(ProgressUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
