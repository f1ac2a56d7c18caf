package com.dramevo.tools.batterysaver;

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

        // Both buttons return -1 (RESULT_OK), so the caller tells cancel from apply only by flags
        // 0 versus 1.
        activity.intent.setFlags(0);
        activity.setResult(-1, activity.intent);
        activity.finish();
    }
}
