/*
 * Click listener that opens ChargingActivity in place of the mode list. It finishes the list and
 * passes 0, 0 to overridePendingTransition so no animation plays.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class ChargingActivityClickListener implements View.OnClickListener {
	final ModeList modeList;

	ChargingActivityClickListener(ModeList modeList) {
		this.modeList = modeList;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(modeList, ChargingActivity.class);
		modeList.startActivity(i);
		modeList.finish();
		modeList.overridePendingTransition(0, 0);
	}
}
