/*
 * Shows three on/off options as rows with tick icons. It reads the booleans stored under
 * "Start_App_on_Charging", "Battery_Status_Notification" and "sound", each defaulting to true, and
 * shows tick_on or tick_off for each. Row clicks go to toggle listener classes built with this
 * activity, and the settings icon gets SettingsCloseListener.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Settings extends Activity {

    ImageView batteryStatusIcon,startOnChargingIcon,chargingSoundIcon;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    boolean startOnCharging,batteryStatusNotification,chargingSound;
    private LinearLayout batteryStatusLayout;
    private LinearLayout startOnChargingLayout;
    private LinearLayout chargingSoundLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_setting);
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor=preferences.edit();
        // Missing keys read as true, so when nothing is stored yet all three options show as
        // ticked.
        startOnCharging=preferences.getBoolean("Start_App_on_Charging",true);
        batteryStatusNotification=preferences.getBoolean("Battery_Status_Notification",true);
        chargingSound=preferences.getBoolean("sound",true);
        ImageView imgSettings = (ImageView) findViewById(R.id.imgsettingicon);
        TextView txtTitle=(TextView)findViewById(R.id.txtinfoname);
        txtTitle.setText(getString(R.string.Setting));
        imgSettings.setOnClickListener(new SettingsCloseListener(this));
        batteryStatusLayout=(LinearLayout)findViewById(R.id.llBattery_Status_Notification);
        startOnChargingLayout=(LinearLayout)findViewById(R.id.llStart_App_on_Charging);
        chargingSoundLayout=(LinearLayout)findViewById(R.id.llCharging_sound);
        startOnChargingIcon=(ImageView)findViewById(R.id.imgStart_App_on_Charging);
        batteryStatusIcon=(ImageView)findViewById(R.id.imgBattery_Status_Notification);
        chargingSoundIcon=(ImageView)findViewById(R.id.imgCharging_sound);

        // Each icon shows the value read at the start of onCreate.
        if(chargingSound)
            chargingSoundIcon.setImageResource(R.drawable.tick_on);
        else
            chargingSoundIcon.setImageResource(R.drawable.tick_off);

        if(startOnCharging)
            startOnChargingIcon.setImageResource(R.drawable.tick_on);
        else
            startOnChargingIcon.setImageResource(R.drawable.tick_off);

        if(batteryStatusNotification)
            batteryStatusIcon.setImageResource(R.drawable.tick_on);
        else
            batteryStatusIcon.setImageResource(R.drawable.tick_off);

        // Each listener receives this activity, so it can reach the package-private icons, flags
        // and preferences fields held here.
        chargingSoundLayout.setOnClickListener(new SoundToggleListener(this));
        batteryStatusLayout.setOnClickListener(new BatteryStatusToggleListener(this));
        startOnChargingLayout.setOnClickListener(new StartOnChargingToggleListener(this));
    }

}
