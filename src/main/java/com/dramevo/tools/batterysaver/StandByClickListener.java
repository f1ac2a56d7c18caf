/*
 * Opens StandByTime for a result on click, tagging the intent with a Stand_by_time extra; the
 * result returns to the onActivityResult of CustomizedMode under request code 0.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class StandByClickListener implements View.OnClickListener {
    final CustomizedMode activity;

    StandByClickListener(CustomizedMode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(this.activity, StandByTime.class);
        in.putExtra("Stand_by_time", "Stand_by_time");
        this.activity.startActivityForResult(in, 0);
    }
}
