/*
 * Click handler that toggles mobile data. Below API 21 it uses the activity's own helpers; from
 * API 21 it opens the data usage screen of the Settings app instead.
 */
package com.dramevo.tools.batterysaver;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

class DataToggleListener implements View.OnClickListener
{
	final MainActivity activity;

	DataToggleListener(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onClick(View view)
	{
		try
		{
			activity.dataEnabled = activity.isMobileDataEnabled();
			if (Build.VERSION.SDK_INT < 21)
			{
				if (activity.dataEnabled)
				{
					Log.d(MainActivity.class.getName(),"mobile data is enabled already disabling");
					// The icon changes only when setMobileDataEnabled reports success, so a failed
					// switch leaves the old icon in place.
					if (activity.setMobileDataEnabled(false, activity))
					{
						activity.dataIcon.setImageResource(R.drawable.data36);
					}
				} else
				{
					Log.d(MainActivity.class.getName(),"mobile data is disabled.. enabling...");					
					if (activity.setMobileDataEnabled(true, activity))
					{
						activity.dataIcon.setImageResource(R.drawable.data_36);
					}
				}
			} else
			{
				Log.d(MainActivity.class.getName(),"Not Applicable");
				Intent intent = new Intent();
				// The screen is addressed by its explicit component name; if that activity is
				// absent, the exception is caught below and only printed.
				intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$DataUsageSummaryActivity"));
				activity.startActivityForResult(intent, 0);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
