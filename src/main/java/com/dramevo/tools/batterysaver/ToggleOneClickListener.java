/*
 * Flips the mode's airplane setting on each click of the flight mode button. It keeps the
 * activity's flightModeEnabled flag, the modeSettings value and the button's on or off image in
 * step. This listener changes no device setting itself.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class ToggleOneClickListener implements View.OnClickListener {
    final CustomizedMode activity;

    ToggleOneClickListener(CustomizedMode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.flightModeEnabled) {

            activity.flightModeButton.setBackgroundResource(R.drawable.off_btn);

            activity.modeSettings.setAirplaneMode(false);
            activity.flightModeEnabled = false;

        } else {

            activity.flightModeEnabled = true;
            activity.modeSettings.setAirplaneMode(true);
            activity.flightModeButton.setBackgroundResource(R.drawable.on_btn);

        }
    }
}
