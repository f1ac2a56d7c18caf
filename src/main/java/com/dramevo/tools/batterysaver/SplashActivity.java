/*
 * Splash screen that measures the device, stores the results for other screens, sets the app
 * locale and then hands off after a delay. It writes a screen-size category from 1 to 4 and the
 * display width and height both to static BatteryData fields and to default shared preferences.
 * Depending on the stored splashflag it starts a BatteryDataLoader with a SplashMainTask timer, or
 * only a SplashFallbackTask timer. Back press and onDestroy cancel the timer so the next screen is
 * not opened after the splash is gone.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;

public class SplashActivity extends Activity {

	private boolean splashFlag;
	BatteryDataLoader loadTask;
	/**
	 * Static so other classes can read the category without preferences; every onCreate overwrites
	 * it.
	 */
	public static int screenSizeCategory;
	private ImageView splashIcon;
	private Animation fadeAnimation;
	private int screenWidth,screenHeight;
	private boolean deviceDataFlag;
	Timer timer;
	private TimerTask timerTask;
	Document document;
	String mParam;
	String message;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	com.dramevo.tools.batterysaver.common.AppInfo batteryDetails;
private TextView batteryText,saverText;
	/**
	 * Walks the tree depth first, detaching each background drawable's callback so it keeps no
	 * reference back to its view, then empties every ViewGroup once its children are handled.
	 */
	private void removeViews(View v) {
	    if (v.getBackground() != null) {
	        v.getBackground().setCallback(null);
	    }
	    if (v instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
	            removeViews(((ViewGroup) v).getChildAt(i));
	        }
	        ((ViewGroup) v).removeAllViews();
	    }
	}
	/**
	 * Compares the size bits of screenLayout with each bucket; a tablet reporting LARGE yields 3.
	 * A layout matching none of the four, such as undefined, counts as normal (2).
	 */
	public int getScreenSizeCategory(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e("xlarge", ""+xlarge);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e("large", ""+large);
		boolean normal = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e("nrml", ""+normal);
		boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e("small", ""+small);
		return xlarge ? 4 : large ? 3 : normal ? 2 : small ? 1 : 2;
	}
	 @Override
		public void onBackPressed() {
			super.onBackPressed();
			// Cancelling the loader and the timer keeps a scheduled task from firing after the
			// user leaves.
			if(loadTask != null && !loadTask.isCancelled())
				loadTask.cancel(true);
			if(timer != null)
				timer.cancel();
			finish();
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bt_splashscreen);
		Runtime.getRuntime().gc();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		splashFlag = preferences.getBoolean("splashflag", true);
		// Both flags default to true, so a first launch takes the loader path.
		deviceDataFlag = preferences.getBoolean("device_data_flag", true);
		screenSizeCategory = getScreenSizeCategory(SplashActivity.this);
		com.dramevo.tools.batterysaver.common.BatteryData.batteryState = 0;
		// Persisted as devicesize_flag, which SleepMode reads to hide rows on large screens.
		preferencesEditor.putInt("devicesize_flag",screenSizeCategory);
		preferencesEditor.commit();
		Log.e("tblatflag", "" + screenSizeCategory);

		// Any failure while setting up the policy link is swallowed so the splash still shows.
		try {
		  TextView tv =  (TextView) findViewById(R.id.txtPrivacyPolicy);
	        tv.setText(Html.fromHtml("<a href=\"http://vendor.example/privacy.html\">Privacy Policy</a>"));
	        tv.setMovementMethod(LinkMovementMethod.getInstance());
	       } catch (Exception e) {}
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Kept both statically and in preferences, so the values survive a process restart.
		com.dramevo.tools.batterysaver.common.BatteryData.screenWidth = screenWidth;
		com.dramevo.tools.batterysaver.common.BatteryData.screenHeight = screenHeight;
		preferencesEditor.putInt("screenwidth", com.dramevo.tools.batterysaver.common.BatteryData.screenWidth);
		preferencesEditor.commit();
		preferencesEditor.putInt("screenheight",com.dramevo.tools.batterysaver.common.BatteryData.screenHeight);
		preferencesEditor.commit();
		Log.e("width", ""+screenWidth);
		Log.e("height", ""+screenHeight);
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_fade_out);
		batteryText = (TextView) findViewById(R.id.txtbattery);
		saverText = (TextView) findViewById(R.id.txtsaver);
		splashIcon = (ImageView) findViewById(R.id.imgsplashicon);
		splashIcon.startAnimation(fadeAnimation);
		// Only xlarge (4) switches to the big icon and the larger text size.
		if(screenSizeCategory == 4 ){
			splashIcon.setImageResource(R.drawable.icon_300x300);
			batteryText.setTextSize(getResources().getDimension(R.dimen.texttripleextralargesize));
			saverText.setTextSize(getResources().getDimension(R.dimen.texttripleextralargesize));
		}
		
			// Languages not listed fall back to "en". Chinese keeps its region: "zh" with TW maps to
			// "zh_TW", any other "zh" to "zh_CN". Any exception leaves the current locale unchanged.
			try {
	 	         String lang="en";
	 	         Locale locale = Locale.getDefault();
	 	        Log.e("Language code:- ",locale.getLanguage());
	 	        if (locale.getLanguage().equals("ar"))
	 	        	lang="ar";
	 	        else if (locale.getLanguage().equals("de"))
	 	        	lang="de";
	 	        else if (locale.getLanguage().equals("en"))
	 	        	lang="en";
	 	        else if (locale.getLanguage().equals("es"))
	 	        	lang="es";
	 	        else if (locale.getLanguage().equals("fr"))
	 	        	lang="fr";
	 	        else if (locale.getLanguage().equals("he"))
	 	        	lang="he";
	 	        else if (locale.getLanguage().equals("it"))
	 	        	lang="it";
	 	        else if (locale.getLanguage().equals("iw"))
	 	        	lang="iw";
	 	        else if (locale.getLanguage().equals("ja"))
	 	        	lang="ja";
	 	        else if (locale.getLanguage().equals("ko"))
	 	        	lang="ko";
	 	        else if (locale.getLanguage().equals("ln"))
	 	        	lang="ln";
	 	        else if (locale.getLanguage().equals("pt"))
	 	        	lang="pt";
	 	        else if (locale.getLanguage().equals("ru"))
	 	        	lang="ru";
	 	        else if (locale.getLanguage().equals("th"))
	 	        	lang="th";
	 	        else if ((locale.getLanguage() + "_" + locale.getCountry()).equals("zh_CN"))
	 	        	lang="zh_CN";
	 	        else if ((locale.getLanguage() + "_" + locale.getCountry()).equals("zh_TW"))
	 	        	lang="zh_TW";
	 	       else if (locale.getLanguage().equals("zh"))
	 	        	lang="zh_CN";
	 	         Log.i("Default Locale: ",lang);
	 	         // "zh_CN" and "zh_TW" are language and region.
	 	         Locale locale_to_apply = lang.contains("_") ? new Locale(lang.split("_")[0], lang.split("_")[1]) : new Locale(lang); 
	 	        // Sets both the JVM default and this context's resource configuration, so later
	 	        // string lookups use the chosen language.
	 	        Locale.setDefault(locale_to_apply);
	 	        Configuration config = new Configuration();
	 	        config.locale = locale_to_apply;
	 	        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics()); 
	 	   } catch (Exception e) {}
		
		// splashFlag was already read above, so writing true here only affects the next launch.
		if (deviceDataFlag) {
			
			preferencesEditor.putBoolean("splashflag", true);
			preferencesEditor.commit();
		}
		if(splashFlag)
		{
			// The loader only runs when splashFlag is true; its string argument is handed to the
			// task through execute.
			loadTask = new BatteryDataLoader(SplashActivity.this,screenSizeCategory);
			loadTask.execute("Asyntask Calling taskYear_Wise_Model ");
			// Timers are scheduled only in portrait; in landscape neither task is set up here, so
			// no handoff is scheduled.
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				// Cancels any earlier timer so two tasks never run at once.
				if(timer != null)
		        	timer.cancel();
				timerTask = new SplashMainTask(this);
				timer = new Timer();
				// First run after 5000 ms, then every 100 ms until the timer is cancelled.
				timer.schedule(timerTask, 5000, 100);
			}
		}else
		{
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				if(timer != null)
		        	timer.cancel();
				timerTask = new SplashFallbackTask(this);
				timer = new Timer();
				// The fallback path waits 3000 ms instead of 5000, then also repeats every 100 ms.
				timer.schedule(timerTask, 3000, 100);
			}
		}
	}


	@Override
	protected void onDestroy() {
		// The timer can't open MainActivity once this screen is gone.
		if(timer != null)
			timer.cancel();
	    System.gc();
	    Runtime.getRuntime().gc();
        super.onDestroy();
		try {
			// Runs after super.onDestroy; any exception from the view walk is printed and ignored.
			this.removeViews(findViewById(R.id.llspashscreen));
	}catch (Exception e) {e.printStackTrace();}
 }
	}
