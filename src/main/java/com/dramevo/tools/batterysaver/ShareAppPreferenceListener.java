/*
 * Preference click handler for the AboutUS screen. It opens a dialog holding an editable share
 * message, built from string resources and the activity's share link, and hands the text field to
 * the send listener.
 */
package com.dramevo.tools.batterysaver;

import android.app.AlertDialog;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

class ShareAppPreferenceListener implements OnPreferenceClickListener {
	final AboutUS activity;

	ShareAppPreferenceListener(AboutUS aboutus) {
		activity = aboutus;
	}

	public boolean onPreferenceClick(Preference preference) {
		// custom alert dialog
		LayoutInflater li = LayoutInflater.from(activity);
		View promptsView = li.inflate(R.layout.edit, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);

		alertDialogBuilder.setTitle(activity.getString(R.string.app_name));
		alertDialogBuilder.setView(promptsView);

		// The parts are joined with single spaces in this order: top text, app name, middle text,
		// link, bottom text.
		EditText messageInput = (EditText) promptsView
				.findViewById(R.id.edtName);
		messageInput.setText(activity
				.getString(R.string.Share_App_Body_top)
				+ " "
				+ activity.getString(R.string.app_name)
				+ " "
				+ activity.getString(R.string.Share_App_Body_middle)
				+ " "
				+ activity.shareLink
				+ " "
				+ activity.getString(R.string.Share_App_Body_bottom));

		// Because the dialog is not cancelable, back presses and outside taps do not close it;
		// only Send or Cancel do. Send receives the EditText itself, so it can read any edits.
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(
						activity.getString(R.string.Send),
						new ShareEmailDialogListener(this, messageInput))
				.setNegativeButton(activity.getString(R.string.Cancel),
						new CancelDialogListener(this));

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

		// Returning false reports the click as not handled.
		return false;
	}
}
