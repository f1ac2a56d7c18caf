/*
 * ProgressUpdater posts this to the UI thread for step counts from 60 up to below 80. It calls the
 * activity's Wi-Fi, Bluetooth, brightness, timeout and sound-mode update methods in that order.
 */
package com.dramevo.tools.batterysaver;

class ProgressMilestone60Runnable implements Runnable {
	final ProgressUpdater owner;

	ProgressMilestone60Runnable(ProgressUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.updateWifiState();
		owner.activity.updateBluetoothState();
		owner.activity.updateBrightness();
		owner.activity.updateTimeout();
		owner.activity.updateSoundMode();
	}
}
