/*
 * Robolectric tests of the main screen: each starts MainActivity after a sticky battery broadcast,
 * clicks a row or button and idles the main looper, then checks the system setting, radio state,
 * shown icon or started intent. Icons are compared by the resource id each ImageView drawable was
 * created from. The rate and ad dialogs depend on dates stored in the package-named
 * SharedPreferences, and ShadowDialog is reset before each dialog start so the latest dialog comes
 * from that start.
 */
package com.dramevo.tools.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;


import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The test application through which settings and system services are read and broadcasts are
     * sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * 45 of scale 50 is 90 percent, the level the ring test expects; clearing started activities
     * drops anything launched during setup, so later reads see only intents from clicks.
     */
    private MainActivity start() {
        Batteries.sendSticky(45, 50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 291);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Idling after the click lets work posted to the main looper run before the caller asserts.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the resource id the drawable was created from, so icons compare as R.drawable ids.
     */
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * -1 stands for a setting never written, which no expected value equals.
     */
    private int system(String name) {
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    /**
     * java.util.Timer names its threads Timer-0, Timer-1 and so on, so this counts live timer
     * threads in the JVM.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    // The ring and percent show the battery level from the battery broadcast; updates leave no timer threads behind.
    @Test
    public void ringAndPercentShowBatteryLevel() throws InterruptedException {
        MainActivity main = start();
        // Counted after start so only timers from the later broadcasts are measured.
        long timers = timerThreads();
        assertEquals("90", ((TextView) main.findViewById(R.id.txtbattery_text)).getText().toString());
        assertEquals(90, ((RingProgressBar) main.findViewById(R.id.progress_bar_1)).getProgress());
        // Levels 32, 31 and 30 are sent in turn, each idled so the screen handles them in order;
        // the last leaves 30.
        for (int level = 32; level >= 30; level--) {
            Batteries.sendSticky(level, 100, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 291);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("30", ((TextView) main.findViewById(R.id.txtbattery_text)).getText().toString());
        assertEquals(30, ((RingProgressBar) main.findViewById(R.id.progress_bar_1)).getProgress());
        // Polls up to 100 times every 20 ms, about 2 seconds, for update timers to end, then
        // expects no more timer threads than before.
        for (int i = 0; i < 100 && timerThreads() > timers; i++) {
            Thread.sleep(20);
        }
        assertTrue(timerThreads() <= timers);
    }

    // Wi-Fi and Bluetooth rows switch their radio and icon.
    @Test
    public void wifiAndBluetoothRowsToggle() {
        // Bluetooth starts off so the click is expected to turn it on; Wi-Fi is left as the shadow
        // starts it, shown by wifi_36, and its click turns it off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        MainActivity main = start();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertEquals(R.drawable.wifi_36, icon(main, R.id.imgbtnwifi));
        click(main, R.id.llwifi);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi36, icon(main, R.id.imgbtnwifi));
        assertEquals(R.drawable.bluetooh36, icon(main, R.id.imgbtnbluetooth));
        click(main, R.id.llbluetooth);
        assertEquals(BluetoothAdapter.STATE_ON, BluetoothAdapter.getDefaultAdapter().getState());
        assertEquals(R.drawable.bluetooh_36, icon(main, R.id.imgbtnbluetooth));
    }

    /**
     * steps holds pairs, the expected setting value after a click then the expected icon id; each
     * pair costs one click.
     */
    private static void cycle(MainActivity main, int row, int image, IntSupplier setting, int... steps) {
        for (int i = 0; i < steps.length; i += 2) {
            click(main, row);
            assertEquals(steps[i], setting.getAsInt());
            assertEquals(steps[i + 1], icon(main, image));
        }
    }

    // Timeout, sound and brightness rows step their setting and icon round their whole cycle.
    @Test
    public void timeoutSoundBrightnessRowsStep() {
        // Brightness 100 is shown as brightness_3_36; policy access is granted before the sound
        // row is used, since changing the ringer to silent needs it on recent Android versions.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        MainActivity main = start();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The first click gives 15 s, six clicks reach 30 min and the seventh wraps back to 15 s.
        cycle(main, R.id.llTimeout, R.id.imgbtnTimeout, () -> system(Settings.System.SCREEN_OFF_TIMEOUT),
                15000, R.drawable.timeout_15s36, 30000, R.drawable.timeout_30s_36, 60000, R.drawable.timeout_1m_36,
                120000, R.drawable.timeout_2m_36, 600000, R.drawable.timeout_10m_36, 1800000, R.drawable.timeout_30m_36,
                15000, R.drawable.timeout_15s36);
        cycle(main, R.id.llSound, R.id.imgbtnSound, audio::getRingerMode, AudioManager.RINGER_MODE_SILENT,
                R.drawable.silent_32, AudioManager.RINGER_MODE_VIBRATE, R.drawable.vibrate_32,
                AudioManager.RINGER_MODE_NORMAL, R.drawable.sound_3_32);
        assertEquals(R.drawable.brightness_3_36, icon(main, R.id.imgbtnbrightness));
        // Brightness steps 191, 255, 25, 63, 127, ending at the starting icon brightness_3_36.
        cycle(main, R.id.llbrightness, R.id.imgbtnbrightness, () -> system(Settings.System.SCREEN_BRIGHTNESS),
                191, R.drawable.brightness_4_36, 255, R.drawable.brightness_5_36, 25, R.drawable.brightness_1_36,
                63, R.drawable.brightness_2_36, 127, R.drawable.brightness_3_36);
    }

    // GPS, airplane and mobile data rows open the system screens; icons follow on return.
    @Test
    public void gpsAirplaneDataRowsOpenSystemScreens() {
        MainActivity main = start();
        click(main, R.id.llgps);
        Intent gps = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.getAction());
        // GPS is turned on while the settings screen is open; receiveResult then plays the return,
        // after which the icon is expected to show on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(main).receiveResult(gps, 0, null);
        assertEquals(R.drawable.gps_36, icon(main, R.id.imgbtngps));
        click(main, R.id.llFlightmode);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Airplane mode is written to Settings.Global before the broadcast, so the screen reads it
        // as on.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent("android.intent.action.AIRPLANE_MODE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.flight_36, icon(main, R.id.imgbtnFlightmode));
        assertEquals(R.drawable.data36, icon(main, R.id.imgbtnData));
        click(main, R.id.llData);
        Intent data = shadowOf(main).getNextStartedActivity();
        // The data row targets this settings activity by class name instead of an action.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", data.getComponent().getClassName());
    }

    // The mode button turns the chosen mode on and off.
    @Test
    public void modeButtonTurnsModeOnAndOff() {
        // Baselines differing from the mode's values, so turning the mode off is seen restoring
        // them.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        MainActivity main = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        click(main, R.id.imgbtnmodeon);
        assertTrue(prefs.getBoolean("modeflag", false));
        assertEquals(R.drawable.on_btn, icon(main, R.id.imgbtnmodeon));
        // 30 s and 63 match what the super power saving checks in CommonTest expect.
        assertEquals(30000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(63, system(Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(wifi.isWifiEnabled());
        // The Wi-Fi icon is expected to update after the mode button too, not only after the Wi-Fi
        // row.
        assertEquals(R.drawable.wifi36, icon(main, R.id.imgbtnwifi));
        click(main, R.id.imgbtnmodeon);
        assertFalse(prefs.getBoolean("modeflag", true));
        assertEquals(R.drawable.off_btn, icon(main, R.id.imgbtnmodeon));
        assertEquals(60000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(200, system(Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_36, icon(main, R.id.imgbtnwifi));
    }

    // Tabs, optimize, settings and about open their screens; share opens the chooser.
    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity main = start();
        // ids and screens are parallel arrays: each click must start the class at the same index;
        // the app's Settings is written in full because android.provider.Settings is imported.
        int[] ids = {R.id.llCharge, R.id.llbatttery_Details, R.id.llMode, R.id.llTask_Killer, R.id.txtoptimize,
                R.id.imgbtnmodesetting, R.id.imgbtnaboutus};
        Class<?>[] screens = {ChargingActivity.class, DetailActivity.class, ModeList.class, TaskKiller.class,
                OptimizeActivity.class, com.dramevo.tools.batterysaver.Settings.class, AboutUS.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.imgbtnshare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=" + app.getPackageName()));
    }

    /**
     * A past review date, a far-off ad date and disabled false make the next start show the rate
     * dialog; the reset makes the latest dialog the one from this start.
     */
    private AlertDialog rateDialog() {
        SharedPreferences.Editor prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit();
        prefs.putString("REVIEW_DATE", "01-01-2020").putString("ADD_DATE", "01-01-2999").putBoolean("disabled", false).commit();
        ShadowDialog.reset();
        start();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The dialog's first child view is taken as the RatingBar; stars are set before the click, and
     * the idle runs what the click posts.
     */
    private static void rate(AlertDialog dialog, int stars, int button) {
        assertTrue(dialog.isShowing());
        ((RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // When the review date is due, starting MainActivity shows the rate dialog and its buttons act.
    @Test
    public void rateDialogWhenReviewDue() {
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // A first start with no stored dates shows no dialog and stores a review date.
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prefs.contains("REVIEW_DATE"));
        // Five stars with the positive button open the market page and stop further prompts.
        rate(rateDialog(), 5, AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertTrue(prefs.getBoolean("disabled", false));
        // Three stars with the positive button open an e-mail chooser instead.
        rate(rateDialog(), 3, AlertDialog.BUTTON_POSITIVE);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The negative button stops prompting whatever the rating.
        rate(rateDialog(), 0, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("disabled", false));
        // The neutral button resets the access count to 0 and keeps prompting on.
        rate(rateDialog(), 0, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, prefs.getInt("numOfAccess", -1));
        assertFalse(prefs.getBoolean("disabled", true));
    }

    // When the ad date is due, the ad flow runs through the stubbed ad library and its loading dialog closes.
    @Test
    public void adFlowClosesLoadingDialog() {
        // Both dates past, so the start takes the ad path.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("REVIEW_DATE", "01-01-2020").putString("ADD_DATE", "01-01-2020").commit();
        MainActivity main = start();
        // The latest dialog is the loading ProgressDialog, expected closed with its field cleared
        // once the ad flow ends.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(main.loadingDialog);
        assertTrue(main.interstitialAd != null);
    }
}
