/*
 * Shows the battery details screen: a ViewPager filled by BatteryPagerAdapter with a
 * CirclePageIndicator under it, a bottom tab bar whose other tabs lead to other screens through
 * listener classes built with this activity, and a native ad. onCreate also registers a
 * BatteryInfoReceiver for ACTION_BATTERY_CHANGED, and onDestroy unregisters it, so the receiver
 * lives exactly as long as the activity.
 */
package com.dramevo.tools.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramevo.tools.batterysaver.viewpagerdemo.BatteryPagerAdapter;
import com.dramevo.tools.batterysaver.viewpagerdemo.CirclePageIndicator;
import com.dramevo.tools.batterysaver.viewpagerdemo.PageChangeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class DetailActivity extends FragmentActivity{
    private ImageView batteryIcon, chargeIcon,modeIcon,taskKillerIcon,detailsIcon;
    private LinearLayout batteryLayout, chargeLayout,modeLayout,detailsLayout,taskKillerLayout;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private int deviceSizeFlag;

    private CirclePageIndicator pageIndicator;

    private LinearLayout contentLayout;
    private Animation slideInAnimation;
    private float density;
    private PageChangeListener pageListener;
    BatteryPagerAdapter pagerAdapter;
    FragmentManager fragmentManager;
    ViewPager pager;
    int pageIndex=0;
    int batteryLevel,batteryScale,batteryVoltage,batteryTemperature;
    boolean batteryPresent;
    String batteryTechnology;
    int batteryHealth, batteryStatus, batteryPlugged;
    int batteryIconSmall;
    @Override
    public void onBackPressed() {
        // finish is called after the default back handling so the activity ends either way.
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bt_details);
        //Ad implementation
        Log.d("*************", "Loading Ad...");
        // A failure to find or load the ad view is logged and swallowed so the rest of the screen
        // still gets built.
        try
        {
            NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        catch (Exception e)
        {
            Log.e("DetailActivity", "Native Ad Manager Loading failure" + e.toString());
        }
        Log.d("*************", "Loading Ad completed");

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        contentLayout = (LinearLayout) findViewById(R.id.llbt_details);

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        // The whole content area slides in from the right each time the screen is created.
        contentLayout.startAnimation(slideInAnimation);

        deviceSizeFlag = prefs.getInt("devicesize_flag", 0);


        pager = (ViewPager)findViewById(R.id.pager);


        pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        density = getResources().getDisplayMetrics().density;

        // Instantiating PagerAdapter
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new BatteryPagerAdapter(fragmentManager,DetailActivity.this);
        pager.setAdapter(pagerAdapter);


        // The indicator doubles as the page-change listener, so it must implement
        // PageChangeListener.
        pageListener = pageIndicator;
        // The indicator is bound to the pager only after the adapter is set, so it can read the
        // page count.
        pageIndicator.setViewPager(pager);
        // Radius and stroke are given in dp and scaled by screen density, so a 10 dp radius is 20
        // pixels at density 2.0.
        pageIndicator.setRadius(10 * density);
        pageIndicator.setPageColor(0x880000FF);
        pageIndicator.setFillColor(0xFF62C7E5);
        pageIndicator.setStrokeColor(0xFFFFFFFF);
        pageIndicator.setStrokeWidth(2 * density);

        batteryIcon = (ImageView) findViewById(R.id.imgbtnBattery);
        chargeIcon = (ImageView) findViewById(R.id.imgbtnCharge);
        modeIcon = (ImageView) findViewById(R.id.imgbtnMode);
        taskKillerIcon = (ImageView) findViewById(R.id.imgbtnTask_Killer);
        detailsIcon = (ImageView) findViewById(R.id.imgbtnbatttery_Details);

        batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
        chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
        modeLayout = (LinearLayout) findViewById(R.id.llMode);
        detailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);
        taskKillerLayout=(LinearLayout)findViewById(R.id.llTask_Killer);

        //Mark the details tab as active
        detailsIcon.setImageResource(R.drawable.details_active);


        batteryLayout.setOnClickListener(new DetailToMainListener(DetailActivity.this));
        chargeLayout.setOnClickListener(new DetailToChargingListener(DetailActivity.this));

        taskKillerLayout.setOnClickListener(new DetailToTaskKillerListener(DetailActivity.this));


        modeLayout.setOnClickListener(new DetailToModeListListener(DetailActivity.this));

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right away and then every later change until it is unregistered.
        registerReceiver(this.batteryReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        try
        {
            // The try guards against unregisterReceiver throwing when the receiver was never
            // registered, for example if onCreate stopped before the registration line.
            if(null != batteryReceiver)
            {
                unregisterReceiver(batteryReceiver);
            }
        }
        catch (Exception e)
        {
            Log.e("DetailActivity", "batteryInfoReceiver unregisterReceiver Exception" + e.toString());
        }
        super.onDestroy();
    }

    /**
     * Set when the activity object is constructed, before onCreate runs, so the receiver already
     * exists when it is registered.
     */
    private BroadcastReceiver batteryReceiver=new BatteryInfoReceiver(DetailActivity.this);
}
