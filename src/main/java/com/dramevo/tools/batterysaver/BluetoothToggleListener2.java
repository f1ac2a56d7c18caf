/*
 * Toggles the default Bluetooth adapter from a button on OptimizeActivity and sets the button's
 * label to the state it requested. The adapter is fetched again on every click and stored on the
 * activity.
 */
package com.dramevo.tools.batterysaver;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Toast;

class BluetoothToggleListener2 implements View.OnClickListener {
	final OptimizeActivity activity;

	BluetoothToggleListener2(OptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null adapter means the device has no Bluetooth, so the click only shows a toast.
		if (activity.bluetoothAdapter == null) {
			Toast.makeText(
					activity,
					activity.getResources()
							.getString(
									R.string.Device_does_not_support_Bluetooth),
					Toast.LENGTH_SHORT).show();
		} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
			activity.bluetoothAdapter.disable();
			// The label shows the requested state, because disable() only starts the change.
			activity.bluetoothDataButton
					.setText(activity.getString(R.string.OFF));
		} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
			activity.bluetoothAdapter.enable();
			activity.bluetoothDataButton
					.setText(activity.getString(R.string.ON));
		} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
			// While the radio is still turning off, a click counts as a request to turn it back
			// on.
			activity.bluetoothAdapter.enable();
			activity.bluetoothDataButton
					.setText(activity.getString(R.string.ON));
		}
	}
}
