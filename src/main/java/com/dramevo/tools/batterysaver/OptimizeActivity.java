/*
 * Runs the optimize screen. onCreate binds the views and system services and draws the battery
 * fill from BatteryData's stored level and scale. It then starts ProgressRunnable and
 * ProgressUpdater on their own threads and schedules MemoryCleanTask on a Timer. Listener classes
 * built with this activity call back into the package-private fields and methods, so those fields
 * are state shared across threads and listeners. Each update* method reveals one shortcut row,
 * sets its icon or text from the current system setting and attaches its listener, and each
 * show*Dialog method opens the matching single-choice dialog.
 */
package com.dramevo.tools.batterysaver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevo.tools.batterysaver.common.AppItem;
import com.dramevo.tools.batterysaver.common.BatteryData;
import com.dramevo.tools.batterysaver.common.ProcessAdapter;
import com.dramevo.tools.batterysaver.processes.AdvanceProcessManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Optimization screen. It animates a progress bar and lists the running non-system apps in the
 * grid; "optimize now" stops them. It then offers shortcuts for wifi, bluetooth, brightness,
 * screen timeout and sound.
 */
public class OptimizeActivity extends Activity {

    private int fillWidth;
    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AudioManager audioManager;
    ProgressBar progressBar;
    GridView processGrid;
    TextView powerConsumptionText;
    private TextView batteryText;
    private ImageView fillImage;
    private TextView recommendationsText;
    private FrameLayout batteryFillLayout;
    Timer timer;
    int stepCount = 0;
    ProcessAdapter processAdapter;
    ActivityManager activityManager;
    Button cancelButton;
    private LinearLayout batteryImageLayout;
    Button wifiDataButton, bluetoothDataButton;
    BluetoothAdapter bluetoothAdapter;
    WifiManager wifiManager;
    private LinearLayout wifiDataLayout, bluetoothDataLayout,brightnessLayout, timeoutLayout, silentModeLayout;
    /**
     * One Animation instance is handed to all five shortcut rows through setAnimation.
     */
    private Animation fadeoutAnimation;
    ImageButton brightnessButton, timeoutButton, silentModeButton;
    /**
     * Pixel height read from batteryFillLayout's layout params in onCreate; updateBatteryLevel
     * scales it by the battery fraction, so the layout must give the frame a fixed size rather
     * than a negative MATCH_PARENT or WRAP_CONTENT value.
     */
    private int fillHeight;
    /**
     * ProgressRunnable's progress counter, 0 to 101. The bar and the percent label show it up to
     * 100.
     */
    int progressPercent=0;
    /**
     * Backing list for the grid's ProcessAdapter; killRunningApps swaps in a new empty list and
     * SoundDialogListener removes from it, and each rebuilds the adapter so the grid shows the
     * change.
     */
    ArrayList<AppItem> processItems=new ArrayList<AppItem>();
    WindowManager.LayoutParams windowParams;
    Window window;
    Handler handler;
    /**
     * Index 0 to 4 into showBrightnessDialog's choices, set by updateBrightness from the system
     * brightness.
     */
    int brightnessLevel=0;
    /**
     * Holds the raw timeout in milliseconds for a moment, then updateTimeout overwrites it with
     * the 0 to 5 index into showTimeoutDialog's choices.
     */
    int timeoutLevel=0;
    /**
     * System brightness on the 0 to 255 scale; 25 is also the fallback when the setting can't be
     * read.
     */
    int screenBrightness=25;
    /**
     * Holds either an AudioManager ringer mode or, when deviceSizeFlag is 3 or more, the music
     * stream volume.
     */
    int ringerMode=0;

    /**
     * Read from the "devicesize_flag" preference, default 0; a value of 3 or more switches the
     * sound shortcut from ringer mode to music volume.
     */
    int deviceSizeFlag;
    long packageSize=0;
    long lastUpdateTime=0;
    long totalCacheSize;

    private TimerTask timerTask;


    /**
     * Draws the battery fill as a gradient bitmap whose height is fillHeight scaled by
     * level/scale, then sets the percent label.
     */
    private void updateBatteryLevel(int level,int scale) {
        Log.e("level", ""+level);
        Log.e("scale2",""+scale);

        Log.e("paramsheightvaleu", ""+fillHeight);
        // Multiplying before dividing keeps integer precision: fillHeight 200, level 50, scale 100
        // gives 10000/100 = 100, where 50/100 first would give 0.
        int batteryHeight = (fillHeight * level / scale);
        Log.e("batlevel",""+batteryHeight);
        int emptyHeight = fillHeight - batteryHeight;

        float dpi = this.getBaseContext().getResources().getDisplayMetrics().xdpi;
        float dp = this.getBaseContext().getResources().getDisplayMetrics().density;
        Log.e("dp",""+dp);
        Log.e("dpi",""+dpi);
        // Converts 10 dp to pixels with rounding: density 2.0 gives 20.5, truncated to 20. The
        // value is only logged in this method.
        int nosePositionPixels = (int)(10 * this.getBaseContext().getResources().getDisplayMetrics().density + 0.5f);
        Log.e("nosePositionPixels",""+nosePositionPixels);

        Bitmap bitmap ;

        // At density 1 the bitmap is twice the fill height, otherwise equal to it: batteryHeight
        // 100 gives 160x200 at density 1 and 160x100 otherwise. createBitmap throws for a height
        // of zero, which onCreate's nonzero-level check avoids for its call.
        if(dp == 1)
            bitmap = Bitmap.createBitmap(160, 2*batteryHeight, Bitmap.Config.ARGB_8888);
        else
            bitmap = Bitmap.createBitmap(160, batteryHeight, Bitmap.Config.ARGB_8888);

        bitmap.eraseColor(getResources().getColor(R.color.optimize_center_color));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.optimize_center_color));

        Shader shader;
        // Vertical gradient from y 0 to 300; CLAMP repeats the end color below y 300.
        shader = new LinearGradient(0, 0, 0, 300, getResources().getColor(R.color.optimize_second_color), getResources().getColor(R.color.optimize_first_color), Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);

        // The 300x300 rect covers the 160-pixel width and any height up to 300; rows below 300
        // keep the center color from eraseColor.
        canvas.drawRect(0, 0 , 300, 300, paint);
        if (bitmap != null) {
            fillImage.setImageBitmap(bitmap);
        }


        // Leaves the label unchanged when either value is zero, which also avoids dividing by
        // zero. Example: level 45, scale 50 gives 4500/50 = 90%; integer division drops any
        // fraction.
        if (level != 0 && scale != 0) {
            int percentage = (level * 100) / scale;
            batteryText.setText(percentage+"%");
        }
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the package's application flags.
     */
    boolean isSystemPackage(PackageInfo pkgInfo){
        return((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }


    /**
     * Frees cache storage and stops every listed process except this app's own. It then empties
     * the grid and sets the cancel button to Finish. OptimizeFinishRunnable calls this once the
     * optimize-now delay ends.
     */
    final void killRunningApps(){
        PackageManager packageManager=getPackageManager();

        // Ask the package manager to free cache storage through its hidden freeStorage method
        Method[] methods = packageManager.getClass().getDeclaredMethods();
        // Invokes only the first declared method named freeStorage, passing Long.MAX_VALUE as the
        // byte count and null as the second argument; any failure, such as a signature mismatch,
        // is swallowed.
        for(Method m:methods){
            Log.e("methods",m.getName());
            if(m.getName().equals("freeStorage")){
                try{
                    m.invoke(packageManager,Long.MAX_VALUE,null);
                }catch(Exception e){
                    // ignored: the call is best effort
                }
                break;
            }
        }


        // Before Lollipop the ActivityManager supplies the running processes; from Lollipop on
        // AdvanceProcessManager does. Both branches run the same skip, lookup and kill steps.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
            Log.e("procInfo.size()",""+procInfo.size());
            for (int index = 0; index < procInfo.size(); index++) {
                ActivityManager.RunningAppProcessInfo info = procInfo.get(index);
                String proccessName = info.processName;
                // A process name such as "com.example:remote" maps to package "com.example"; a
                // name without a colon is used whole.
                String packageName = info.processName.split(":")[0];
                Log.e("packageName", "" + packageName);
                // Only the exact main process name of this app is skipped.
                if (!proccessName.equals("com.dramevo.tools.batterysaver")) {
                    PackageInfo pkg_info;
                    try {
                        // The lookup uses the full process name, so a name with a colon suffix
                        // fails and lands in the catch. Either way the system flag is only logged
                        // and does not gate the kill calls below.
                        pkg_info = packageManager.getPackageInfo(proccessName, 0);
                        boolean isSystem = isSystemPackage(pkg_info);
                        Log.e("pkg_info", "" + isSystem);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
                    // does not stop foreground processes; restartPackage follows for the same
                    // package.
                    activityManager.killBackgroundProcesses(packageName);

                    activityManager.restartPackage(packageName);

                }

            }
        }else {
            List<AdvanceProcessManager.Process> procInfo = AdvanceProcessManager.getRunningProcesses();
            Log.e("procInfo.size()",""+procInfo.size());
            for (int index = 0; index < procInfo.size(); index++) {
                AdvanceProcessManager.Process info = procInfo.get(index);
                String proccessName = info.name;
                String packageName = info.getPackageName();
                Log.e("packageName", "" + packageName);
                if (!proccessName.equals("com.dramevo.tools.batterysaver")) {
                    PackageInfo pkg_info;
                    try {
                        pkg_info = packageManager.getPackageInfo(proccessName, 0);
                        boolean isSystem = isSystemPackage(pkg_info);
                        Log.e("pkg_info", "" + isSystem);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    activityManager.killBackgroundProcesses(packageName);

                    activityManager.restartPackage(packageName);
                }

            }
        }
        // A fresh list and adapter leave the grid empty; powerConsumptionText then reports the new
        // list's size.
        processItems=new ArrayList<AppItem>();
        processAdapter=new ProcessAdapter(this,R.layout.row_grid,processItems,false);
        processGrid.setAdapter(processAdapter);
        // With this text OptimizeClickListener closes the screen.
        cancelButton.setText(getString(R.string.Finish));
        powerConsumptionText.setText(processItems.size()+" "+getString(R.string.power_and_memory_killed));
    }


    /**
     * Reveals the bluetooth row and sets the button text from the adapter state. STATE_TURNING_OFF
     * shows OFF, while STATE_TURNING_ON, or a null adapter on a device without bluetooth, leaves
     * the text as it was. The toggle listener is attached in every case.
     */
    final void updateBluetoothState(){
        bluetoothDataLayout.setVisibility(View.VISIBLE);
        bluetoothDataLayout.setAnimation(fadeoutAnimation);

        bluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter!=null){
            if(bluetoothAdapter.getState()==BluetoothAdapter.STATE_ON){
                bluetoothDataButton.setText(getString(R.string.ON));
            }
            else if(bluetoothAdapter.getState()==BluetoothAdapter.STATE_OFF){
                bluetoothDataButton.setText(getString(R.string.OFF));
            }
            else if(bluetoothAdapter.getState()==BluetoothAdapter.STATE_TURNING_OFF){
                bluetoothDataButton.setText(getString(R.string.OFF));
            }
        }

        bluetoothDataButton.setOnClickListener(new BluetoothToggleListener2(this));


    }

    final void updateBrightness(){
        brightnessLayout.setVisibility(View.VISIBLE);
        brightnessLayout.setAnimation(fadeoutAnimation);

        window = getWindow();
        windowParams = window.getAttributes();

        // A SettingNotFoundException resets the value to 25 and shows a toast, so the mapping
        // below picks level 0.
        try {
            screenBrightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            Log.e("curBrightnessValue",""+screenBrightness);
        } catch (android.provider.Settings.SettingNotFoundException e) {

            e.printStackTrace();
            screenBrightness=25;

            Toast.makeText(this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }

        // Buckets on the 0 to 255 scale: up to 25 is level 0, up to 63 level 1, up to 127 level 2,
        // up to 191 level 3 and up to 255 level 4; for example 100 gives level 2. A value of 0
        // shows the first icon but keeps brightnessLevel as it was, and a value above 255 changes
        // neither.
        if(screenBrightness==0)
            brightnessButton.setBackgroundResource(R.drawable.brightness_1_36);
        else if(screenBrightness<=25){
            brightnessLevel=0;
            brightnessButton.setBackgroundResource(R.drawable.brightness_1_36);
        } else if(screenBrightness<=63){
            brightnessLevel=1;
            brightnessButton.setBackgroundResource(R.drawable.brightness_2_36);
        } else if(screenBrightness<=127){
            brightnessLevel=2;
            brightnessButton.setBackgroundResource(R.drawable.brightness_3_36);
        } else if(screenBrightness<=191){
            brightnessLevel=3;
            brightnessButton.setBackgroundResource(R.drawable.brightness_4_36);
        }else if(screenBrightness<=255){
            brightnessLevel=4;
            brightnessButton.setBackgroundResource(R.drawable.brightness_5_36);
        }
        brightnessButton.setOnClickListener(new BrightnessModeListener(this));

    }

    final void updateTimeout(){

        timeoutLayout.setVisibility(View.VISIBLE);
        timeoutLayout.setAnimation(fadeoutAnimation);
        // Defaults to 0 when the setting is missing. That value, like any duration not in the
        // list, falls to the else branch: index 0 with the 15 s icon.
        timeoutLevel = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT,0);

        Log.e("setTimeout", ""+timeoutLevel);

        // Index order matches showTimeoutDialog's items: 15 s, 30 s, 1 min, 2 min, 10 min, 30 min.
        // Example: 120000 ms equals (1000*60)*2, so index 3.
        if(timeoutLevel==15000){
            timeoutLevel=0;
            timeoutButton.setBackgroundResource(R.drawable.timeout_15s36);
        }else if(timeoutLevel==30000){
            timeoutLevel=1;
            timeoutButton.setBackgroundResource(R.drawable.timeout_30s_36);
        } else if(timeoutLevel==60000){
            timeoutLevel=2;
            timeoutButton.setBackgroundResource(R.drawable.timeout_1m_36);
        } else if(timeoutLevel==(1000*60)*2){
            timeoutLevel=3;
            timeoutButton.setBackgroundResource(R.drawable.timeout_2m_36);
        }else if(timeoutLevel==10*(60000)){
            timeoutLevel=4;
            timeoutButton.setBackgroundResource(R.drawable.timeout_10m_36);
        }else if(timeoutLevel==1800000){
            timeoutLevel=5;
            timeoutButton.setBackgroundResource(R.drawable.timeout_30m_36);
        } else{
            timeoutLevel=0;
            timeoutButton.setBackgroundResource(R.drawable.timeout_15s36);
        }
        timeoutButton.setOnClickListener(new ScreenTimeoutListener2(this));

    }

    final void updateSoundMode(){
        silentModeLayout.setVisibility(View.VISIBLE);
        silentModeLayout.setAnimation(fadeoutAnimation);

        ringerMode = audioManager.getRingerMode();
        Log.e("sound_mode", ""+ringerMode);

        Log.e("stream_volume", ""+audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        Log.e("stream_notify_volume", ""+audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

        if(deviceSizeFlag>=3) {
            // large screens show the music volume instead of the ringer mode
            int stream_volume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            ringerMode=stream_volume;
            // Volume thresholds: 0 or less is silent, 1 to 2 low, 7 or more high and 3 to 6
            // middle; volume 5 shows sound_2_32. These line up with the volumes 0, 2 and 7 that
            // SoundDialogListener sets.
            if(stream_volume<=0)
                silentModeButton.setBackgroundResource(R.drawable.silent_32);
            else if(stream_volume<=2)
                silentModeButton.setBackgroundResource(R.drawable.sound_1_32);
            else if(stream_volume>=7)
                silentModeButton.setBackgroundResource(R.drawable.sound_3_32);
            else
                silentModeButton.setBackgroundResource(R.drawable.sound_2_32);


        }else{
            // A ringer mode outside the three constants leaves the icon unchanged.
            ringerMode = audioManager.getRingerMode();
            if(ringerMode==AudioManager.RINGER_MODE_SILENT)
                silentModeButton.setBackgroundResource(R.drawable.silent_32);
            else if(ringerMode==AudioManager.RINGER_MODE_VIBRATE)
                silentModeButton.setBackgroundResource(R.drawable.vibrate_32);
            else if(ringerMode==AudioManager.RINGER_MODE_NORMAL)
                silentModeButton.setBackgroundResource(R.drawable.sound_3_32);
        }

        silentModeButton.setOnClickListener(new SoundModeClickListener(this));


    }

    /**
     * Uses the parent activity as the dialog context when this activity is embedded in another,
     * otherwise this activity itself.
     */
    private Context getDialogContext() {
        Context context;
        if (getParent() != null) context = getParent();
        else context = this;
        return context;
    }

    public void updateWifiState(){

        // isWifiEnabled is true only in the fully enabled state, so a radio that is still enabling
        // or disabling shows OFF.
        if(wifiManager.isWifiEnabled()){
            wifiDataButton.setText(getString(R.string.ON));
        }else
            wifiDataButton.setText(getString(R.string.OFF));

        wifiDataLayout.setVisibility(View.VISIBLE);
        wifiDataLayout.setAnimation(fadeoutAnimation);

        wifiDataButton.setOnClickListener(new WifiToggleListener2(this));

    }

    /**
     * Opens a single-choice dialog with the given level preselected; any exception while building
     * or showing it is only logged.
     */
    protected void showBrightnessDialog(int level) {

        try {
            final CharSequence[] items = {
                    getString(R.string.per_10), getString(R.string.per_25),
                    getString(R.string.per_50), getString(R.string.per_75),
                    getString(R.string.per_100)};

            AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext());
            builder.setIcon(R.drawable.icon);
            builder.setTitle(getString(R.string.Screen_Brightness));
            builder.setSingleChoiceItems(items, level,new BrightnessDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /**
     * Maps a dialog index to a window brightness fraction: 0 gives 0.1, 1 gives 0.25, 2 gives 0.5,
     * 3 gives 0.75, and 4 or any other value gives 1.0.
     */
    private float getBrightness(int level) {
        if(level==0)
            return 1/10f;
        else if(level==1)
            return 25/100f;
        else if(level==2)
            return 50/100f;
        else if(level==3)
            return 75/100f;
        else if(level==4)
            return 100/100f;
        else
            return 100/100f;

    }

    /**
     * Follows the pattern of showBrightnessDialog with six timeout choices, in the index order
     * that updateTimeout produces.
     */
    protected void showTimeoutDialog(int level) {
        try {
            final CharSequence[] items = {
                    getString(R.string.seconds_15), getString(R.string.seconds_30),getString(R.string.minute_1),
                    getString(R.string.minutes_2), getString(R.string.minutes_10),getString(R.string.minutes_30) };

            AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext());
            builder.setIcon(R.drawable.icon);
            builder.setTitle(getString(R.string.Screen_Time_out));
            builder.setSingleChoiceItems(items, level,new TimeoutDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    protected void showSoundModeDialog(int mode) {

        try {
            // Re-reads the flag so that this dialog and SoundDialogListener follow the stored
            // preference.
            deviceSizeFlag=preferences.getInt("devicesize_flag",0);
            final CharSequence[] items;
            // Both branches build the same three choices. Their indices 0, 1 and 2 equal
            // RINGER_MODE_SILENT, VIBRATE and NORMAL, which lets the listener store which as the
            // ringer mode directly.
            if(deviceSizeFlag>=3){
                items=new CharSequence[]{
                        getString(R.string.silent), getString(R.string.vibrate),getString(R.string.normal)};
            }else{
                items=new CharSequence[]{
                        getString(R.string.silent), getString(R.string.vibrate), getString(R.string.normal) };
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext());
            builder.setIcon(R.drawable.icon);
            builder.setTitle(getString(R.string.Silent_Mode));
            builder.setSingleChoiceItems(items, mode,new SoundDialogListener());

            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception e) {
            Log.e("Error playing file:- ", "" + e.toString());
        }
    }

    /**
     * Applies the chosen option: the ringer mode below a deviceSizeFlag of 3, otherwise music
     * volume 0, 2 or 7.
     */
    private class SoundDialogListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Resets the progress counter shared with ProgressRunnable to 1.
            progressPercent=1;
            if(deviceSizeFlag<3)
                ringerMode=which;
            if(which==0){
                silentModeButton.setBackgroundResource(R.drawable.silent_32);
                if(deviceSizeFlag>=3){
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }else
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
            else if(which==1){
                silentModeButton.setBackgroundResource(R.drawable.sound_1_32);
                if(deviceSizeFlag>=3){
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, AudioManager.FLAG_SHOW_UI);
                }else
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
            else if(which==2){
                silentModeButton.setBackgroundResource(R.drawable.sound_3_32);
                if(deviceSizeFlag>=3){
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, AudioManager.FLAG_PLAY_SOUND);
                }else
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }

            // remove(2) takes out the item at index 2, so the list must hold at least three
            // entries or an IndexOutOfBoundsException is thrown. The adapter is then rebuilt
            // around the shorter list.
            processItems.remove(2);
            processAdapter=new ProcessAdapter(getApplicationContext(),R.layout.row_grid,processItems,false);
            processGrid.setAdapter(processAdapter);

            powerConsumptionText.setText(processItems.size()+" "+getString(R.string.power_and_memory_killed));

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_optimize);

        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor=preferences.edit();

        Log.d("*************", "Loading Ad...");
        // A missing ad view or a failed load is only logged, so the rest of the screen still
        // builds.
        try {
            NativeExpressAdView nativeAd = (NativeExpressAdView) findViewById(R.id.adView);

            // Load the ad content.
            nativeAd.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
            Log.e("AndroidProcesses", "Native Ad Manager Loading failure" + e.toString());
        }
        Log.d("*************", "Loading Ad completed");

        ImageView imgSettings = (ImageView) findViewById(R.id.imgsettingicon);
        TextView txtTitle=(TextView)findViewById(R.id.txtinfoname);
        txtTitle.setText(getString(R.string.optimize));


        imgSettings.setOnClickListener(new FinishClickListener(this));

        deviceSizeFlag=preferences.getInt("devicesize_flag",0);

        handler=new Handler();
        fadeoutAnimation=AnimationUtils.loadAnimation(this, R.anim.fade_out);
        wifiManager=(WifiManager)getSystemService(WIFI_SERVICE);
        activityManager=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
        audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        progressBar=(ProgressBar)findViewById(R.id.pb_optimize);
        cancelButton=(Button)findViewById(R.id.btncancel);
        recommendationsText=(TextView)findViewById(R.id.txtSaver_Recommendations);
        powerConsumptionText=(TextView)findViewById(R.id.txtpower_consumption);
        batteryText=(TextView)findViewById(R.id.txtbattery_text);
        wifiDataLayout=(LinearLayout)findViewById(R.id.llwifi_data);
        bluetoothDataLayout=(LinearLayout)findViewById(R.id.llbluetooth_data);
        brightnessLayout=(LinearLayout)findViewById(R.id.llscreen_brightness);
        timeoutLayout=(LinearLayout)findViewById(R.id.llscreen_timeout);
        silentModeLayout=(LinearLayout)findViewById(R.id.llsilent_mode);
        wifiDataButton=(Button)findViewById(R.id.btnwifidata);
        bluetoothDataButton=(Button)findViewById(R.id.btnbluetoothdata);
        brightnessButton=(ImageButton)findViewById(R.id.imgbtnscreen_brightness);
        timeoutButton=(ImageButton)findViewById(R.id.imgbtnscreen_timeout);
        silentModeButton=(ImageButton)findViewById(R.id.imgbtnsilent_mode);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar2));
        fillImage=(ImageView)findViewById(R.id.imgfill);
        batteryFillLayout=(FrameLayout)findViewById(R.id.llfillrect);
        batteryImageLayout=(LinearLayout)findViewById(R.id.llbetteryimage);
        // These are the declared layout sizes, not measured ones, because nothing has been laid
        // out yet during onCreate.
        ViewGroup.LayoutParams params=batteryFillLayout.getLayoutParams();
        fillHeight=params.height;
        fillWidth=params.width;

        // Draws the fill only when both stored values are nonzero; otherwise the image and percent
        // label keep their layout defaults.
        if (BatteryData.SettingsState.getBatteryScale()!=0&&BatteryData.SettingsState.getBatteryLevel()!=0) {
            updateBatteryLevel(BatteryData.SettingsState.getBatteryLevel(),BatteryData.SettingsState.getBatteryScale());
        }
        // Must be assigned before the timer's tick, because ProcessGridUpdater sets its
        // adapter.
        processGrid=(GridView)findViewById(R.id.gridView1);
        // Both threads and the timer task run off the UI thread and share this activity's fields.
        new Thread(new ProgressRunnable(this)).start();
        new Thread(new ProgressUpdater(this)).start();
        timerTask=new MemoryCleanTask(this);
        timer=new Timer();
        // Runs once after 1.5 s: MemoryCleanTask cancels the timer.
        timer.schedule(timerTask,1500,100);
        cancelButton.setOnClickListener(new OptimizeClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Closed early, as through the settings icon: the clean-up timer doesn't scan for a
        // finished screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
