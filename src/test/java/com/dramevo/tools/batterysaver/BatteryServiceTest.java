/*
 * Robolectric tests of the battery service's notifications, alerts and time estimates, the
 * charging screen and the settings rows. Battery state comes from Batteries. start sends a sticky
 * broadcast before it starts BatteryService, so the service sees that state at once. send delivers
 * a plain broadcast and idles the main looper, so the receiver has run before any assertion. The
 * static service flags are reset before each test because they outlive a service instance.
 */
package com.dramevo.tools.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void reset() {
        // These fields are static, so without this reset one test's plug state and alert timing
        // would carry into the next test.
        BatteryService.plugFlag = BatteryService.unpluggedFlag = false;
        BatteryService.nextMemoryAlertTime = 0;
    }

    private void start(int level, int plugged, int status, int temperature) {
        // The scale is always 100, so the level reads directly as a percentage.
        Batteries.sendSticky(level, 100, plugged, status, temperature);
        Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
    }

    private void send(int level, int plugged, int status, int temperature) {
        app.sendBroadcast(Batteries.intent(level, 100, plugged, status, temperature));
        // Idling the main looper delivers the broadcast before the caller inspects notifications
        // or preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alerts that one broadcast raises, beside the ongoing notification, sorted and joined; null if none. */
    private String alert(int level, int plugged, int temperature) {
        // The status follows the plug: charging when plugged is nonzero, discharging otherwise.
        send(level, plugged, plugged > 0 ? BatteryManager.BATTERY_STATUS_CHARGING
                : BatteryManager.BATTERY_STATUS_DISCHARGING, temperature);
        TreeSet<String> texts = new TreeSet<>();
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (n.getId() != 1001) {
                texts.add(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
                // Cancelling each alert after reading it keeps it out of the next call's result.
                nm.cancel(n.getId());
            }
        }
        // The TreeSet sorts the texts, so the joined result does not depend on posting order.
        return texts.isEmpty() ? null : String.join(" + ", texts);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // The ongoing notification shows mode, level, temperature and estimate; the setting removes it.
    @Test
    public void ongoingNotification() {
        prefs.edit().putInt("mode", 2).putBoolean("modeflag", true).commit();
        start(76, 0, 3, 291);
        Notification n = shadowOf(nm).getNotification(1001);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View v = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("Sleep Mode: On", text(v, R.id.notify_mode));
        assertEquals("76%", text(v, R.id.notify_level));
        // A temperature of 291 tenths of a degree is shown as 29.1℃.
        assertEquals("29.1℃", text(v, R.id.notify_temperature));
        assertEquals("Estimated remaining time", text(v, R.id.notify_label));
        // A single sample gives no rate yet, so the estimate reads 0 h 0 m.
        assertEquals("0 h 0 m", text(v, R.id.notify_time));
        prefs.edit().putBoolean("Battery_Status_Notification", false).commit();
        // The first broadcast after the setting is turned off removes notification 1001.
        send(75, 0, 3, 291);
        assertNull(shadowOf(nm).getNotification(1001));
    }

    // Low battery, heat and fast-charging alerts, each once until re-armed; one doesn't hide another.
    @Test
    public void alertsOnceUntilRearmed() {
        start(50, 0, 3, 300);
        assertEquals("Secret power consumption apps detected", alert(50, 0, 300));
        assertEquals("Battery level less than 30%", alert(20, 0, 300));
        // Level 19 is still below 30, so there is no second low alert. Rising back to 50 re-arms
        // it.
        assertNull(alert(19, 0, 300));
        assertNull(alert(50, 0, 300));
        assertEquals("Battery level less than 30%", alert(20, 0, 300));
        assertEquals("Phone temperature is too high", alert(50, 0, 420));
        // A reading of 400 still counts as hot, so 420 again raises nothing. Only 370 re-arms the
        // heat alert.
        assertNull(alert(50, 0, 400));
        assertNull(alert(50, 0, 420));
        assertNull(alert(50, 0, 370));
        assertEquals("Phone temperature is too high", alert(50, 0, 420));
        // The fast-charging prompt comes on plugging in. Staying plugged raises nothing,
        // unplugging re-arms it, and plug type 2 raises it just as type 1 does.
        assertEquals("Want fast charging?", alert(50, 1, 300));
        assertNull(alert(51, 1, 300));
        assertNull(alert(51, 0, 300));
        assertEquals("Want fast charging?", alert(51, 2, 300));
        assertNull(alert(51, 0, 300));
        // One broadcast can raise two alerts at once: the low-level alert, re-armed at 51, and a
        // fresh plug-in.
        assertEquals("Battery level less than 30% + Want fast charging?", alert(25, 1, 300));
    }

    // Plugging in opens MainActivity once, unless the app is up or the setting is off.
    @Test
    public void plugInOpensApp() {
        start(50, 0, 3, 300);
        send(50, 0, 3, 300);
        // The plug change from 0 to 1 with status charging starts MainActivity, but only once
        // while the plug stays in.
        send(50, 1, 2, 300);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        send(51, 1, 2, 300);
        assertNull(shadowOf(app).getNextStartedActivity());
        // With connecting_plug true, a fresh plug-in starts nothing.
        prefs.edit().putBoolean("connecting_plug", true).commit();
        send(51, 0, 3, 300);
        send(51, 1, 2, 300);
        send(52, 1, 2, 300);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Start_App_on_Charging set to false also suppresses the launch.
        prefs.edit().putBoolean("connecting_plug", false).putBoolean("Start_App_on_Charging", false).commit();
        send(52, 0, 3, 300);
        send(52, 1, 2, 300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Level changes over time give the remaining and charging time estimates.
    @Test
    public void timeEstimates() {
        start(80, 0, 3, 300);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // Ten minutes for one point while discharging means 79 points left at 10 minutes each,
        // which is 790 minutes, or 13 h 10 m.
        send(79, 0, 3, 300);
        assertEquals("13 h 10 m", prefs.getString("prediction_estimates_discharging", null));
        send(79, 1, 2, 300);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        // Five minutes for one point while charging means 20 points to 100 at 5 minutes each,
        // which is 100 minutes, or 1 h 40 m.
        send(80, 1, 2, 300);
        assertEquals("1 h 40 m", prefs.getString("prediction_estimates_charging", null));
    }

    private static String estimate(BatteryState s, BatteryPredictor p) {
        p.predict(s);
        s.prediction.compute();
        return s.prediction.remainingTime.hours + " h " + s.prediction.remainingTime.minutes + " m";
    }

    // The type window, a plug change clears the samples, no rate gives 0 h 0 m.
    @Test
    public void estimateRules() {
        BatteryState s = new BatteryState();
        BatteryPredictor p = new BatteryPredictor();
        assertEquals("0 h 0 m", estimate(s, p));
        s.update(Batteries.intent(90, 100, 0, 3, 300), 0, 0);
        s.update(Batteries.intent(80, 100, 0, 3, 300), 0, 600000);
        s.update(Batteries.intent(79, 100, 0, 3, 300), 0, 1200000);
        p.setType("x");
        // With type "x" the rate spans all samples. 11 points in 1,200,000 ms is about 1.82
        // minutes per point, and 79 points left give about 143.6 minutes, shown as 2 h 23 m.
        assertEquals("2 h 23 m", estimate(s, p));
        p.setType("1");
        // With type "1" only the last pair of samples counts: 10 minutes per point gives 13 h 10
        // m.
        assertEquals("13 h 10 m", estimate(s, p));
        s.update(Batteries.intent(80, 100, 1, 2, 300), 0, 1300000);
        // Plugging in clears the samples, so one charging sample gives no rate.
        assertEquals("0 h 0 m", estimate(s, p));
        s.update(Batteries.intent(78, 100, 1, 2, 300), 0, 1400000);
        // A level that falls while charging still yields 0 h 0 m.
        assertEquals("0 h 0 m", estimate(s, p));
    }

    // The charging screen shows the plug type, the stage and the stored estimate.
    @Test
    public void chargingScreen() {
        prefs.edit().putString("prediction_estimates_charging", "1 h 40 m").commit();
        // Plugged 1 is shown as AC. Level 90 with status 2 shows the fast stage as Finished and
        // the full stage as Ongoing.
        Batteries.sendSticky(90, 100, 1, 2, 300);
        Activity a = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        View v = a.getWindow().getDecorView();
        assertEquals("AC", text(v, R.id.txtimgchargeicon));
        assertEquals("Finished", text(v, R.id.txtfastcharge));
        assertEquals("Ongoing", text(v, R.id.txtfullcharge));
        assertEquals("Charging Left :", text(v, R.id.txtremaining));
        assertEquals("1 h 40 m", text(v, R.id.txtremainingval));
        // Unplugging updates the open screen in place.
        send(90, 0, 3, 300);
        assertEquals("Waiting", text(v, R.id.txtfullcharge));
        assertEquals("Time Left :", text(v, R.id.txtremaining));
        assertEquals("Estimating...", text(v, R.id.txtremainingval));
    }

    // Each settings row toggles its preference and tick.
    @Test
    public void settingsRows() {
        Activity a = Robolectric.buildActivity(Settings.class).setup().get();
        int[][] rows = {{R.id.llBattery_Status_Notification, R.id.imgBattery_Status_Notification},
                {R.id.llStart_App_on_Charging, R.id.imgStart_App_on_Charging}, {R.id.llCharging_sound, R.id.imgCharging_sound}};
        String[] keys = {"Battery_Status_Notification", "Start_App_on_Charging", "sound"};
        for (int i = 0; i < 3; i++) {
            ImageView tick = (ImageView) a.findViewById(rows[i][1]);
            for (boolean on : new boolean[]{false, true}) {
                a.findViewById(rows[i][0]).performClick();
                // The first click turns each setting off and the second turns it back on, so each
                // setting starts true. The default !on makes a missing key fail this check.
                assertEquals(on, prefs.getBoolean(keys[i], !on));
                // The tick's drawable is checked by the resource id it was created from.
                assertEquals(on ? R.drawable.tick_on : R.drawable.tick_off, shadowOf(tick.getDrawable()).getCreatedFromResId());
            }
        }
    }
}
