/*
 * Click listener built around the main activity, which supplies the context for the intent and
 * launches the memory cleaner screen with its default animation.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

/**
 * Opens the memory cleaner screen, OptimizeActivity.
 */
class MemoryCleanListener implements View.OnClickListener {
	final MainActivity activity;

	MemoryCleanListener(MainActivity mainactivity) {
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity,
				OptimizeActivity.class);
		activity.startActivity(intent);
	}
}
