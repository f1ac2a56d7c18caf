/*
 * Shows the entries of the static BatteryData.standByTimes as a plain text list and hands item
 * clicks to StandByTimeItemListener with this activity.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class StandByTime extends Activity  {
	Intent resultIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_standby_time);
		 resultIntent=this.getIntent();
		 ListView listStandByData=(ListView)findViewById(R.id.lstdata);
		 // Each entry is rendered with toString into the framework's text1 view, so the array must
		 // be filled before this screen opens.
		 ArrayAdapter adapterStandData = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, com.dramevo.tools.batterysaver.common.BatteryData.standByTimes);
      listStandByData.setAdapter(adapterStandData);
      listStandByData.setOnItemClickListener(new StandByTimeItemListener(StandByTime.this));
	}

	

}
