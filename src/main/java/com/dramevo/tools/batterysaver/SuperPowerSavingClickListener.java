/*
 * Click listener that opens PowerSavingMode with a Mode extra for super power saving. It starts it
 * for a result with request code 0, so the mode list stays open.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class SuperPowerSavingClickListener implements View.OnClickListener {
	final ModeList modeList;

	SuperPowerSavingClickListener(ModeList modeList) {
		this.modeList = modeList;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(modeList, PowerSavingMode.class);
		i.putExtra("Mode", "Super_Power_Saving_Mode");
		modeList.startActivityForResult(i, 0);
	}
}
