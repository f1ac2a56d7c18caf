/*
 * Starts the activity's prepared usageIntent on click without finishing ChargingActivity, unlike
 * the other navigation listeners.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class OpenBatteryInfoClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    OpenBatteryInfoClickListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(this.activity.usageIntent);
    }
}
