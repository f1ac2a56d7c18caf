/*
 * Sets up the sleep-mode confirmation screen: it reads the stored screen-size category, hides
 * setting rows that the device size or Android version rules out, and attaches OK and Cancel
 * handlers that receive this activity. The audio manager, the window and its layout attributes are
 * fetched before those handlers are attached.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class SleepMode extends Activity {
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	int deviceSizeFlag;
	private Button okButton;
	private Button cancelButton;
	AudioManager audioManager;
	protected WifiManager wifiManager;
	protected BluetoothAdapter bluetoothAdapter;
	int previousBrightness;
	private LinearLayout mobileDataLayout;
	private LinearLayout flightModeLayout;
	private LinearLayout vibrateLayout;
	private LinearLayout phoneOnLayout;
	Window window;
	WindowManager.LayoutParams layoutParams;
	boolean airplaneModeOn;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_sleep_mode);
		intent = getIntent();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		// Category stored by SplashActivity: 1 small, 2 normal, 3 large, 4 xlarge; 0 if the splash
		// has never stored it.
		deviceSizeFlag = preferences.getInt("devicesize_flag", 0);
		 okButton=(Button)findViewById(R.id.btnsleepmodeok);
		 cancelButton=(Button)findViewById(R.id.btnsleepmodecancel);
			mobileDataLayout=(LinearLayout)findViewById(R.id.llmobile_data);
			flightModeLayout=(LinearLayout)findViewById(R.id.llflight_mode);
			vibrateLayout=(LinearLayout)findViewById(R.id.llvibrate);
			phoneOnLayout=(LinearLayout)findViewById(R.id.llphone_on);
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			window = getWindow();
			layoutParams = window.getAttributes();
		 // Large and xlarge screens (3 and 4) also lose the mobile data, vibrate and phone-on
		 // rows.
		 if(deviceSizeFlag >= 3)
			{
				
				mobileDataLayout.setVisibility(View.GONE);
				vibrateLayout.setVisibility(View.GONE);
				phoneOnLayout.setVisibility(View.GONE);
				// Flight mode is hidden on API 17 and up in both branches, so only the other rows
				// depend on screen size.
				if(Build.VERSION.SDK_INT >= 17)
					flightModeLayout.setVisibility(View.GONE);
			}else
			{
				if(Build.VERSION.SDK_INT >= 17)
					flightModeLayout.setVisibility(View.GONE);
			}
		 // On API 21 and up mobile data is hidden whatever the size, which for large screens was
		 // already done above.
		 if(Build.VERSION.SDK_INT >= 21)
				mobileDataLayout.setVisibility(View.GONE);
		 okButton.setOnClickListener(new SleepModeOnClickListener(this));
		 cancelButton.setOnClickListener(new SleepModeCancelListener(this));
	}

}
