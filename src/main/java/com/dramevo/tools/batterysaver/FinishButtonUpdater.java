/*
 * Run on the UI thread at the end of the progress loop, it sets the cancel button text: "optimize
 * now" while process items remain, "finish" when the list is empty.
 */
package com.dramevo.tools.batterysaver;

class FinishButtonUpdater implements Runnable {
	final ProgressUpdater owner;

	FinishButtonUpdater(ProgressUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.processItems.size() > 0) {
			owner.activity.cancelButton.setText(owner.activity.getString(R.string.optimize_now));
		} else {
			owner.activity.cancelButton.setText(owner.activity.getString(R.string.Finish));
		}
	}
}
