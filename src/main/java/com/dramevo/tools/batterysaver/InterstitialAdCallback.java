/*
 * Ad listener for the main activity's interstitial ad. It shows the ad as soon as it loads, and it
 * closes the activity's loading dialog when the ad opens, closes or fails to load.
 */
package com.dramevo.tools.batterysaver;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialAdCallback extends AdListener
{
	final MainActivity activity;

	InterstitialAdCallback(MainActivity mainactivity)
	{
		super();
		this.activity = mainactivity;
	}

	public void onAdClosed()
	{
		Log.d("ADMOB", "ON Ad Closed");
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
		{
			activity.loadingDialog.dismiss();
			// Nulling the field lets whichever of these callbacks comes first do the dismissal
			// while the rest skip it.
			activity.loadingDialog = null;
		}
	}

	public void onAdFailedToLoad(int errorCode)
	{
		Log.d("MainActivity", "Failed to load admob ad");
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
		{
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	public void onAdLoaded()
	{
		activity.interstitialAd.show();
	}

	public void onAdOpened()
	{
		super.onAdOpened();
		Log.d("ADMOB", "ON Ad Opened");
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
		{
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}
}
