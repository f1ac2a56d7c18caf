/*
 * Click listener that opens SleepMode with a Mode extra for sleep mode. It starts it for a result
 * with request code 0, so the mode list stays open.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class SleepModeClickListener implements View.OnClickListener {
	final ModeList modeList;

	SleepModeClickListener(ModeList modeList) {
		this.modeList = modeList;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(modeList, SleepMode.class);
		i.putExtra("Mode", "Sleep_Mode");
		modeList.startActivityForResult(i, 0);
	}
}
