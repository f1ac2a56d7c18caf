/*
 * Main screen of a battery saver app: it shows the battery level and one toggle per system
 * setting, and starts the background battery service. onCreate reads and writes SharedPreferences,
 * stores screen measurements and label maps in the static BatteryData fields, may show a rating
 * prompt and an interstitial ad, wires click listeners, starts BatteryService and asks for the
 * write-settings grant. onResume re-reads the saved mode and replaces five broadcast receivers
 * (battery, Wi-Fi, Bluetooth, airplane mode, location providers), and onDestroy unregisters them.
 * showOptionView inflates the toggle panel and calls initViews, which reads the current system
 * values to pick each icon. applyMode passes the stored mode to BatteryData.
 */
package com.dramevo.tools.batterysaver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import angtrim.com.fivestarslibrary.FiveStarsDialog;

import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.BatteryHelper;
import com.dramevo.tools.batterysaver.common.ModeConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class MainActivity extends FragmentActivity {
    /**
     * Static, so the value is shared through the class rather than one instance; it is fetched
     * again in every onCreate and onResume.
     */
    public static ConnectivityManager connectivityManager;
    private LinearLayout batteryDetailsLayout, taskKillerLayout;
    private ImageView chargeIcon, modeIcon, batteryDetailsIcon, taskKillerIcon, batteryIcon, gpsIcon;
    ImageView dataIcon, soundIcon, timeoutIcon, brightnessIcon, wifiIcon, bluetoothIcon, flightModeIcon;
    ImageButton modeOnButton;
    private ImageButton modeSettingButton;
    private ImageButton aboutUsButton;
    WifiManager wifiManager;
    BluetoothAdapter bluetoothAdapter;
    LocationManager locationManager;
    /**
     * Snapshots taken in initViews and onActivityResult; they are not kept in sync with later
     * system changes.
     */
    boolean gpsEnabled = false, airplaneModeOn;
    /**
     * Brightness bucket set in initViews: 1 to 4 for rising ranges, and 0 for the top range (192
     * to 255).
     */
    int brightnessLevel = 0;
    /**
     * Raw SCREEN_BRIGHTNESS value (0 to 255); 25 is used when the setting cannot be read.
     */
    private int brightness = 25;
    boolean dataEnabled = false;
    /**
     * standbyIndex holds the timeout index from the custom mode JSON. soundLevel holds the music
     * volume on large screens and the ringer mode on smaller ones, so its meaning depends on
     * deviceSizeClass.
     */
    int standbyIndex = 0, soundLevel;
    private int unusedLimit = 143;
    /**
     * batteryPercent is the integer percentage computed in updateBatteryLevel.
     */
    int batteryPercent = 0, mode2 = 0, screenTimeout;
    int batteryHealth, batteryIconSmall, batteryPlugged, batteryTemperature, batteryVoltage, batteryLevel, batteryStatus, batteryScale;
    boolean batteryPresent;
    String batteryTechnology;
    /**
     * Custom mode brightness; it keeps this default until applyMode reads a stored ModeConfig.
     */
    int brightnessValue = 63;
    int optionIndex, optionCount, clickCount;
    boolean optionChanged, optionSelected;
    int savedVolume, savedRingerMode, savedTimeout, savedBrightness;
    String statusMessage;
    Window window;
    WindowManager.LayoutParams windowLayoutParams;
    AudioManager audioManager;
    private LruCache<String, Bitmap> bitmapCache;
    private int memoryClass;
    private int bitmapCacheSize;
    /**
     * Launch counter persisted under "ad_counter"; each onCreate adds 1 to it.
     */
    private int adCounter = 1;
    private int screenWidth, screenHeight;
    /**
     * One of the Configuration.SCREENLAYOUT_SIZE_* values (1 small to 4 xlarge) returned by
     * getScreenSizeClass and persisted as "devicesize_flag".
     */
    int deviceSizeClass;
    private ImageButton shareButton;
    /**
     * Passed to FiveStarsDialog.showAfter; it stays 0 here.
     */
    private int ratingCount = 0;
    private LinearLayout optionView, mainLayout;
    /**
     * Selected power mode from preference "mode" (default 1): 1 super power saving, 2 sleep, 3
     * customized.
     */
    int mode;
    /**
     * Mirrors preference "modeflag"; it only picks the on or off image for the mode button here.
     */
    boolean modeEnabled;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private Timer timer;
    private Animation slideInAnimation;
    private RingProgressBar progressBar;
    private int barWidth;
    /**
     * Each receiver is created in onResume after its predecessor is unregistered, and is
     * unregistered again in onDestroy.
     */
    private BroadcastReceiver batteryReceiver;
    private WifiStateReceiver wifiReceiver;
    private BluetoothStateReceiver bluetoothReceiver;
    private AirplaneModeReceiver flightModeReceiver;
    private GpsModeReceiver gpsReceiver;
    private int unusedLevel = 6;
    public NotificationManager notificationManager;
    InterstitialAd interstitialAd;
    private LinearLayout modeLayout;
    /**
     * Used only to check whether any activity handles the power usage summary action.
     */
    private Intent usageIntent;
    boolean silentMode, vibrateMode;

    BatteryHelper batteryHelper = new BatteryHelper();
    ModeConfig modeSettings;
    ProgressDialog loadingDialog;
    TextView remainingLabel, remainingValue;
    private TextView modeText;
    private TextView batteryText;
    private TextView optimizeText;
    private TextView wifiOptionText;
    private TextView bluetoothOptionText;
    private TextView brightnessOptionText;
    private TextView gpsOptionText;
    private TextView flightModeOptionText;
    private TextView dataOptionText;
    private TextView soundOptionText;
    private TextView timeoutOptionText;
    private LinearLayout wifiLayout, bluetoothLayout, flightModeLayout, gpsLayout, dataLayout, soundLayout, timeoutLayout, brightnessLayout, batteryLayout, chargeLayout;
    /**
     * JSON form of a ModeConfig read from preference "adMode_data"; an empty string means no
     * custom mode was saved.
     */
    String adModeData;

    /**
     * Maps a timeout index to milliseconds: 0 to 15 s, 1 to 30 s, 2 to 1 min, 3 to 2 min, 4 to 10
     * min, 5 to 30 min. For example, value 3 writes 120000. Any other index leaves timeout at the
     * -1 sentinel, so the setting is not touched. Writing the system setting needs the grant that
     * requestWriteSettings asks for. The values match the icon switch in initViews.
     */
    void setScreenTimeout(int value) {
        int timeout = -1;
        switch (value) {
            case 0:
                timeout = 15000;
                break;
            case 1:
                timeout = 30000;
                break;
            case 2:
                timeout = 60000;
                break;
            case 3:
                timeout = 120000;
                break;
            case 4:
                timeout = 600000;
                break;
            case 5:
                timeout = 1800000;
                break;
        }

        if (timeout != -1) {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        }
    }

    /**
     * Turns the raw level and scale into a whole percentage with integer division, e.g. level 45
     * of scale 50 gives 4500 / 50 = 90. The percentage goes to the text view and the ring progress
     * bar.
     */
    void updateBatteryLevel(int level, int scale) {
        Log.e("level", level + "");
        Log.e("scale2", scale + "");
        Log.e("params width", barWidth + "");
        Log.e("batlevel", (barWidth * level) / scale + "");
        // When either value is 0 nothing on screen changes; onResume makes the same check before
        // calling.
        if (level != 0 && scale != 0) {

            batteryPercent = (level * 100) / scale;
            batteryText.setText(batteryPercent + "");
            progressBar.setProgress(0);

            // The timer it replaces is cancelled, so its thread ends.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            progressBar.setProgress(0);
            progressBar.setProgress(batteryPercent);
        }
    }

    /**
     * Depth first, clears each background drawable's callback so it no longer points back at its
     * view, then empties every ViewGroup. onDestroy calls it on the root layout.
     */
    private void removeViewsRecursively(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews; removing first would make getChildCount
            // return 0 and skip them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                removeViewsRecursively(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Always returns true; applyMode calls it and ignores the result.
     */
    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * Binds the toggle panel that showOptionView has just inflated, so it must run after that
     * panel is added to the hierarchy. audioManager must already be set by onCreate. It sizes or
     * hides labels, reads each system setting to choose an icon, and attaches a new click listener
     * to each row. The lint suppression covers the API-level checks in the body.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        wifiOptionText = (TextView) findViewById(R.id.txtwifioption);
        bluetoothOptionText = (TextView) findViewById(R.id.txtbluetoothoption);
        brightnessOptionText = (TextView) findViewById(R.id.txtbrightnessoption);
        gpsOptionText = (TextView) findViewById(R.id.txtgpsoption);
        flightModeOptionText = (TextView) findViewById(R.id.txtFlightmodeoption);
        dataOptionText = (TextView) findViewById(R.id.txtData);
        soundOptionText = (TextView) findViewById(R.id.txtSound);
        timeoutOptionText = (TextView) findViewById(R.id.txtTimeout);

        wifiIcon = (ImageView) findViewById(R.id.imgbtnwifi);
        bluetoothIcon = (ImageView) findViewById(R.id.imgbtnbluetooth);
        gpsIcon = (ImageView) findViewById(R.id.imgbtngps);
        flightModeIcon = (ImageView) findViewById(R.id.imgbtnFlightmode);
        brightnessIcon = (ImageView) findViewById(R.id.imgbtnbrightness);
        dataIcon = (ImageView) findViewById(R.id.imgbtnData);
        soundIcon = (ImageView) findViewById(R.id.imgbtnSound);
        timeoutIcon = (ImageView) findViewById(R.id.imgbtnTimeout);

        wifiLayout = ((LinearLayout) findViewById(R.id.llwifi));
        bluetoothLayout = ((LinearLayout) findViewById(R.id.llbluetooth));


        gpsLayout = ((LinearLayout) findViewById(R.id.llgps));
        flightModeLayout = ((LinearLayout) findViewById(R.id.llFlightmode));
        dataLayout = ((LinearLayout) findViewById(R.id.llData));
        soundLayout = ((LinearLayout) findViewById(R.id.llSound));

        timeoutLayout = ((LinearLayout) findViewById(R.id.llTimeout));

        brightnessLayout = ((LinearLayout) findViewById(R.id.llbrightness));


        // deviceSize above 3 means xlarge, which gets larger label text. Otherwise, on screens 480
        // px wide or less, the labels are hidden so that only icons show. Both values come from
        // BatteryData fields set in onCreate.
        if (BatteryData.deviceSize > 3) {


            wifiOptionText.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            bluetoothOptionText.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            brightnessOptionText.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            gpsOptionText.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            flightModeOptionText.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            dataOptionText.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            soundOptionText.setTextSize(getResources().getDimension(R.dimen.textlargesize));
            timeoutOptionText.setTextSize(getResources().getDimension(R.dimen.textlargesize));

        } else if (BatteryData.screenWidth <= 480) {
            wifiOptionText.setVisibility(View.GONE);
            bluetoothOptionText.setVisibility(View.GONE);

            gpsOptionText.setVisibility(View.GONE);
            flightModeOptionText.setVisibility(View.GONE);
            brightnessOptionText.setVisibility(View.GONE);
            dataOptionText.setVisibility(View.GONE);
            soundOptionText.setVisibility(View.GONE);
            timeoutOptionText.setVisibility(View.GONE);
        }

        if (deviceSizeClass >= 3) {
        }

        // A missing setting reads as 0, which matches no case and falls to the default 15 s icon,
        // as does any value not on the list.
        screenTimeout = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 0);
        Log.e("getTimeout", screenTimeout + "");
        switch (screenTimeout) {
            case 15000:
                timeoutIcon.setImageResource(R.drawable.timeout_15s36);
                break;
            case 30000:
                timeoutIcon.setImageResource(R.drawable.timeout_30s_36);
                break;
            case 60000:
                timeoutIcon.setImageResource(R.drawable.timeout_1m_36);
                break;
            case 120000:
                timeoutIcon.setImageResource(R.drawable.timeout_2m_36);
                break;
            case 600000:
                timeoutIcon.setImageResource(R.drawable.timeout_10m_36);
                break;
            case 1800000:
                timeoutIcon.setImageResource(R.drawable.timeout_30m_36);
                break;
            default:
                timeoutIcon.setImageResource(R.drawable.timeout_15s36);
                break;
        }
        // Large and xlarge screens show music volume in bands: 0 or less is silent, 1 to 2 is low,
        // 7 and up is high, and 3 to 6 is medium (e.g. 5 takes the else branch). Smaller screens
        // show the ringer mode instead.
        if (deviceSizeClass >= 3) {
            soundLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (soundLevel <= 0) {  //off
                soundIcon.setImageResource(R.drawable.silent_32);
            } else if (soundLevel <= 2) {  //low
                soundIcon.setImageResource(R.drawable.sound_1_32);
            } else if (soundLevel > 4 && soundLevel >= 7) {   //high
                if (soundLevel >= 7) {
                    soundIcon.setImageResource(R.drawable.sound_3_32);
                }
            } else {  //medium
                soundIcon.setImageResource(R.drawable.sound_2_32);
            }
        } else {
            // An unexpected ringer mode value leaves the icon as the layout set it.
            soundLevel = audioManager.getRingerMode();
            if (soundLevel == AudioManager.RINGER_MODE_SILENT) {
                soundIcon.setImageResource(R.drawable.silent_32);
            } else if (soundLevel == AudioManager.RINGER_MODE_VIBRATE) {
                soundIcon.setImageResource(R.drawable.vibrate_32);
            } else if (soundLevel == AudioManager.RINGER_MODE_NORMAL) {
                soundIcon.setImageResource(R.drawable.sound_3_32);
            }
        }

        window = this.getWindow();

        windowLayoutParams = window.getAttributes();
        try {
            // Throws SettingNotFoundException when the setting is absent; the catch then uses 25,
            // which lands in bucket 1.
            brightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            Log.e("curBrightnessValue", "" + brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            Log.e("MainActivity", "SettingNotFoundException" + e.toString());
            brightness = 25;
            Toast.makeText(MainActivity.this, getResources().getString(R.string.Setting_Not_Found),
                    Toast.LENGTH_SHORT).show();
        }

        // Buckets the 0 to 255 value: up to 25 is level 1, 63 is 2, 127 is 3, 191 is 4, and 255 is
        // level 0 with the fifth icon. For example, 100 gives level 3. A value of 0 skips all the
        // buckets, so the icon stays as inflated.
        if (brightness != 0) {
            if (brightness <= 25) {
                brightnessLevel = 1;
                brightnessIcon.setImageResource(R.drawable.brightness_1_36);
            } else if (brightness <= 63) {
                brightnessLevel = 2;
                brightnessIcon.setImageResource(R.drawable.brightness_2_36);
            } else if (brightness <= 127) {
                brightnessLevel = 3;
                brightnessIcon.setImageResource(R.drawable.brightness_3_36);
            } else if (brightness <= 191) {
                brightnessLevel = 4;
                brightnessIcon.setImageResource(R.drawable.brightness_4_36);
            } else if (brightness <= 255) {
                brightnessLevel = 0;
                brightnessIcon.setImageResource(R.drawable.brightness_5_36);
            }
        }


        // getDefaultAdapter returns null on hardware without Bluetooth. The turning-on and
        // turning-off states match neither branch and leave the icon unchanged.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {

            Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_SHORT).show();
        } else {
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {

                bluetoothIcon.setImageResource(R.drawable.bluetooh_36);
            } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                bluetoothIcon.setImageResource(R.drawable.bluetooh36);
            }
        }

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiIcon.setImageResource(R.drawable.wifi_36);
        } else {
            wifiIcon.setImageResource(R.drawable.wifi36);
        }

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.e("gps_enabled", gpsEnabled + "");
        if (gpsEnabled) {
            gpsIcon.setImageResource(R.drawable.gps_36);
        } else {
            gpsIcon.setImageResource(R.drawable.gps36);
        }

        // Android 4.2 (API 17) moved AIRPLANE_MODE_ON into Settings.Global, so older devices read
        // it from Settings.System. In both cases 1 means on and a missing value counts as off.
        try {
            if (Build.VERSION.SDK_INT < 17) {
                airplaneModeOn = (Settings.System.getInt(getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) == 1);
            } else {
                airplaneModeOn = (Settings.Global.getInt(getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) == 1);
            }
            if (airplaneModeOn) {
                flightModeIcon.setImageResource(R.drawable.flight_36);
            } else {
                flightModeIcon.setImageResource(R.drawable.flight36);
            }
            Log.e("flightmode_enable", airplaneModeOn + "");
        } catch (Exception e) {
            Toast.makeText(this,
                    getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }

        dataEnabled = isMobileDataEnabled();
        if (dataEnabled) {
            dataIcon.setImageResource(R.drawable.data_36);
        } else {
            dataIcon.setImageResource(R.drawable.data36);
        }

        // Listeners are attached again on every call; that matters because showOptionView replaces
        // the views each time.
        dataLayout.setOnClickListener(new DataToggleListener(this));
        timeoutLayout.setOnClickListener(new ScreenTimeoutListener(this));
        soundLayout.setOnClickListener(new SoundModeListener(this));
        wifiLayout.setOnClickListener(new WifiToggleListener(this));
        bluetoothLayout.setOnClickListener(new BluetoothToggleListener(this));
        gpsLayout.setOnClickListener(new GpsToggleListener(this));
        flightModeLayout.setOnClickListener(new AirplaneModeListener(this));
        brightnessLayout.setOnClickListener(new BrightnessListener(this));
    }

    /**
     * Passes the stored mode to BatteryData; since mode holds a single value, at most one branch
     * runs. Mode 3 rebuilds a ModeConfig from the saved JSON and applies its brightness, timeout
     * index, and silent and vibrate flags. When no JSON is saved, nothing is applied.
     */
    final void applyMode() {
        if (mode == 1) {
            BatteryData.applySuperPowerSavingMode(MainActivity.this, deviceSizeClass);
        }
        if (mode == 2) {
            BatteryData.applySleepMode(MainActivity.this, deviceSizeClass);
        }

        if (mode == 3) {
            adModeData = preferences.getString("adMode_data", "");

            Gson gson = new Gson();
            modeSettings = new ModeConfig();
            if (!adModeData.equalsIgnoreCase("")) {
                modeSettings = gson.fromJson(adModeData, ModeConfig.class);
                brightnessValue = modeSettings.getBrightness();
                standbyIndex = modeSettings.getTimeoutIndex();
                silentMode = modeSettings.getSilentMode();
                vibrateMode = modeSettings.getVibrateMode();
                Log.e("standbyindex", standbyIndex + "");
                Log.e("brighness", brightnessValue + "");
                BatteryData.applyCustomMode(MainActivity.this, silentMode, vibrateMode, brightnessValue, standbyIndex, deviceSizeClass);
            }
            isFeatureEnabled();
        }
    }

    /**
     * Masks screenLayout with SCREENLAYOUT_SIZE_MASK and returns the first matching size constant,
     * checking xlarge, then large, normal and small. An undefined size falls back to NORMAL, so
     * the result is always one of the four constants 1 to 4.
     */
    public int getScreenSizeClass(Context c) {
        boolean xlarge = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        Log.e("screenLayout", c.getResources().getConfiguration().screenLayout + "");
        Boolean large = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        Boolean xnormal = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);

        Boolean xsmall = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
        Log.e("SCREENLAYOUT_SIZE_MASK", Configuration.SCREENLAYOUT_SIZE_MASK + "");
        Log.e("xlarge", xlarge + "");
        Log.e("large", large + "");
        Log.e("nrml", xnormal + "");
        Log.e("small", xsmall + "");
        return (xlarge ? Configuration.SCREENLAYOUT_SIZE_XLARGE : (large ? Configuration.SCREENLAYOUT_SIZE_LARGE : (xnormal ? Configuration.SCREENLAYOUT_SIZE_NORMAL : (xsmall ? Configuration.SCREENLAYOUT_SIZE_SMALL : Configuration.SCREENLAYOUT_SIZE_NORMAL))));
    }

    /**
     * Clears the container before inflating so panels do not stack on repeated calls. The null
     * parent means the layout root's layout params are not applied. initViews then binds the new
     * views.
     */
    public void showOptionView() {
        optionView.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.wifi_options, null);
        optionView.addView(inflatedView);
        initViews();
    }

    /**
     * On the first call, when REVIEW_DATE is missing, it stores tomorrow as REVIEW_DATE and the
     * day after as ADD_DATE, both in MM-dd-yyyy format, and returns false. Later calls parse
     * REVIEW_DATE (midnight of that day) and return true once now is past it. Example: first run
     * on day D returns false; any time on D+1 returns true. A parse failure also returns true.
     */
    public boolean isReviewDue(SharedPreferences shared) {
        boolean isDue = false;
        String date = shared.getString("REVIEW_DATE", null);
        try {
            if (date == null) {
                Date dateTo = new Date();
                Calendar cal_1 = Calendar.getInstance();
                cal_1.setTime(dateTo);
                cal_1.add(Calendar.DAY_OF_MONTH, 1);
                Date dateStart = cal_1.getTime();
                String reviewDate = new SimpleDateFormat("MM-dd-yyyy").format(dateStart);
                // commit writes at once, so isAdDue, which runs right after this in onCreate,
                // already sees ADD_DATE.
                shared.edit().putString("REVIEW_DATE", reviewDate).commit();

                Date dateToShowADD = new Date();
                Calendar cal_2 = Calendar.getInstance();
                cal_2.setTime(dateToShowADD);
                cal_2.add(Calendar.DAY_OF_MONTH, 2);
                Date dateToShow = cal_2.getTime();
                String dateShow = new SimpleDateFormat("MM-dd-yyyy").format(dateToShow);
                shared.edit().putString("ADD_DATE", dateShow).commit();
            } else {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
                Date dateToReview = format.parse(date);
                Date today = new Date();
                if (today.after(dateToReview)) {
                    isDue = true;
                }
            }
        } catch (Exception e) {
            Log.e("ErrorDateParsing", "Error while parsing date", e);
            return true;
        }
        return isDue;
    }

    boolean setMobileDataEnabled(boolean enabled, Context context) {
        return BatteryData.setMobileDataEnabled(enabled, context);
    }

    public boolean isMobileDataEnabled() {
        return BatteryData.isMobileDataEnabled(this);
    }

    /**
     * Returns true when ADD_DATE is missing or cannot be parsed. Otherwise it returns true only
     * once now is past midnight of that stored day, e.g. with ADD_DATE D+2 the result is false
     * through D+1.
     */
    public boolean isAdDue(SharedPreferences shared) {
        boolean isDue = true;
        String date = shared.getString("ADD_DATE", null);
        if (date != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
                Date dateToShowAdd = format.parse(date);
                Date today = new Date();
                if (today.after(dateToShowAdd)) {
                    isDue = true;
                } else {
                    isDue = false;
                }
            } catch (Exception e) {
                Log.e("ErrorDateParsing", "Error while parsing date", e);
            }
        }
        return isDue;
    }

    /**
     * From API 23, writing system settings needs a user grant made on a system screen. When it is
     * missing, that screen opens for this package, and the return arrives in onActivityResult with
     * request code 9001. Below API 23 nothing is done.
     */
    public void requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
            Intent accessSettingIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            accessSettingIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(accessSettingIntent, 9001);
        }
    }

    /**
     * Shows a modal "Loading.." dialog, then builds and loads an interstitial whose events go to
     * InterstitialAdCallback. Any failure while creating the dialog or the ad is caught, so
     * onCreate continues.
     */
    public void loadInterstitialAd() {
        try {
            loadingDialog = ProgressDialog.show(MainActivity.this, "", "Loading..", true);
        } catch (Exception e) {
        }
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.inter));
            interstitialAd.setAdListener(new InterstitialAdCallback(this));

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // The ad gets 4000 ms to load before AdDismissRunnable runs. The loading dialog shown
            // above is dismissed in onDestroy if it is still up.
            new Handler().postDelayed(new AdDismissRunnable(this), 4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request 9001 comes back from the write-settings screen; if the grant is still missing, the
     * same long toast is queued twice so the message stays up longer. Any other request code
     * re-reads the GPS provider and mobile data state and updates their icons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            try {
                if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
                    for (int i = 0; i < 2; i++) {
                        Toast.makeText(this, "This permission is required to run the application, Please turn on settings for Battery Saver", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Log.d("MainActivity", "onActivityResult" ,e);
            }
        } else {
            Log.e("resultCode", resultCode + "");
            Log.e("RESULT_OK", "" + RESULT_OK);
            try {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                Log.e("on activity result", gpsEnabled + "");
                // The icon may still be null if initViews has not run yet; a failed lookup throws
                // inside the try and is only logged.
                if (gpsIcon == null) {
                    gpsIcon = (ImageView) findViewById(R.id.imgbtngps);
                }
                if (gpsEnabled) {
                    gpsIcon.setImageResource(R.drawable.gps_36);
                } else {
                    gpsIcon.setImageResource(R.drawable.gps36);
                }
            } catch (Exception e) {
                Log.d("MainActivity", "onActivityResult:imgbtngps" ,e);
            }

            try {
                dataEnabled = isMobileDataEnabled();
                if (dataIcon == null) {
                    dataIcon = (ImageView) findViewById(R.id.imgbtnData);
                }

                if (dataEnabled) {
                    dataIcon.setImageResource(R.drawable.data_36);
                } else {
                    dataIcon.setImageResource(R.drawable.data36);
                }
            } catch (Exception e) {
                Log.d("MainActivity", "onActivityResult:imgbtnData" ,e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order matters: the review and ad checks come first, then preferences, screen
     * measurement, the persisted size class and launch counter, the views and listeners, the
     * static label maps, and finally the service start and the write-settings request.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        try {
            Log.d("DateIsShowADD1", "" + isReviewDue(getSharedPreferences(getPackageName(), MODE_PRIVATE)));
            // The rating prompt and the ad are both gated on the review date, and each needs
            // mobile data or Wi-Fi to be on. The ad also needs the country not to be exempt,
            // ADD_DATE to have passed, and the current time to be after a fixed cut-off date. A
            // failed country lookup passes null to isCountryExempted.
            if (isReviewDue(getSharedPreferences(getPackageName(), MODE_PRIVATE))) {
                wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                if (isMobileDataEnabled() || wifiManager.isWifiEnabled()) {
                    new FiveStarsDialog(MainActivity.this, "feedback@mail.example")
                            .setRateText("Please rate this app")
                            .setTitle("Battery Saver")
                            .setForceMode(false)
                            .setUpperBound(5)
                            .setNegativeReviewListener(null)
                            .setReviewListener(null)
                            .showAfter(ratingCount);
                }
                String countryCode = null;
                try {
                    countryCode = CountryCodeHelper.getCountryCode(MainActivity.this);
                } catch (Exception e) {
                    Log.e("MainActivity", "Unable to get country code ", e);
                }
                if (!BatteryData.isCountryExempted(countryCode) && isAdDue(getSharedPreferences(getPackageName(), MODE_PRIVATE))) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date eventDate = format.parse("2018-04-01");
                    Date current = new Date();
                    if (current.after(eventDate)) {
                        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        if (isMobileDataEnabled() || wifiManager.isWifiEnabled()) {
                            loadInterstitialAd();
                        }
                    }
                } else {
                    Log.d("SHOW_COUNTRY", "User is exempted");
                }
            }

        } catch (Exception e) {
            // Any failure here, including the cut-off date parse, skips the remaining review and
            // ad steps without stopping onCreate.
            Log.d("FiveStarReview", "Failed to show Review", e);
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        preferencesEditor = preferences.edit();
        // "connecting_plug" is true while this activity is alive and set back to false in
        // onDestroy.
        preferencesEditor.putBoolean("connecting_plug", true);
        preferencesEditor.commit();
        mainLayout = (LinearLayout) findViewById(R.id.llmain);
        progressBar = (RingProgressBar) findViewById(R.id.progress_bar_1);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        mainLayout.startAnimation(slideInAnimation);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = activityManager.getMemoryClass();
        // Set limit to approximately 10% of available memory
        bitmapCacheSize = 1024 * 1024 * memoryClass / 10;
        // Example: a memoryClass of 64 gives 1024 * 1024 * 64 / 10 = 6710886 bytes. The
        // left-to-right int evaluation multiplies before dividing.
        bitmapCache = new BitmapCache(this, bitmapCacheSize);
        final Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        BatteryData.screenWidth = screenWidth;
        BatteryData.screenHeight = screenHeight;
        Log.e("MainActivity width", "" + screenWidth);
        Log.e("MainActivity height", "" + screenHeight);
        Log.e("Build.VERSION.SDK_INT", "" + Build.VERSION.SDK_INT);

        deviceSizeClass = getScreenSizeClass(MainActivity.this);
        // The size class goes into the static BatteryData field and into preferences; reading it
        // back from preferences on the next lines returns the value just written.
        BatteryData.deviceSize = deviceSizeClass;
        preferencesEditor.putInt("devicesize_flag", deviceSizeClass);
        preferencesEditor.commit();
        // The counter is read, raised by one, committed and read back; the first launch stores 1.
        adCounter = preferences.getInt("ad_counter", 0);
        deviceSizeClass = preferences.getInt("devicesize_flag", 0);

        adCounter++;

        preferencesEditor.putInt("ad_counter", adCounter);
        preferencesEditor.commit();
        adCounter = preferences.getInt("ad_counter", 0);
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        modeText = (TextView) findViewById(R.id.txtmode);
        remainingLabel = (TextView) findViewById(R.id.txtremaining);
        remainingValue = (TextView) findViewById(R.id.txtremainingval);

        batteryText = (TextView) findViewById(R.id.txtbattery_text);
        optimizeText = (TextView) findViewById(R.id.txtoptimize);
        if (BatteryData.deviceSize > 3) {
            modeText.setTextSize(getResources().getDimension(R.dimen.textextralargesize));
        }
        optimizeText.setOnClickListener(new MemoryCleanListener(this));

        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        optionView = (LinearLayout) findViewById(R.id.ll_optionview);

        // "startflag" is false while the activity is running and set to true in onDestroy.
        preferencesEditor.putBoolean("startflag", false);
        preferencesEditor.commit();
        mode = preferences.getInt("mode", 1);
        modeEnabled = preferences.getBoolean("modeflag", false);

        if (mode == 1) {
            modeText.setText(R.string.Super_Power_Saving_Mode);
        }
        if (mode == 2) {
            modeText.setText(R.string.Sleep_Mode);
        }
        if (mode == 3) {
            modeText.setText(R.string.Advanced_Customized_Mode);
        }
        modeOnButton = (ImageButton) findViewById(R.id.imgbtnmodeon);
        modeSettingButton = (ImageButton) findViewById(R.id.imgbtnmodesetting);
        aboutUsButton = (ImageButton) findViewById(R.id.imgbtnaboutus);
        aboutUsButton.setOnClickListener(new AboutUsClickListener(this));
        modeSettingButton.setOnClickListener(new SettingsClickListener(this));
        // Clearing the drawable first makes the button drop its old image before the on or off
        // image is set.
        if (modeEnabled) {
            modeOnButton.setImageDrawable(null);
            modeOnButton.setImageResource(R.drawable.on_btn);
        } else {
            modeOnButton.setImageDrawable(null);
            modeOnButton.setImageResource(R.drawable.off_btn);
        }
        modeOnButton.setOnClickListener(new ModeToggleListener(this));
        // Keys are the string forms of the BatteryManager health, status and plugged integer
        // codes. For example, health 2 maps to "Good", status 5 to "Full" and plugged 4 to
        // "Wireless". Codes 0, 1 and plugged 3 all map to "Unknown".
        BatteryData.healthMap.put("0", "Unknown");
        BatteryData.healthMap.put("1", "Unknown");
        BatteryData.healthMap.put("2", "Good");
        BatteryData.healthMap.put("3", "Over Heat");
        BatteryData.healthMap.put("4", "Dead");
        BatteryData.healthMap.put("5", "Over Voltage");
        BatteryData.healthMap.put("6", "Unspecified Failure");
        BatteryData.healthMap.put("7", "Cold");

        BatteryData.statusMap.put("0", "Unknown");
        BatteryData.statusMap.put("1", "Unknown");
        BatteryData.statusMap.put("2", "Charging");
        BatteryData.statusMap.put("3", "Discharging");
        BatteryData.statusMap.put("4", "Not Charging");
        BatteryData.statusMap.put("5", "Full");
        BatteryData.pluggedMap.put("0", "Unknown");
        BatteryData.pluggedMap.put("1", "AC");
        BatteryData.pluggedMap.put("2", "USB");
        BatteryData.pluggedMap.put("3", "Unknown");
        BatteryData.pluggedMap.put("4", "Wireless");
        chargeIcon = (ImageView) findViewById(R.id.imgbtnCharge);
        modeIcon = (ImageView) findViewById(R.id.imgbtnMode);
        batteryDetailsIcon = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
        taskKillerIcon = (ImageView) findViewById(R.id.imgbtnTask_Killer);
        batteryIcon = (ImageView) findViewById(R.id.imgbtnBattery);
        batteryLayout = ((LinearLayout) findViewById(R.id.llBattery));
        chargeLayout = ((LinearLayout) findViewById(R.id.llCharge));
        modeLayout = ((LinearLayout) findViewById(R.id.llMode));
        batteryDetailsLayout = ((LinearLayout) findViewById(R.id.llbatttery_Details));
        taskKillerLayout = ((LinearLayout) findViewById(R.id.llTask_Killer));

        batteryIcon.setImageResource(R.drawable.battery_active);

        chargeLayout.setOnClickListener(new ChargingClickListener(this));

        batteryDetailsLayout.setOnClickListener(new DetailClickListener(this));
        taskKillerLayout.setOnClickListener(new TaskKillerClickListener(this));

        modeLayout.setOnClickListener(new ModeListClickListener(this));

        // If the layout has no share button, the lookup returns null and the resulting exception
        // is swallowed.
        try {
            shareButton = (ImageButton) findViewById(R.id.imgbtnshare);

            shareButton.setOnClickListener(new ShareClickListener(this));
        } catch (Exception e) {
        }

        startService(new Intent(this, BatteryService.class));
        requestWriteSettings();

    }

    /**
     * Flips the two preference flags back. It dismisses the loading dialog so no window outlives
     * the activity, and cancels the timer. Each receiver is unregistered in its own try, so a
     * failure for one (such as a receiver that was never registered) does not skip the rest. View
     * cleanup runs after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        preferencesEditor.putBoolean("startflag", true);
        preferencesEditor.commit();
        preferencesEditor.putBoolean("connecting_plug", false);
        preferencesEditor.commit();
        // The dialog is dismissed only while showing; the field is then nulled so no reference to
        // it remains.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (timer != null) {
            timer.cancel();
        }
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
        }
        try {
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
        }
        try {
            if (bluetoothReceiver != null) {
                unregisterReceiver(bluetoothReceiver);
            }
        } catch (Exception e) {
        }
        try {
            if (flightModeReceiver != null) {
                unregisterReceiver(flightModeReceiver);
            }
        } catch (Exception e) {
        }
        try {
            if (gpsReceiver != null) {
                unregisterReceiver(gpsReceiver);
            }
        } catch (Exception e) {
        }
        System.gc();
        Runtime.getRuntime().gc();
        super.onDestroy();
        try {
            removeViewsRecursively(findViewById(R.id.llBatterymain));
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //ignore back
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request codes 9000 and 9002 only show a toast when the first permission was denied. An empty
     * result array, as from a cancelled request, shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9000) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MainActivity.this, "Until you grant the permission, you can't use some of the application's features!", Toast.LENGTH_SHORT).show();
            }
        }
        // android.permission.MODIFY_PHONE_STATE

        if (requestCode == 9002) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MainActivity.this, "Until you grant the MODIFY_PHONE_STATE  permission, you can't use some of the application's features!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Runs on every return to the foreground. It reloads preferences and system services,
     * refreshes the battery ring from the cached BatteryData.batteryInfo, and redraws the mode
     * name and on or off button from the stored "mode" and "modeflag".
     */
    @Override
    protected void onResume() {
        super.onResume();
        optionView = (LinearLayout) findViewById(R.id.ll_optionview);
        preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        preferencesEditor = preferences.edit();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        if (BatteryData.batteryInfo.getLevel() != 0 && BatteryData.batteryInfo.getScale() != 0) {
            updateBatteryLevel(BatteryData.batteryInfo.getLevel(), BatteryData.batteryInfo.getScale());
        }
        usageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        // resolveActivity returns null when no installed activity handles the power usage summary;
        // in that case only a toast is shown.
        if (getPackageManager().resolveActivity(usageIntent, 0) == null) {
            Toast.makeText(this, "Not Support!", Toast.LENGTH_LONG).show();
        }
        mode = preferences.getInt("mode", 1);
        modeEnabled = preferences.getBoolean("modeflag", false);
        if (mode == 1) {
            modeText.setText(R.string.Super_Power_Saving_Mode);
        }
        if (mode == 2) {
            modeText.setText(R.string.Sleep_Mode);
        }
        if (mode == 3) {
            modeText.setText(R.string.Advanced_Customized_Mode);
        }
        modeOnButton = (ImageButton) findViewById(R.id.imgbtnmodeon);
        modeSettingButton = (ImageButton) findViewById(R.id.imgbtnmodesetting);
        aboutUsButton = (ImageButton) findViewById(R.id.imgbtnaboutus);
        aboutUsButton.setOnClickListener(new AboutUsButtonListener(this));
        modeSettingButton.setOnClickListener(new SettingsButtonListener(this));
        if (modeEnabled) {

            modeOnButton.setImageDrawable(null);
            modeOnButton.setImageResource(R.drawable.on_btn);
        } else {
            modeOnButton.setImageDrawable(null);
            modeOnButton.setImageResource(R.drawable.off_btn);
        }
        modeOnButton.setOnClickListener(new ModeButtonListener(this));

        // onPause does not unregister receivers, so each old receiver is unregistered here before
        // the new one is registered. This keeps at most one instance of each registered across
        // pause and resume cycles.
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "batteryInfoReceiver unregisterReceiver Exception" + e.toString());
        }

        batteryReceiver = new BatteryStatusReceiver(this);
        BatteryData.refreshBatteryInfo(getBaseContext());


        try {
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "wifireceiver unregisterReceiver Exception" + e.toString());
        }
        try {
            if (bluetoothReceiver != null) {
                unregisterReceiver(bluetoothReceiver);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "bluetoothreceiver unregisterReceiver Exception");
        }
        try {
            if (flightModeReceiver != null) {
                unregisterReceiver(flightModeReceiver);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "flightmodereceiver unregisterReceiver Exception" + e.toString());
        }
        try {
            if (gpsReceiver != null) {
                unregisterReceiver(gpsReceiver);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "gpsmodereceiver unregisterReceiver Exception" + e.toString());
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the last battery
        // intent right after it registers.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        wifiReceiver = new WifiStateReceiver(this);
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        bluetoothReceiver = new BluetoothStateReceiver(this);
        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        flightModeReceiver = new AirplaneModeReceiver(this);
        registerReceiver(flightModeReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        gpsReceiver = new GpsModeReceiver(this);
        registerReceiver(gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

    }

}
