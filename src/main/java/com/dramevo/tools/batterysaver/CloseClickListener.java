/*
 * Closes the CustomizedMode screen by finishing the activity when the attached view is clicked.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CustomizedMode activity;

    CloseClickListener(CustomizedMode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
