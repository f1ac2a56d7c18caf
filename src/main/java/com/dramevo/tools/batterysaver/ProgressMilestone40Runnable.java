/*
 * ProgressUpdater posts this to the UI thread for step counts from 40 up to below 60.
 */
package com.dramevo.tools.batterysaver;

class ProgressMilestone40Runnable implements Runnable {
	final ProgressUpdater owner;

	ProgressMilestone40Runnable(ProgressUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
