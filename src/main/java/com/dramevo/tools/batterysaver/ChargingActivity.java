package com.dramevo.tools.batterysaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.BatteryHelper;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Charging screen showing the plug source and three charge stages (fast, full, trickle), driven by
 * battery broadcasts while the activity is resumed.
 */
public class ChargingActivity extends Activity {
    private Animation slideInAnimation; // loaded animation
    private LinearLayout chargeLayoutMain; //global linelayout of charge screen
    private Animation rotateAnimation;
    private Animation fadeAnimation;
    private View popupView; //view variable of popup layout to get information
    PopupWindow popupWindow; //global popupWindow declartion to prevent multiple initialize
    Timer popupTimer; //  global timer for popupwindow to prevent multiple
    private TimerTask popupHideTask; //  global TimerTask for popupwindow to prevent multiple
    /**
     * Last computed charge percentage, starting at 0 and kept between updates.
     */
    int batteryLevel;
    private TextView batteryTextView;
    RingProgressBar waveProgressBar; // waveProgressBar UI control view
    TextView remainingText;
    TextView remainingValueText;
    private ImageView fastChargeCircle;
    private ImageView fullChargeCircle;
    private ImageView trickleChargeCircle;
    private TextView fastChargeTitle;
    private TextView fastChargeText;
    private TextView fullChargeTitle;
    private TextView fullChargeText;

    private TextView trickleChargeTitle;
    private TextView trickleChargeText;

    private LinearLayout fastChargeLine;
    private LinearLayout fullChargeLine;

    private ImageView chargeIcon;
    LinearLayout chargeIconLayout;
    private TextView chargeIconText; // text of the charging source
    private ImageView batteryButton; // toolbar battery button
    private ImageView modeButton; // toolbar mode button
    private ImageView batteryDetailsButton; // toolbar battery details button
    private ImageView taskKillerButton; // toolbar task killer button
    private ImageView chargeButton; // toolbar charge button
    private LinearLayout batteryLayout; // toolbar battery layout
    private LinearLayout chargeLayout; // toolbar charge layout
    private LinearLayout modeLayout; // toolbar mode layout
    private LinearLayout batteryDetailsLayout; // toolbar battery details layout
    private LinearLayout taskKillerLayout; // toolbar task killer layout
    private Intent serviceIntent; // global intent for service
    SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor; // editor for pref
    private int deviceSizeFlag; // used for storing device size
    Handler handler;
    Intent usageIntent;
    ImageView fastChargeImage;
    ImageView fullChargeImage;
    ImageView trickleChargeImage;
    BatteryHelper batteryHelper = new BatteryHelper();

    /**
     * Broadcasting receiver for getting phone battery level changes
     */
    private BroadcastReceiver mBatInfoReceiver = new ChargingBatteryReceiver(this);

    int batteryScale = 0;
    int batteryStatus = 0;
    int batteryTemperature = 0;
    int batteryVoltage = 0;
    boolean batteryPresent;
    String batteryTechnology;
    int batteryIconSmall;
    int rawBatteryLevel = 0;
    int batteryPlugged;
    int batteryHealth;

    /**
     * Method to update views in charging screen when battery data got update
     */
    final void updateBatteryLevel(int level, int scale) {
        Log.e("level", level + "");
        Log.e("scale2", scale + "");

        // Both values must be nonzero to avoid dividing by zero; otherwise batteryLevel keeps its
        // previous value, which is 0 before the first valid update.
        if (level != 0 && scale != 0) {
            try {
                // Integer percentage that truncates toward zero, e.g. level 45 and scale 50 give
                // 4500 / 50 = 90, and 199 of 200 gives 99, never 100.
                batteryLevel = (level * 100) / scale; // getting battery level percentage
            } catch (Exception e) {
                Log.d("BT_CHARGE", "baterrylevel", e);
            }
        }

        if (BatteryData.SettingsState != null && BatteryData.pluggedNames != null) {
            // plugged states 0 and 3 count as not charging
            if (BatteryData.SettingsState.getPlugged() != 0 && BatteryData.SettingsState.getPlugged() != 3) {
                try {
                    chargeIconLayout.setVisibility(View.VISIBLE); // setting layout visibility

                    chargeIconText.setVisibility(View.VISIBLE); // setting text visibility

                    chargeIcon.setVisibility(View.VISIBLE);// setting chargeicon visibility

                    // pluggedNames is keyed by the plugged code as a string; a missing or blank
                    // name falls back to the entry under key "0".
                    String pluggedName = BatteryData.SettingsState.getPlugged() + "";

                    pluggedName = BatteryData.pluggedNames.get(pluggedName); // getting battery plugged name
                    Log.d("STR_PLUGGED", pluggedName + "");

                    if (pluggedName == null || pluggedName.trim().length() == 0) { // setting battery plugged names if null or 0 length
                        pluggedName = BatteryData.pluggedNames.get("0");
                    }

                    chargeIconText.setText(pluggedName); // setting chargetext
                    // Names are compared ignoring case; a name other than AC, USB or Wireless
                    // leaves the icon image as it was.
                    if (pluggedName.equalsIgnoreCase("AC")) {
                        chargeIcon.setImageResource(R.drawable.plug_32); // setting plugicon

                    } else if (pluggedName.equalsIgnoreCase("USB")) {
                        chargeIcon.setImageResource(R.drawable.usb_32); // setting usb icon

                    } else if (pluggedName.equalsIgnoreCase("Wireless")) {
                        chargeIcon.setImageResource(R.drawable.wifi36); // setting wireless charge icon

                    }

                    // Reloading the animation on every update restarts the fade each time battery
                    // data arrives.
                    fadeAnimation = AnimationUtils.loadAnimation(ChargingActivity.this, R.anim.fade_in_fade_out); // setting the animation

                    chargeIcon.startAnimation(fadeAnimation);
                } catch (Exception e) {
                    Log.d("BT_CHARGE", "baterrylevel", e);

                }

                try {

                    // Stage thresholds on the percentage: 0 to 80 is fast charge, 81 to 99 is full
                    // charge, and 100 or more is trickle charge.
                    if (batteryLevel <= 80) {

                        fastChargeText.setText(getString(R.string.Ongoing));
                        fastChargeCircle.setImageResource(R.drawable.circle_32);
                        // rotateAnimation is one shared instance loaded in onCreate, so the same
                        // animation object is attached to whichever circle marks the current
                        // stage.
                        fastChargeCircle.setAnimation(rotateAnimation);
                        fastChargeImage.setImageResource(R.drawable.fast_charge_32);
                    } else if (batteryLevel < 100) {

                        fastChargeText.setText(getString(R.string.Finished)); // set text to finished on fastcharge

                        fullChargeText.setText(getString(R.string.Ongoing));
                        fastChargeCircle.setImageResource(R.drawable.circle_32);
                        fullChargeCircle.setImageResource(R.drawable.circle_32);
                        // The finished stage's circle stops turning.
                        fastChargeCircle.setAnimation(null);
                        fullChargeCircle.setAnimation(rotateAnimation);
                        fastChargeImage.setImageResource(R.drawable.fast_charge_32);
                        fullChargeImage.setImageResource(R.drawable.full_charge_32);
                        fastChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_second_color));
                    } else {

                        fastChargeText.setText(getString(R.string.Finished));
                        fullChargeText.setText(getString(R.string.Finished));
                        trickleChargeText.setText(getString(R.string.Ongoing));
                        fastChargeCircle.setImageResource(R.drawable.circle_32);
                        fullChargeCircle.setImageResource(R.drawable.circle_32);
                        trickleChargeCircle.setImageResource(R.drawable.circle_32);
                        fastChargeCircle.setAnimation(null);
                        fullChargeCircle.setAnimation(null);
                        trickleChargeCircle.setAnimation(rotateAnimation); // setting the rotate animation

                        fastChargeImage.setImageResource(R.drawable.fast_charge_32);
                        fullChargeImage.setImageResource(R.drawable.full_charge_32);
                        trickleChargeImage.setImageResource(R.drawable.trickle_32);
                        fastChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_second_color));
                        fullChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_second_color));
                    }
                } catch (Exception e) {
                    Log.d("BT_CHARGE", "baterrylevel", e);
                }
            } else {
                // Not charging resets all three stages to waiting and clears the circle
                // animations, so no stage keeps rotating after unplugging.
                try {
                    chargeIconLayout.setVisibility(View.INVISIBLE);// hiding the charging layout

                    chargeIconText.setVisibility(View.INVISIBLE); // hiding the charging text

                    chargeIcon.setVisibility(View.INVISIBLE); // hiding the charging icon

                    fastChargeText.setText(getString(R.string.Waiting)); // setting fastcharge text
                    fullChargeText.setText(getString(R.string.Waiting)); // setting fullcharge text
                    trickleChargeText.setText(getString(R.string.Waiting)); // setting trickle text
                    fastChargeCircle.setImageResource(R.drawable.circle_32); // setting the circle image
                    fullChargeCircle.setImageResource(R.drawable.circle_32); // setting the circle image
                    trickleChargeCircle.setImageResource(R.drawable.circle_32); // setting the circle image
                    fastChargeImage.setImageResource(R.drawable.fast_charge_32); // setting the stage image
                    fullChargeImage.setImageResource(R.drawable.full_charge_32); // setting the stage image
                    trickleChargeImage.setImageResource(R.drawable.trickle_32); // setting the stage image
                    fastChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_first_color)); // setting fast line color
                    fullChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_first_color));  // setting full charge line

                    fastChargeCircle.setAnimation(null);
                    fullChargeCircle.setAnimation(null);
                    trickleChargeCircle.setAnimation(null);
                } catch (Exception e) {
                    Log.d("BT_CHARGE", "baterrylevel", e);
                }
            }
        } else {
            // Until the battery state and plugged names are available, only the charging icon is
            // hidden; the stage texts and circles keep what they showed.
            chargeIconLayout.setVisibility(View.INVISIBLE);// hiding the charging layout

            chargeIconText.setVisibility(View.INVISIBLE); // hiding the charging text

            chargeIcon.setVisibility(View.INVISIBLE); // hiding the charging icon
        }
    }
    /**
     * Method to show custom advance toast as popup
     */
    @SuppressLint("NewApi")
    public void showPopUp(View v, int xOffset, int yOffset, String flagString) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the size comes from the PopupWindow below: full width,
            // wrapped height.
            popupView = layoutInflater.inflate(R.layout.pop_up_text, null); // inflating the poptext
            LinearLayout mainLayout = (LinearLayout) popupView.findViewById(R.id.custom_toast_main_layout);
            TextView popupText = (TextView) popupView.findViewById(R.id.custom_toast_message);
            ImageView arrowUp = (ImageView) popupView.findViewById(R.id.imageView_up_arrow);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // flagString picks the tip text and places the arrow under the left, centre or right
            // stage; any other value keeps the layout's own text and default arrow placement.
            if (flagString.equalsIgnoreCase("fastcharge")) {
                popupText.setText(getString(R.string.Use_Constant)); // set text

                lParams.gravity = Gravity.LEFT; // gravity of layout as left

                // Larger devices, flagged 3 or more, push the arrow 25 px further in, giving a 55
                // px margin instead of 30 px.
                if (deviceSizeFlag >= 3)
                    lParams.setMargins(30 + 25, 0, 0, 0); // setting margin
                else
                    lParams.setMargins(30, 0, 0, 0); // setting margin

            } else if (flagString.equalsIgnoreCase("fullcharge")) {
                popupText.setText(getString(R.string.Reduce_charge)); // set text

                lParams.gravity = Gravity.CENTER; // gravity of layout as center
            } else if (flagString.equalsIgnoreCase("tricklecharge")) {
                popupText.setText(getString(R.string.Use_Trickle)); // set text

                lParams.gravity = Gravity.RIGHT; // gravity of layout as right

                if (deviceSizeFlag >= 3)
                    lParams.setMargins(0, 0, 30 + 25, 0); // setting margin
                else
                    lParams.setMargins(0, 0, 30, 0); // setting margin


            }

            arrowUp.setLayoutParams(lParams);

            // Only one popup exists at a time; the previous one is dismissed before a new one
            // replaces it.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }

            popupWindow = new PopupWindow(
                    popupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            if (popupWindow != null) {
                popupWindow.showAsDropDown(v, xOffset, yOffset); // setting the view

                // Cancelling the old timer discards its pending hide task, so it cannot act on the
                // popup created just above.
                if (popupTimer != null)
                    popupTimer.cancel();

                popupHideTask = new HideTipTask(this);

                popupTimer = new Timer();

                // First run comes 2000 ms after showing, then it repeats every 100 ms until the
                // timer is cancelled.
                popupTimer.schedule(popupHideTask, 2000, 100);
            }
        } catch (Exception e) {
            Log.d("STR_PLUGGED", "pop_up_view", e);
        }
    }

    /**
     * Method to handle when user click on device back button
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            this.finish();
        } catch (Exception e) {
            Log.d("BT_CHARGE", "onBackPressed", e);
        }
    }

    /**
     * This method will be called when the activity is created
     * all the view initialize are done in this method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_charge);

        // All view lookups share one try; an exception here leaves every later field unassigned
        // and null.
        try {
            chargeLayoutMain = (LinearLayout) findViewById(R.id.llbtcharge); // initialize the linelayout
            slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);// loading animation
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            chargeLayoutMain.startAnimation(slideInAnimation); // starting animation
            handler = new Handler(); // handler initialization
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferencesEditor = preferences.edit();
            // Defaults to 0 when the key is absent, which selects the smaller popup arrow margins.
            deviceSizeFlag = preferences.getInt("devicesize_flag", 0); // setting pref for devices
            batteryTextView = (TextView) findViewById(R.id.txtbattery_text); //  initialize  batterytext

            chargeIconText = (TextView) findViewById(R.id.txtimgchargeicon); // initialize ischargingtext
            chargeIcon = (ImageView) findViewById(R.id.imgchargeicon); // initialize  ischargingquery

            batteryButton = (ImageView) findViewById(R.id.imgbtnBattery); // initialize toolbar batteryimage
            modeButton = (ImageView) findViewById(R.id.imgbtnMode); // initialize toolbar modeimage
            batteryDetailsButton = (ImageView) findViewById(R.id.imgbtnbatttery_Details); // initialize toolbar batterydetails image
            taskKillerButton = (ImageView) findViewById(R.id.imgbtnTask_Killer); // initialize toolbar taskkilleimage
            chargeButton = (ImageView) findViewById(R.id.imgbtnCharge); // initialize toolbar chargeimage
            chargeLayout = (LinearLayout) findViewById(R.id.llCharge); //  initialize chargelayout
            batteryLayout = (LinearLayout) findViewById(R.id.llBattery); // initialize battery layout
            modeLayout = (LinearLayout) findViewById(R.id.llMode); // initialize mode layout
            batteryDetailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details); // initialize batterydetails
            taskKillerLayout = (LinearLayout) findViewById(R.id.llTask_Killer); // initialize taskkille

            chargeButton.setImageResource(R.drawable.charge_active); // setting the charge active image
            fastChargeCircle = (ImageView) findViewById(R.id.imgfastcharge_circle); // fastcharge circle
            fastChargeImage = (ImageView) findViewById(R.id.imgfastcharge); // fastcharge image
            fastChargeLine = (LinearLayout) findViewById(R.id.imgfastcharge_line); // fastcharge line

            fullChargeCircle = (ImageView) findViewById(R.id.imgfullcharge_circle); // fullcharge circle
            fullChargeImage = (ImageView) findViewById(R.id.imgfullcharge); // fullcharge image
            fullChargeLine = (LinearLayout) findViewById(R.id.imgfullcharge_line); // fullcharge line

            trickleChargeCircle = (ImageView) findViewById(R.id.imgtricklecharge_circle); // tricklecharge circle
            trickleChargeImage = (ImageView) findViewById(R.id.imgtricklecharge); // tricklecharge image

            fastChargeTitle = (TextView) findViewById(R.id.txtfastcharge_title); // setting title
            fastChargeText = (TextView) findViewById(R.id.txtfastcharge); // setting text

            fullChargeTitle = (TextView) findViewById(R.id.txtfullcharge_title); // setting title
            fullChargeText = (TextView) findViewById(R.id.txtfullcharge); // setting text

            trickleChargeTitle = (TextView) findViewById(R.id.txttricklecharge_title); // tricklecharge title
            trickleChargeText = (TextView) findViewById(R.id.txttricklecharge); // tricklecharge text view

            remainingText = (TextView) findViewById(R.id.txtremaining); // setting text
            remainingValueText = (TextView) findViewById(R.id.txtremainingval); // setting text

            chargeIconLayout = (LinearLayout) findViewById(R.id.imgchargeiconLayout);

        } catch (Exception e) {
            Log.d("onCreate", "initialsing", e);
        }

        // Each listener is attached in its own try, so one missing view does not stop the
        // remaining listeners from being set.
        try {
            fastChargeImage.setOnTouchListener(new FastChargeTouchListener(this));
        } catch (Exception e) {
            Log.d("onCreate", "imgfastcharge onclick", e);
        }

        try {
            fullChargeImage.setOnTouchListener(new FullChargeTouchListener(this));
        } catch (Exception e) {
            Log.d("onCreate", "imgfullcharge", e);
        }

        try {
            trickleChargeImage.setOnTouchListener(new TrickleChargeTouchListener(ChargingActivity.this));
        } catch (Exception e) {
            Log.d("onCreate", "imgtricklecharge", e);
        }

        try {
            batteryLayout.setOnClickListener(new OpenMainClickListener(this));
        } catch (Exception e) {
            Log.d("onCreate", "llBattery", e);
        }

        try {
            batteryDetailsLayout.setOnClickListener(new OpenDetailClickListener(this));
        } catch (Exception e) {
            Log.d("onCreate", "llbatttery_Details", e);
        }

        try {
            taskKillerLayout.setOnClickListener(new OpenTaskKillerClickListener(this));
        } catch (Exception e) {
            Log.d("onCreate", "llTask_Killer", e);
        }

        try {
            modeLayout.setOnClickListener(new OpenModeListClickListener(this));
        } catch (Exception e) {
            Log.d("onCreate", "llMode", e);
        }

        // Outside any try: if this view is missing, the exception leaves onCreate.
        waveProgressBar = (RingProgressBar) findViewById(R.id.waveLoadingView); // initialize wavebutton

        waveProgressBar.setOnClickListener(new OpenBatteryInfoClickListener(this));

    }

    /**
     * method will be called when the activity is destroyed
     * handling of memory release is happend here
     */
    @Override
    protected void onDestroy() {
        // Each release step has its own try, so a failure in one does not skip the ones after it
        // or the super call.
        try {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss(); // dismissing poupwindow

                }
                popupWindow = null; // setting popupwindow to null
            }
        } catch (Exception e) {
            Log.d("onDestroy", "popupWindow crashed" + e);
        }

        try {
            if (serviceIntent != null) {
                stopService(serviceIntent); // stop the service
            }
        } catch (Exception e) {
        }

        // unregisterReceiver throws if the receiver was never registered, as when onResume failed
        // before registering; the empty catch lets destruction carry on.
        try {
            if (mBatInfoReceiver != null) {
                unregisterReceiver(mBatInfoReceiver); // unregister the receiver
            }
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * this method  will called every time when the activity is back to show in front of user
     * in this app this method is used for updating battery data
     */
    @Override
    protected void onResume() {
        super.onResume();

        // All steps share one try, so an exception in the level check skips the receiver
        // registration for this resume.
        try {
            // Same nonzero rule as updateBatteryLevel; a zero level or scale leaves the screen as
            // it was.
            if ((BatteryData.SettingsState.getLevel() != 0) && (BatteryData.SettingsState.getScale() != 0)) // check the battery level and scale are valid
            {
                updateBatteryLevel(BatteryData.SettingsState.getLevel(), BatteryData.SettingsState.getScale());
            }

            //getting the usage Intent
            usageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);

            getPackageManager().resolveActivity(usageIntent, 0);

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest
            // battery state right away and keeps the screen current while resumed.
            registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        catch(Exception e) {
            Log.d("BT_CHARGE", "onResume", e);
        }
    }
}
