/*
 * Click handler that switches the default Bluetooth adapter on or off according to its current
 * state and updates the activity's Bluetooth icon to match.
 */
package com.dramevo.tools.batterysaver;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Toast;

class BluetoothToggleListener implements View.OnClickListener
{
	final MainActivity activity;

	BluetoothToggleListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		// Any exception from the adapter calls is dropped, which leaves the icon unchanged if the
		// call threw before it was set.
		try
		{
			activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// A null adapter means the device has no Bluetooth, so only a toast is shown.
			if (activity.bluetoothAdapter == null)
			{
				Toast.makeText(activity,
						activity.getResources().getString(
								R.string.Device_does_not_support_Bluetooth),
						Toast.LENGTH_SHORT).show();
			} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
			{
				activity.bluetoothAdapter.disable();
				activity.bluetoothIcon
						.setImageResource(R.drawable.bluetooh36);
			} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
			{
				activity.bluetoothAdapter.enable();
				activity.bluetoothIcon
						.setImageResource(R.drawable.bluetooh_36);
			} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF)
			{
				// An adapter still turning off is switched back on; one that is turning on matches
				// no branch, and nothing changes.
				activity.bluetoothAdapter.enable();
				activity.bluetoothIcon
						.setImageResource(R.drawable.bluetooh_36);
			}
		} catch (Exception e)
		{
		}
	}
}
