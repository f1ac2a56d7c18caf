package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the device and preferences untouched and only reports back to the caller.
 */
class CancelClickListener implements View.OnClickListener {
    final CustomizedMode activity;

    CancelClickListener(CustomizedMode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Both buttons return RESULT_OK, so the caller tells cancel from apply only by flags
        // 0 versus 1.
        activity.intent.setFlags(0);
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finish();
    }
}
