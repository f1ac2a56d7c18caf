/*
 * Robolectric tests that walk the mode list through its three mode screens and the customized
 * screen's pickers. They check the stored mode preference, which row image is highlighted, and the
 * system settings each choice writes. Each screen is reached the same way: take the intent the
 * caller started for a result, build that activity from the same intent, click a button, then hand
 * the screen's result to the caller's result callback. The activities and the tests share one
 * content resolver and the default preferences. Brightness is set to 200 before picks, so later
 * readings can be compared against that baseline.
 */
package com.dramevo.tools.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dramevo.tools.batterysaver.common.ModeConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModeScreensTest {
    /**
     * These tables run in parallel and are indexed by a mode's position in the list, 0 to 2.
     * Position i is stored as mode i + 1, so sleep at index 1 is saved as 2.
     */
    private static final int[] ROW = {R.id.llSuper_Power_Saving_Mode, R.id.llSleep_Mode, R.id.llAdvanced_Customized_Mode};
    private static final List<Class<? extends Activity>> SCREEN = Arrays.asList(PowerSavingMode.class, SleepMode.class, CustomizedMode.class);
    private static final int[] OK = {R.id.btnsavingmodeok, R.id.btnsleepmodeok, R.id.btnadvancemodeok};
    private static final int[] CANCEL = {R.id.btnsavingmodecancel, R.id.btnsleepmodecancel, R.id.btnadvancemodecancel};
    private static final int[] IMG = {R.id.imgpowersave, R.id.imgsleepmode, R.id.imgadvance};
    private static final int[] ON = {R.drawable.saving_mode_on, R.drawable.sleep_mode_on, R.drawable.custom_mode_on};
    private static final int[] OFF = {R.drawable.saving_mode_off, R.drawable.sleep_mode_off, R.drawable.custom_mode_off};
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private ModeList modeList() {
        // The baseline is written before the list is built, so a restored or untouched brightness
        // must read 200.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        return Robolectric.buildActivity(ModeList.class).setup().get();
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Each call consumes one intent that was started for a result. If `from` started none,
        // there is no intent to read and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the same intent matters: back() passes screen.getIntent() to
        // receiveResult, which matches the request by that intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void back(Activity to, Activity from) {
        // Call this only after the screen has set its result, for example after its OK, Cancel or
        // finish(). Otherwise the caller receives whatever code the screen held before.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void pick(ModeList list, int i, int button) {
        // The order matters: the row click starts the screen, open() consumes that intent, the
        // button sets the result, and back() delivers the result to the list.
        list.findViewById(ROW[i]).performClick();
        Activity screen = open(list, SCREEN.get(i));
        screen.findViewById(button).performClick();
        back(list, screen);
    }

    private static int image(View view) {
        // Returns the resource id the view's background drawable was loaded from. It is compared
        // against the ON/OFF and on_btn/off_btn drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void assertHighlight(ModeList list, int i) {
        // Exactly one row may show its ON image; for i = 2 the expected images are OFF, OFF, ON.
        for (int j = 0; j < 3; j++) {
            assertEquals(j == i ? ON[j] : OFF[j], image(list.findViewById(IMG[j])));
        }
    }

    private static void standBy(CustomizedMode custom, int row) {
        custom.findViewById(R.id.llstandbytime).performClick();
        StandByTime screen = open(custom, StandByTime.class);
        ListView list = screen.findViewById(R.id.lstdata);
        // row is a zero-based position and is passed as both position and item id. Row 3 shows "2
        // minutes" and row 5 shows "30 minutes".
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        back(custom, screen);
    }

    private static BrightnessProgress brightness(CustomizedMode custom, int progress) {
        custom.findViewById(R.id.llbrighnesssetting).performClick();
        BrightnessProgress screen = open(custom, BrightnessProgress.class);
        SeekBar bar = screen.findViewById(R.id.sbbrightness);
        // The bar spans 0 to 255, so progress becomes a fraction of 255: 51 gives 0.2, shown as
        // "20 %".
        assertEquals(255, bar.getMax());
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Start, change and stop are called in the order a drag produces, so the screen's start-
        // and stop-tracking handlers both run around the new value.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        screen.finish();
        back(custom, screen);
        return screen;
    }

    // Picking a mode and pressing OK applies and stores it, and the list highlights it.
    @Test
    public void okStoresPickedMode() {
        ModeList list = modeList();
        int[] brightness = {63, 25, 63};
        // The order 1, 2, 0 makes each pick replace a different earlier mode. Resetting brightness
        // to 200 each time keeps one mode's value from hiding the next; expected brightness is 63
        // for positions 0 and 2 and 25 for position 1.
        for (int i : new int[] {1, 2, 0}) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
            pick(list, i, OK[i]);
            assertEquals(i + 1, prefs.getInt("mode", 0));
            assertHighlight(list, i);
            assertEquals(brightness[i], Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        }
    }

    // A mode picked with OK, even after another, is turned off by main's button, which restores the settings from before.
    @Test
    public void mainOffRestoresSettingsFromBeforePickedModes() {
        ModeList list = modeList();
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        // Sleep is picked first, then power saving. Turning the mode off must restore brightness
        // 200 and the 120000 ms timeout from before the first pick, not the values sleep mode set.
        pick(list, 1, OK[1]);
        pick(list, 0, OK[0]);
        assertEquals(63, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgbtnmodeon).performClick();
        // The lookup defaults to true, so a missing key fails the check as well; only a stored
        // false passes.
        assertFalse(prefs.getBoolean("modeflag", true));
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(120000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
    }

    // Cancel on any mode screen leaves the stored mode and the device as they were.
    @Test
    public void cancelLeavesMode() {
        ModeList list = modeList();
        for (int i = 0; i < 3; i++) {
            pick(list, i, CANCEL[i]);
        }
        assertFalse(prefs.contains("mode"));
        // With no stored mode, position 0 is the one shown highlighted.
        assertHighlight(list, 0);
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    // Each toggle of the customized screen flips its setting and image.
    @Test
    public void customizedTogglesFlipSettingAndImage() {
        ModeList list = modeList();
        list.findViewById(ROW[2]).performClick();
        CustomizedMode custom = open(list, CustomizedMode.class);
        int[] ids = {R.id.imgbtnadvance_wifi, R.id.imgbtnadvance_bluetooth, R.id.imgbtnadvance_mute, R.id.imgbtnadvance_vibrate,
                R.id.imgbtnadvance_sync, R.id.imgbtnadvance_Mobile_data, R.id.imgbtnadvance_Flight_Mode};
        // Across two rounds, the first click on each toggle must show on_btn and the second
        // off_btn, so all seven toggles start off.
        for (int round = 0; round < 2; round++) {
            for (int id : ids) {
                custom.findViewById(id).performClick();
                assertEquals(round == 0 ? R.drawable.on_btn : R.drawable.off_btn, image(custom.findViewById(id)));
            }
            // After each round, all seven ModeConfig flags must agree with the images: all true
            // after round 0, all false after round 1.
            ModeConfig m = custom.modeSettings;
            for (boolean on : new boolean[] {m.getWifiEnabled(), m.getBluetoothEnabled(), m.getSilentMode(), m.getVibrateMode(),
                    m.getAutoSync(), m.getMobileData(), m.getAirplaneMode()}) {
                assertEquals(round == 0, on);
            }
        }
    }

    // The standby list and the brightness picker return their value; OK saves them for mode 3.
    @Test
    public void pickedValuesAreSavedAndAppliedAsModeThree() {
        ModeList list = modeList();
        list.findViewById(ROW[2]).performClick();
        CustomizedMode custom = open(list, CustomizedMode.class);
        TextView standby = custom.findViewById(R.id.txtstandby);
        TextView bright = custom.findViewById(R.id.txtbrighness);
        // Row 3 gives "2 minutes", while the brightness text still shows its starting "25 %".
        standBy(custom, 3);
        assertEquals("2 minutes", standby.getText().toString());
        assertEquals("25 %", bright.getText().toString());
        BrightnessProgress picker = brightness(custom, 51);
        assertEquals(0.2f, picker.brightness, 0.001f);
        assertEquals("20 %", bright.getText().toString());
        // The timeout index set before the brightness pick must survive it.
        assertEquals(3, custom.modeSettings.getTimeoutIndex());
        standBy(custom, 5);
        assertEquals("30 minutes", standby.getText().toString());
        custom.findViewById(R.id.btnadvancemodeok).performClick();
        back(list, custom);
        // New baselines of 200 and 15000 ms mean the asserted values can only come from applying
        // mode 3: 0.2 × 255 = 51, and row 5's 30 minutes = 1,800,000 ms.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        Robolectric.buildActivity(MainActivity.class).setup().get().applyMode();
        assertEquals(51, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(30 * 60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }
}
