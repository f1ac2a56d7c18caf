/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package com.dramevo.tools.batterysaver;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ShareAppPreferenceListener host;

	CancelDialogListener(ShareAppPreferenceListener host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
