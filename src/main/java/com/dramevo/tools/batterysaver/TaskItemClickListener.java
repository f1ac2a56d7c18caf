package com.dramevo.tools.batterysaver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on a task-killer row opens that app's system details screen, where the user can stop it.
 */
class TaskItemClickListener implements View.OnClickListener {
    final TaskKillerAdapter adapter;
    final int position;

    TaskItemClickListener(TaskKillerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.taskKiller.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", adapter.apps.get(position).getPackageName(), null)));
        } catch (ActivityNotFoundException e) {
            // no settings screen to open
        }
    }
}
