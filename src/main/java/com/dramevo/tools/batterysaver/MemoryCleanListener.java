package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

import com.ln.cleaner_batterysaver.ui.MemoryCleanActivity;

/**
 * Opens the memory cleaner screen, which lives in a separate package.
 */
class MemoryCleanListener implements View.OnClickListener {
	final MainActivity activity;

	MemoryCleanListener(MainActivity mainactivity) {
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity,
				MemoryCleanActivity.class);
		activity.startActivity(intent);
	}
}
