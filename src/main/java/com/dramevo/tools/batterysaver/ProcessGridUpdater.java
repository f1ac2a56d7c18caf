/*
 * Adds at most one item to OptimizeActivity's shared processItems list, then redraws the grid and
 * the count label from the whole list, so each run shows every item added so far.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

import com.dramevo.tools.batterysaver.common.AppItem;
import com.dramevo.tools.batterysaver.common.ProcessAdapter;

/**
 * Posted by ProcessCleanRunnable after each process: adds the process's item, if it has one, and
 * shows the count and the grid.
 */
class ProcessGridUpdater implements Runnable {
	final OptimizeActivity activity;
	final AppItem item;

	ProcessGridUpdater(OptimizeActivity activity, AppItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		if (item != null) {
			activity.processItems.add(item);
		}
		final int numtasks = activity.processItems.size();
		if (numtasks > 0) {
			activity.processGrid.setVisibility(View.VISIBLE);
			activity.powerConsumptionText.setVisibility(View.VISIBLE);
			activity.powerConsumptionText.setText(numtasks + " " + activity.getString(R.string.power_and_memory));
			// The adapter is rebuilt over the full list on every run, so the grid shows the list
			// as it stands after this run's add.
			activity.processAdapter = new ProcessAdapter(activity, R.layout.row_grid, activity.processItems, false);
			activity.processGrid.setAdapter(activity.processAdapter);
		} else {
			// With an empty list both views are hidden, so no count of 0 is left on screen.
			activity.processGrid.setVisibility(View.GONE);
			activity.powerConsumptionText.setVisibility(View.GONE);
		}
	}
}
