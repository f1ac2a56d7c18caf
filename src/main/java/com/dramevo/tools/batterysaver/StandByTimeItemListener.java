/*
 * Returns the tapped list position to the caller as the result intent's flags, then closes the
 * StandByTime screen.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class StandByTimeItemListener implements AdapterView.OnItemClickListener 
{
	final StandByTime standByTime;
	
	StandByTimeItemListener(StandByTime standByTime)
	{
		this.standByTime = standByTime;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id)
	{
		standByTime.resultIntent.setFlags(position);
		standByTime.setResult(Activity.RESULT_OK, standByTime.resultIntent);
		standByTime.finish();		
	}
}
