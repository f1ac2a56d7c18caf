/*
 * Builds an editor for a customized battery-saving mode: it loads a saved ModeConfig from default
 * SharedPreferences as Gson JSON, shows each toggle and the brightness and standby values, and
 * hands every click to a listener class built with this activity. Results from picker screens come
 * back through onActivityResult, which updates the labels and the ModeConfig held in modeSettings.
 * Which rows are shown and how large the text is depend on BatteryData.deviceType and the Android
 * API level. onDestroy walks the layout tree to detach background drawables and empty every
 * ViewGroup.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.ModeConfig;
import com.google.gson.Gson;

/**
 * Single screen whose state lives in the fields below; onCreate must run first, since
 * onActivityResult writes to modeSettings and the value labels that it sets up.
 */
public class CustomizedMode extends Activity {
    private TextView titleText,brightnessValue,standbyValue, wifiLabel, bluetoothLabel, brightnessLabel,standbyLabel,muteLabel, vibrateLabel, syncLabel,networkHeader,screenHeader,otherHeader,mobileDataLabel,flightModeLabel;

    private ImageView brightnessArrow,standbyArrow,settingsIcon;
    private Button okButton, cancelButton;

    private LinearLayout standbyLayout, brightnessLayout,mobileDataLayout,flightModeLayout;
    ImageButton muteButton,syncButton, vibrateButton, wifiButton, bluetoothButton,mobileDataButton,flightModeButton;
    ModeConfig modeSettings;

    /**
     * Saved mode as a JSON string under "adMode_data"; an empty string means no mode has been
     * saved yet.
     */
    private String adModeData;
    /**
     * Percentage shown when nothing is saved, and overwritten by the saved brightness when there
     * is a saved mode.
     */
    private int defaultBrightness = 25;
    int deviceSizeFlag;

    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Window window;
    WindowManager.LayoutParams windowParams;
    BluetoothAdapter bluetoothAdapter;
    WifiManager wifiManager;
    AudioManager audioManager;
    private ConnectivityManager connectivityManager;
    int savedValue,savedState,savedFlags;
    int systemBrightness, newTimeoutMillis, screenTimeoutMillis;

    boolean muteEnabled,syncEnabled, vibrateEnabled, bluetoothEnabled, wifiEnabled,mobileDataEnabled,flightModeEnabled;
    Intent intent;
    /**
     * Index into BatteryData.standbyTimes; 0 is the first entry, used when no mode is saved.
     */
    int standbyIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_advance_setting_mode);
        intent=getIntent();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Read here but not used again in this class; the layout choices below use
        // BatteryData.deviceType instead.
        deviceSizeFlag=prefs.getInt("devicesize_flag", 0);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);



        adModeData=prefs.getString("adMode_data","");
        Gson gson = new Gson();

        modeSettings = new ModeConfig();
        settingsIcon =(ImageView)findViewById(R.id.imgsettingicon);
        titleText = (TextView) findViewById(R.id.txtinfoname);
        titleText.setText(getResources().getString(R.string.Advanced_Customized_Mode));
        settingsIcon.setOnClickListener(new CloseClickListener(CustomizedMode.this));

        okButton = (Button) findViewById(R.id.btnadvancemodeok);
        cancelButton = (Button) findViewById(R.id.btnadvancemodecancel);

        standbyLayout = (LinearLayout) findViewById(R.id.llstandbytime);
        brightnessLayout = (LinearLayout) findViewById(R.id.llbrighnesssetting);
        mobileDataLayout=(LinearLayout)findViewById(R.id.llMobile_data);
        flightModeLayout=(LinearLayout)findViewById(R.id.llFlight_Mode);

        brightnessValue = (TextView) findViewById(R.id.txtbrighness);
        standbyValue = (TextView) findViewById(R.id.txtstandby);

        muteButton = (ImageButton) findViewById(R.id.imgbtnadvance_mute);
        syncButton = (ImageButton) findViewById(R.id.imgbtnadvance_sync);
        vibrateButton = (ImageButton) findViewById(R.id.imgbtnadvance_vibrate);
        wifiButton = (ImageButton) findViewById(R.id.imgbtnadvance_wifi);
        bluetoothButton = (ImageButton) findViewById(R.id.imgbtnadvance_bluetooth);
        mobileDataButton=(ImageButton)findViewById(R.id.imgbtnadvance_Mobile_data);
        flightModeButton=(ImageButton)findViewById(R.id.imgbtnadvance_Flight_Mode);


        networkHeader=(TextView)findViewById(R.id.lblnetwrksetting);
        screenHeader=(TextView)findViewById(R.id.lblscreen_controlsetting);
        otherHeader=(TextView)findViewById(R.id.lblothersetting);

        mobileDataLabel=(TextView)findViewById(R.id.lblMobile_data);
        flightModeLabel=(TextView)findViewById(R.id.lblFlight_Mode);

        wifiLabel = (TextView) findViewById(R.id.lblwifi);
        bluetoothLabel = (TextView) findViewById(R.id.lblBluetooth);

        brightnessLabel = (TextView) findViewById(R.id.lblbrighness);
        brightnessValue = (TextView) findViewById(R.id.txtbrighness);
        brightnessArrow = (ImageView) findViewById(R.id.imgbrighnessarrow);
        standbyLabel = (TextView) findViewById(R.id.lblStandbytime);
        standbyValue = (TextView) findViewById(R.id.txtstandby);
        standbyArrow = (ImageView) findViewById(R.id.imgStandbytimearrow);

        muteLabel = (TextView) findViewById(R.id.lblmute);
        vibrateLabel = (TextView) findViewById(R.id.lblvibrate);
        syncLabel = (TextView) findViewById(R.id.lblsynch);
        //For custom mode layout managing
        if(BatteryData.deviceType==3){
            mobileDataLayout.setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT>=17) {
                flightModeLayout.setVisibility(View.GONE);
            }
        }
        else if(BatteryData.deviceType>3){
            // Types above 3 hide the same rows as type 3 and also enlarge the section headers and
            // every row label and value.
            mobileDataLayout.setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT>=17) {
                flightModeLayout.setVisibility(View.GONE);
            }

            //textfont
            networkHeader.setTextSize(getResources().getDimension(R.dimen.textextralargesize));
            screenHeader.setTextSize(getResources().getDimension(R.dimen.textextralargesize));
            otherHeader.setTextSize(getResources().getDimension(R.dimen.textextralargesize));

            wifiLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            bluetoothLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            brightnessLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            brightnessValue.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            mobileDataLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            flightModeLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            standbyLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            standbyValue.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            muteLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            vibrateLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            syncLabel.setTextSize(getResources().getDimension(R.dimen.textlargesize));
        }
        else{
            // Any type below 3 only resizes the two arrow icons to fixed 30 by 30 pixel layout
            // params.
            brightnessArrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
            standbyArrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
        }



        // With saved data every toggle flag, the brightness and the standby index come from the
        // decoded ModeConfig; otherwise the flags keep Java's default false, standbyIndex stays 0,
        // and only the 25 percent default brightness is stored in a new ModeConfig.
        if(!adModeData.equalsIgnoreCase(""))
        {
            modeSettings=  gson.fromJson(adModeData, ModeConfig.class);
            wifiEnabled=modeSettings.getWifiEnabled();
            bluetoothEnabled=modeSettings.getBluetoothEnabled();
            muteEnabled=modeSettings.getSilentMode();
            syncEnabled=modeSettings.getAutoSync();
            vibrateEnabled=modeSettings.getVibrateMode();
            mobileDataEnabled=modeSettings.getMobileData();
            flightModeEnabled=modeSettings.getAirplaneMode();
            defaultBrightness= modeSettings.getBrightness();

            standbyIndex=modeSettings.getTimeoutIndex();
            Log.e("standbyindex",""+standbyIndex);
            Log.e("brighness",""+defaultBrightness);
        }
        else
        {
            modeSettings.setBrightness(defaultBrightness);
        }

        brightnessValue.setText(defaultBrightness + " %");
        // For example, a saved timeout index of 2 shows the text of BatteryData.standbyTimes[2].
        standbyValue.setText(BatteryData.standbyTimes[standbyIndex]);
        window = getWindow();
        windowParams = window.getAttributes();

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        // Each button's background only mirrors its saved flag (on_btn or off_btn); nothing here
        // changes the device setting itself.
        if (muteEnabled) {
            muteButton.setBackgroundResource(R.drawable.on_btn);
        } else {
            muteButton.setBackgroundResource(R.drawable.off_btn);
        }
        if (wifiEnabled) {
            wifiButton.setBackgroundResource(R.drawable.on_btn);
        } else {
            wifiButton.setBackgroundResource(R.drawable.off_btn);
        }
        if (bluetoothEnabled) {
            bluetoothButton.setBackgroundResource(R.drawable.on_btn);
        } else {
            bluetoothButton.setBackgroundResource(R.drawable.off_btn);
        }
        if (syncEnabled) {
            syncButton.setBackgroundResource(R.drawable.on_btn);
        } else {
            syncButton.setBackgroundResource(R.drawable.off_btn);
        }
        if (vibrateEnabled) {
            vibrateButton.setBackgroundResource(R.drawable.on_btn);
        } else {
            vibrateButton.setBackgroundResource(R.drawable.off_btn);
        }
        if (mobileDataEnabled) {
            mobileDataButton.setBackgroundResource(R.drawable.on_btn);
        } else {
            mobileDataButton.setBackgroundResource(R.drawable.off_btn);

        }
        if(flightModeEnabled) {
            flightModeButton.setBackgroundResource(R.drawable.on_btn);
        } else {
            flightModeButton.setBackgroundResource(R.drawable.off_btn);
        }
        //Flight mode button
        flightModeButton.setOnClickListener(new ToggleOneClickListener(CustomizedMode.this));
        // Applied after the device-type branch, so on API 21 and later both rows are hidden for
        // every device type.
        if(Build.VERSION.SDK_INT>=21)
        {
            mobileDataLayout.setVisibility(View.GONE);
            flightModeLayout.setVisibility(View.GONE);
        }

        mobileDataButton.setOnClickListener(new ToggleTwoClickListener(CustomizedMode.this));
        bluetoothButton.setOnClickListener(new ToggleThreeClickListener(CustomizedMode.this));
        wifiButton.setOnClickListener(new CustomizedToggleListenerOne(CustomizedMode.this));
        vibrateButton.setOnClickListener(new CustomizedToggleListenerTwo(CustomizedMode.this));
        syncButton.setOnClickListener(new CustomizedToggleListenerThree(CustomizedMode.this));
        muteButton.setOnClickListener(new CustomizedToggleListenerFour(CustomizedMode.this));

        brightnessLayout.setOnClickListener(new BrightnessClickListener(CustomizedMode.this));
        standbyLayout.setOnClickListener(new StandByClickListener(CustomizedMode.this));
        okButton.setOnClickListener(new ApplyModeClickListener(CustomizedMode.this));
        cancelButton.setOnClickListener(new CancelClickListener(CustomizedMode.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the labels and
        // modeSettings unchanged.
        if (resultCode == Activity.RESULT_OK) {


            String standbyResult = data.getStringExtra("Stand_by_time");

            if (standbyResult != null) {
                // The chosen value comes back in the result Intent's flags, not in the extra; the
                // extra only says which picker answered.
                int flag=data.getFlags();
                Log.e("Mode",standbyResult+"");
                // The flags value is used directly as the index, so flags of 3 show
                // BatteryData.standbyTimes[3] and store 3 as the timeout index.
                standbyValue.setText(BatteryData.standbyTimes[flag]);
                standbyIndex=flag;
                Log.e("flagdata",flag+"");
                modeSettings.setTimeoutIndex(standbyIndex);
            }
            // Checked independently of the standby branch, so a result carrying both extras would
            // apply the same flags value to both.
            String brightnessresult = data.getStringExtra("Brightness");

            if (brightnessresult != null) {

                int flag=data.getFlags();

                Log.e("Mode",brightnessresult+"");
                // For example, flags of 60 show "60 %" and store 60 in modeSettings, while the
                // defaultBrightness field keeps its earlier value.
                brightnessValue.setText(flag + " " + "%");
                Log.e("flagdata",flag+"");
                modeSettings.setBrightness(flag);
            }
        }


    }

    /**
     * Turns off the device-wide master auto-sync switch through ContentResolver; the app needs the
     * WRITE_SYNC_SETTINGS permission for this call.
     */
    final void disableAutoSync()
    {
        ContentResolver.setMasterSyncAutomatically(false);
    }

    /**
     * Counterpart of disableAutoSync that turns the master auto-sync switch back on.
     */
    final void enableAutoSync()
    {
        ContentResolver.setMasterSyncAutomatically(true);
    }

    @Override
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().gc();
        super.onDestroy();

        try {
            // Errors while walking the tree are caught and printed so that teardown still
            // finishes.
            releaseViews(findViewById(R.id.llbat_advaance_setting));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Depth-first walk that clears each view's background drawable callback so drawables no longer
     * hold their views, then removes all children of each ViewGroup.
     */
    private void releaseViews(View view)
    {
        if(view.getBackground() != null) view.getBackground().setCallback(null);

        if(view instanceof ViewGroup)
        {
            // Children are visited before removeAllViews, while getChildCount and getChildAt still
            // see the full list.
            for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
            {
                releaseViews(((ViewGroup)view).getChildAt(i));
            }
            ((ViewGroup)view).removeAllViews();
        }
    }

}
