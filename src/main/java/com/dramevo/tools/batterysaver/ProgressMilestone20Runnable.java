/*
 * ProgressUpdater posts this to the UI thread for step counts from 20 up to below 40.
 */
package com.dramevo.tools.batterysaver;

class ProgressMilestone20Runnable implements Runnable {
	final ProgressUpdater owner;

	ProgressMilestone20Runnable(ProgressUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
