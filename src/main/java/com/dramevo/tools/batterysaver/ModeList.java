/*
 * Shows three battery modes (super power saving, sleep and advanced customized) and highlights the
 * one whose number (1, 2 or 3) is stored under "mode" in the default shared preferences. onCreate
 * reads that number, sets the on/off backgrounds and attaches click listeners to the mode rows and
 * navigation items. When a launched activity returns RESULT_OK with a "Mode" extra and flags equal
 * to 1, onActivityResult redraws the highlight and saves the new number. onActivityResult uses the
 * preference editor and image views set up in onCreate. onDestroy requests garbage collection and
 * strips the view tree.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.tools.batterysaver.common.BatteryData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ModeList extends Activity 
{
	/**
	 * Filled by loadInterstitial; showInterstitial displays it only after loading has finished.
	 */
	private InterstitialAd interstitialAd;
	
	private ImageView imgBattery,imgCharge,imgBatteryDetails,imgTaskKiller;
	
	private LinearLayout llBattery,llCharge,llBatteryDetails,llTaskKiller;
	
	private ImageView imgMode,imgPowerSave,imgAdvance,imgSleepMode;
	
	private LinearLayout llMode,llSuperPowerSavingMode,llSleepMode,llAdvancedCustomizedMode; 

	/**
	 * Created once from prefs in onCreate and reused by onActivityResult, so onCreate must run
	 * before any result arrives.
	 */
	private SharedPreferences.Editor prefsEditor;

	private SharedPreferences prefs;

	private TextView txtSavingMode,txtSavingModeData,txtSleepMode,txtSleepModeData,txtCustomizedModeData,txtCustomizedMode;
	
	private ConnectivityManager connectivityManager;
	
	// Detaches background callbacks and removes child views recursively to release references
	private void recycleViews(View v) 
	{
        // A drawable keeps its view as a callback, so clearing it breaks the link from the
        // drawable back to the view.
        if(v.getBackground() != null)
        {
        	v.getBackground().setCallback(null);
        }
        if(v instanceof ViewGroup) 
        {
            // Children are visited before removeAllViews, because removing them first would drop
            // getChildCount to 0 and skip the subtree.
            for(int i=0;i<((ViewGroup)v).getChildCount();i++) {
                recycleViews(((ViewGroup)v).getChildAt(i));
            }
            ((ViewGroup)v).removeAllViews();
        }
    }
	
	public void loadInterstitial(View view) 
	{
		// The built request marks the emulator and one hashed id as test devices; loadAd returns
		// at once and loading finishes later.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		interstitialAd.loadAd(adRequest);	
	}

	public void showInterstitial(View view)
	{
		// Right after loadInterstitial this can still be false; in that case only a debug line is
		// logged.
		if (interstitialAd.isLoaded()) 
		{
		  interstitialAd.show();
		} 
		else 
		{
		  Log.d("InterstitialSample", "Interstitial ad was not ready to be shown.");
		}
	}
	
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		

		// Only RESULT_OK is handled; any other code leaves the images and stored mode untouched.
		// data is dereferenced without a check.
		switch (resultCode) 
		{
		case (RESULT_OK):

			// If the extra is absent, title is null and the equalsIgnoreCase calls below throw
			// NullPointerException.
			String title = data.getStringExtra("Mode");

			Log.e("Mode", "" + title);
			// The intent flags act as a confirmation value: with "Sleep_Mode" and flags 0, nothing
			// changes.
			int f = data.getFlags();

			Log.e("flag", "" + f);

			// Each branch turns on exactly one image and turns off the other two, then commits the
			// matching number (1, 2 or 3) that onCreate checks, plus modeflag true.
			if (title.equalsIgnoreCase("Super_Power_Saving_Mode") && f == 1) 
			{
				imgPowerSave.setBackgroundResource(R.drawable.saving_mode_on);
				imgAdvance.setBackgroundResource(R.drawable.custom_mode_off);
				imgSleepMode.setBackgroundResource(R.drawable.sleep_mode_off);
				prefsEditor.putInt("mode", 1);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();
			}

			if (title.equalsIgnoreCase("Sleep_Mode") && f == 1) 
			{
				imgPowerSave.setBackgroundResource(R.drawable.saving_mode_off);
				imgAdvance.setBackgroundResource(R.drawable.custom_mode_off);
				imgSleepMode.setBackgroundResource(R.drawable.sleep_mode_on);
				prefsEditor.putInt("mode", 2);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();
			}
			if (title.equalsIgnoreCase("Advance_Customized_Mode") && f == 1) 
			{
				imgPowerSave.setBackgroundResource(R.drawable.saving_mode_off);
				imgAdvance.setBackgroundResource(R.drawable.custom_mode_on);
				imgSleepMode.setBackgroundResource(R.drawable.sleep_mode_off);
				prefsEditor.putInt("mode", 3);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();
			}

			break;

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_mode_list);
		
		// This same preference file is read below for the initial highlight and written in
		// onActivityResult.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		imgBattery=(ImageView)findViewById(R.id.imgbtnBattery);
		imgCharge=(ImageView)findViewById(R.id.imgbtnCharge);
		imgBatteryDetails=(ImageView)findViewById(R.id.imgbtnbatttery_Details);
		imgTaskKiller=(ImageView)findViewById(R.id.imgbtnTask_Killer);
		imgMode=(ImageView)findViewById(R.id.imgbtnMode);
		
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llBatteryDetails=(LinearLayout)findViewById(R.id.llbatttery_Details);
		llTaskKiller=(LinearLayout)findViewById(R.id.llTask_Killer);
		

		
		// Marks the Mode item as the active one among the navigation items.
		imgMode.setImageResource(R.drawable.mode_active);
		
		llSuperPowerSavingMode = (LinearLayout) findViewById(R.id.llSuper_Power_Saving_Mode);
		llSleepMode = (LinearLayout) findViewById(R.id.llSleep_Mode);
		llAdvancedCustomizedMode = (LinearLayout) findViewById(R.id.llAdvanced_Customized_Mode);
		
		imgPowerSave=(ImageView)findViewById(R.id.imgpowersave);
		imgAdvance=(ImageView)findViewById(R.id.imgadvance);
		imgSleepMode=(ImageView)findViewById(R.id.imgsleepmode);
		
		txtSavingMode = (TextView) findViewById(R.id.txtsavingmode);
		txtSavingModeData = (TextView) findViewById(R.id.txtsavingmodedata);
		txtSleepMode = (TextView) findViewById(R.id.txtsleepmode);
		txtSleepModeData = (TextView) findViewById(R.id.txtsleepmodedata);
		txtCustomizedModeData = (TextView) findViewById(R.id.txtcustomizedmodedata);
		txtCustomizedMode = (TextView) findViewById(R.id.txtcustomizedmode);
		
		txtSavingMode.setTypeface(null, Typeface.BOLD);
		txtSleepMode.setTypeface(null, Typeface.BOLD);
		txtCustomizedMode.setTypeface(null, Typeface.BOLD);
		      
		connectivityManager=(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// The null check comes first because getActiveNetworkInfo returns null when no network is
		// active; the only effect here is a log line.
		if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
		{
			Log.e("ModeList","Constant_Data.infocounter"+ BatteryData.infoCounter);
		}
		
		// When screenSize is above 3, headings use the extra-large dimension and descriptions use
		// the large one.
		if(BatteryData.screenSize>3)
		{
			txtSavingMode.setTextSize(getResources().getDimension(R.dimen.textextralargesize));
			txtSleepMode.setTextSize(getResources().getDimension(R.dimen.textextralargesize));
			txtCustomizedMode.setTextSize(getResources().getDimension(R.dimen.textextralargesize));
			txtSavingModeData.setTextSize(getResources().getDimension(R.dimen.textlargesize));
			txtSleepModeData.setTextSize(getResources().getDimension(R.dimen.textlargesize));
			txtCustomizedModeData.setTextSize(getResources().getDimension(R.dimen.textlargesize));
			
		}
			// With no saved value the default 1 shows super power saving as on; a stored value
			// outside 1..3 leaves the backgrounds as the layout defines them.
			int defaultValue = 1;
			int mode = prefs.getInt("mode", defaultValue);

		if(mode==1)
		{
			imgPowerSave.setBackgroundResource(R.drawable.saving_mode_on);
			imgAdvance.setBackgroundResource(R.drawable.custom_mode_off);
			imgSleepMode.setBackgroundResource(R.drawable.sleep_mode_off);
		}

		if(mode==2)
		{
			imgPowerSave.setBackgroundResource(R.drawable.saving_mode_off);
			imgAdvance.setBackgroundResource(R.drawable.custom_mode_off);
			imgSleepMode.setBackgroundResource(R.drawable.sleep_mode_on);
		}

		if(mode==3)
		{
			imgPowerSave.setBackgroundResource(R.drawable.saving_mode_off);
			imgAdvance.setBackgroundResource(R.drawable.custom_mode_on);
			imgSleepMode.setBackgroundResource(R.drawable.sleep_mode_off);
		}
		
		// Each listener is given this activity so it can act on it when its row is tapped.
		llSuperPowerSavingMode.setOnClickListener(new SuperPowerSavingClickListener(this));
		
		llSleepMode.setOnClickListener(new SleepModeClickListener(this));
		
		llAdvancedCustomizedMode.setOnClickListener(new CustomizedModeClickListener(this));
		
		llBattery.setOnClickListener(new MainActivityClickListener(this));
		llBatteryDetails.setOnClickListener(new DetailActivityClickListener(this));
		llTaskKiller.setOnClickListener(new TaskKillerClickListener2(this));
		llCharge.setOnClickListener(new ChargingActivityClickListener(this));
		
		
	}
	
	@Override
    protected void onDestroy() 
    {
        // Both calls only ask the runtime to collect; neither is guaranteed to run it.
        System.gc();
		Runtime.getRuntime().gc();
        super.onDestroy();
        // Any exception from the lookup or the recursion, including a null root view, is caught
        // and logged, so teardown is not interrupted.
        try{
        	recycleViews(findViewById(R.id.ll_bat_mode_list));	
        }
        catch(Exception e)
        {
        	Log.e("ModeList","ll_bat_mode_list scren Error in onDestroy" + e.toString());
        }
    }

}
