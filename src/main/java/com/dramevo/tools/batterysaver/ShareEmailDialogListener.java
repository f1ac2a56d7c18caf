/*
 * Dialog button handler that shares the app as text. It takes the typed message, builds a
 * plain-text send intent with a subject made from string resources, and opens a chooser from the
 * owner's activity.
 */
package com.dramevo.tools.batterysaver;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class ShareEmailDialogListener implements
		android.content.DialogInterface.OnClickListener {
	
	final ShareAppPreferenceListener owner;
	final EditText messageInput;
	ShareEmailDialogListener(ShareAppPreferenceListener owner, EditText messageInput) {
		this.owner = owner;
		this.messageInput = messageInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		String message = messageInput.getText().toString();
		Intent sendIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The subject is a space, the app name, another space, then two strings joined with no gap
		// between them.
		sendIntent
				.putExtra(
						android.content.Intent.EXTRA_SUBJECT,
						" "	+ owner.activity.getString(R.string.app_name)
								+ " "
								+ owner.activity.getString(R.string.Share_Andoird)
								+ owner.activity.getString(R.string.Share_Application));
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

		// If no activity can handle the chooser, the exception is caught and the click does
		// nothing.
		try {
			owner.activity.startActivity(Intent.createChooser(sendIntent,
					"Send Message..."));
		} catch (ActivityNotFoundException e) {

		}
	}
}
