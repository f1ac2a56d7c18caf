/*
 * Click listener that closes the OptimizeActivity it was built with.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final OptimizeActivity activity;

	FinishClickListener(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
