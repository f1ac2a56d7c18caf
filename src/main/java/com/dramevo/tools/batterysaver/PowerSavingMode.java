/*
 * Sets up the power-saving mode screen. It reads the device-size preference, hides the rows that
 * the screen size or Android version leaves out, and attaches listener classes built with this
 * activity to the OK and cancel buttons.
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

public class PowerSavingMode extends Activity {

	Intent intent;
	AudioManager audioManager;
	private LinearLayout mobileDataLayout;
	private LinearLayout flightModeLayout;
	private LinearLayout vibrateLayout;
	private LinearLayout phoneOnLayout;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	int screenBrightness;
	int newTimeoutMillis;
	int screenTimeoutMillis;
	WindowManager.LayoutParams windowParams;
	boolean airplaneModeOn;
	private Button saveCancelButton;
	private Button saveOkButton;
	Window window;
	WifiManager wifiManager;
	protected BluetoothAdapter bluetoothAdapter;
	int deviceSizeFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.btry_super_saving_mode);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		deviceSizeFlag=preferences.getInt("devicesize_flag",0);
		intent = getIntent();
		window = getWindow();
		windowParams = window.getAttributes();

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		saveOkButton = (Button) findViewById(R.id.btnsavingmodeok);
		saveCancelButton = (Button) findViewById(R.id.btnsavingmodecancel);
		mobileDataLayout = (LinearLayout) findViewById(R.id.llmobile_data);
		flightModeLayout = (LinearLayout) findViewById(R.id.llflight_mode);
		vibrateLayout = (LinearLayout) findViewById(R.id.llvibrate);
		phoneOnLayout = (LinearLayout) findViewById(R.id.llphone_on);
		// A flag of 3 or more hides the vibrate, phone-on and mobile data rows.
		if(deviceSizeFlag>=3){
			vibrateLayout.setVisibility(View.GONE);
			phoneOnLayout.setVisibility(View.GONE);
			mobileDataLayout.setVisibility(View.GONE);
			// From API 17, airplane mode is a Settings.Global value that ordinary apps can't
			// write, so the flight mode row is hidden on those versions in both branches.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
				flightModeLayout.setVisibility(View.GONE);
		}else{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
				flightModeLayout.setVisibility(View.GONE);
		}

		// From Lollipop on, the mobile data row is hidden whatever the device size.
		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP)
			mobileDataLayout.setVisibility(View.GONE);

		saveOkButton.setOnClickListener(new PowerSavingOnClickListener(this));
		saveCancelButton.setOnClickListener(new PowerSavingCancelListener(this));

	}

}
