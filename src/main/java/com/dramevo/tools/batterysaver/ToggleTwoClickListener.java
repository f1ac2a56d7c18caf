/*
 * Flips the mode's mobile data setting on each click of its button. It keeps the activity's
 * mobileDataEnabled flag, the modeSettings value and the button's on or off image in step. This
 * listener changes no device setting itself.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class ToggleTwoClickListener implements View.OnClickListener {
    final CustomizedMode activity;

    ToggleTwoClickListener(CustomizedMode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.mobileDataEnabled) {

            activity.mobileDataButton.setBackgroundResource(R.drawable.off_btn);

            activity.modeSettings.setMobileData(false);
            activity.mobileDataEnabled = false;

        } else {
            activity.mobileDataEnabled = true;
            activity.modeSettings.setMobileData(true);
            activity.mobileDataButton.setBackgroundResource(R.drawable.on_btn);

        }
    }
}
