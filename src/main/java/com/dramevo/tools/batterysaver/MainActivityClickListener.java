/*
 * Click listener that opens MainActivity in place of the mode list. It finishes the list and turns
 * off the transition animation with 0, 0.
 */
package com.dramevo.tools.batterysaver;

import android.content.Intent;
import android.view.View;

class MainActivityClickListener implements View.OnClickListener {
	final ModeList modeList;

	MainActivityClickListener(ModeList modeList) {
		this.modeList = modeList;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(modeList, MainActivity.class);
		modeList.startActivity(i);
		modeList.finish();
		modeList.overridePendingTransition(0, 0);
	}
}
