/*
 * Flips the mode's Bluetooth setting on each click of the Bluetooth button. It keeps the
 * activity's bluetoothEnabled flag, the modeSettings value and the button's on or off image in
 * step. This listener changes no device setting itself.
 */
package com.dramevo.tools.batterysaver;

import android.view.View;

class ToggleThreeClickListener implements View.OnClickListener {
    final CustomizedMode activity;

    ToggleThreeClickListener(CustomizedMode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.bluetoothEnabled) {

            activity.bluetoothButton.setBackgroundResource(R.drawable.off_btn);

            activity.modeSettings.setBluetoothEnabled(false);
            activity.bluetoothEnabled = false;

        } else {
            activity.bluetoothEnabled = true;
            activity.modeSettings.setBluetoothEnabled(true);
            activity.bluetoothButton.setBackgroundResource(R.drawable.on_btn);

        }
    }
}
