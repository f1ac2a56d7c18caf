/*
 * Click listener that opens CustomizedMode with a Mode extra for the advanced customized mode. It
 * starts it for a result with request code 0, leaving the mode list open.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class CustomizedModeClickListener implements View.OnClickListener {
	final ModeList modeList;

	CustomizedModeClickListener(ModeList modeList) {
		this.modeList = modeList;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(modeList, CustomizedMode.class);
		i.putExtra("Mode", "Advance_Customized_Mode");
		modeList.startActivityForResult(i, 0);
	}
}
